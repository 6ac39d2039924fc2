/*
 * Lets the user pick one of the stored user slots and send the panel either a change-password or a
 * password-report SMS. onCreateView fills the spinner from all UserTbl rows and keeps the chosen
 * slot's UserId and UserName in fields; onClick reads those fields when a button is tapped. Each
 * command starts from a stored template, 53 or 14, whose placeholders are replaced with the stored
 * password, the chosen user id and, for a change, the new password.
 */
package ir.cyvolio.mvvm.boofsecurity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.adapter.CustomSpinnerPasswordAdapter;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.model.UserTbl;
import ir.cyvolio.mvvm.boofsecurity.util.CheckEditText;
import ir.cyvolio.mvvm.boofsecurity.util.EnglishLocate;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.util.List;

public class PasswordFragments extends Fragment implements View.OnClickListener {
    EditText newPass, confirmPass;
    Button changePass, reportPass;
    Spinner userSpinner;
    View rootview;
    CustomSpinnerPasswordAdapter adapter;
    /**
     * Null until the spinner reports a selection; set from the same list the adapter shows, so the
     * position indexes it directly.
     */
    String userId, userName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_password, container, false);
        init(rootview);
        EnglishLocate.english(getActivity());
        // final so the selection listener can index it; it holds whatever UserTbl rows exist, such
        // as the seven slots MainSettingFragment seeds on first use.
        final List<UserTbl> userTbls = UserTbl.listAll(UserTbl.class);
        adapter = new CustomSpinnerPasswordAdapter(getActivity(), userTbls, userSpinner);
        userSpinner.setAdapter(adapter);
        userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userId = userTbls.get(position).UserId;
                userName = userTbls.get(position).UserName;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        changePass.setOnClickListener(this);
        reportPass.setOnClickListener(this);
        return rootview;
    }

    private void init(View view) {
        newPass = view.findViewById(R.id.edit_old_pass);
        confirmPass = view.findViewById(R.id.edit_new_pass);
        changePass = view.findViewById(R.id.change_pass_btn);
        reportPass = view.findViewById(R.id.report_pass_btn);
        userSpinner = view.findViewById(R.id.spinner_user);
    }

    /**
     * Both buttons look up the password only after their template is found, so a missing template
     * ends the tap before any database read.
     */
    @Override
    public void onClick(View v) {
        if (v != null)
            switch (v.getId()) {
                // تعویض رمز عبور
                case R.id.change_pass_btn:
                    // Template 53 is checked first, so when it is missing no input check or SMS
                    // happens.
                    String sms = GetSmsCode.getSmsCode("53", getActivity());
                    if (sms.equals("not")) break;
                    String password = SystemSecurityTbl.find(SystemSecurityTbl.class,
                            "Mobile_Number =?", getMobile.getMobile(getActivity())).get(0).Password;
                    // Both fields must pass CheckEditText.checkEdt and hold equal text; only then
                    // is the SMS sent, and the confirm field's text is what replaces "newp".
                    if (CheckEditText.checkEdt(newPass) && CheckEditText.checkEdt(confirmPass))
                        if (newPass.getText().toString().equals(confirmPass.getText().toString()))
                            SendSms.sendSms(getMobile.getMobile(getActivity()), sms
                                    .replace("pass", password)
                                    .replace("userid", userId)
                                    .replace("newp", confirmPass.getText().toString())
                                    , getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDesk("53", getActivity()) + " (" + userName + ")");
                        else
                            Toast.makeText(getActivity(), "رمزها باید یکی باشند", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(getActivity(), "رمزها نباید خالی باشند", Toast.LENGTH_LONG).show();
                    break;
                case R.id.report_pass_btn:
                    // The report uses template 14, replaces "pass" and then "user" with the chosen
                    // slot id, and reads neither input field.
                    String sms1 = GetSmsCode.getSmsCode("14", getActivity());
                    if (sms1.equals("not")) break;
                    String password1 = SystemSecurityTbl.find(SystemSecurityTbl.class,
                            "Mobile_Number =?", getMobile.getMobile(getActivity())).get(0).Password;

                    SendSms.sendSms(getMobile.getMobile(getActivity()), sms1
                            .replace("pass", password1)
                            .replace("user", userId)
                            , getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDesk("14", getActivity()));
                    break;
            }
    }

    public void refresh() {
    }
}
