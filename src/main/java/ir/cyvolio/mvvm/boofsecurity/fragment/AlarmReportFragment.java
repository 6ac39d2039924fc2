/*
 * Builds a form of radio-button rows from the SMS code rows whose Sub_Code is 34, and sends the
 * chosen alarm settings as one SMS. Each row's options come from its SmsCode text split on "-".
 * Every option's view id encodes the row index and a digit, so onClick can write that digit into
 * code at the row's position. The send button fills the "34" SMS template with the stored password
 * and the digits in code.
 */
package ir.cyvolio.mvvm.boofsecurity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SmsCodeTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.util.List;

public class AlarmReportFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds one digit per row index, written by onClick and sent by the send button. Only rows 0
     * to 19 and option indices 0 to 9 map to a slot.
     */
    StringBuilder code = new StringBuilder("21100200100000000000");
    LayoutInflater mainInflater;
    View mainView;
    LinearLayout mainLayout;
    /**
     * Loaded in onCreateView, and onClick only acts once this list holds at least one row.
     */
    List<SmsCodeTbl> smsCodeTbls;
    Button button;
    View rootView;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_alaram_report, container, false);

        button = rootView.findViewById(R.id.button21);
        mainLayout = rootView.findViewById(R.id.alarm_repurt_layout);
        // The order of this list sets each row's index i, which is also the position its digit
        // takes in code.
        smsCodeTbls = SmsCodeTbl.find(SmsCodeTbl.class, "Sub_Code = 34");

        for (int i = 0; i < smsCodeTbls.size(); i++) {
            mainInflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            /* Instance variable to refer the inflated XML in mainView object */
            mainView = mainInflater.inflate(R.layout.row_contact, null);
            LinearLayout answerLayout;
            // Rows whose MainCode is 51 put their options in the layout_q container, and all other
            // rows use answer_layout.
            if (smsCodeTbls.get(i).MainCode == 51) {
                answerLayout = mainView.findViewById(R.id.layout_q);
            } else {
                answerLayout = mainView.findViewById(R.id.answer_layout);
            }
            TextView title = mainView.findViewById(R.id.textView14);
            title.setText(smsCodeTbls.get(i).Desc + ":");
            // A row whose SmsCode is "a-b-c" gets three options, labelled a, b and c.
            String[] answers = smsCodeTbls.get(i).SmsCode.split("-");
            RadioGroup rg = new RadioGroup(rootView.getContext()); //create the RadioGroup
            if (i == smsCodeTbls.size() - 1) {
                rg.setOrientation(RadioGroup.VERTICAL);
            } else {
                rg.setOrientation(RadioGroup.VERTICAL);
            }
            LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            groupParams.gravity = Gravity.RIGHT;
            rg.setLayoutParams(groupParams);

            RadioGroup.LayoutParams buttonParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.gravity = Gravity.RIGHT;
            buttonParams.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            buttonParams.setMargins(10, 1, 1, 1);
            for (int i2 = 0; i2 < answers.length; i2++) {
                RadioButton radioButton = new RadioButton(rootView.getContext());
                radioButton.setTextAppearance(rootView.getContext(), R.style.MyCheckbox);
                // Two-option rows get ids ending in 1 and then 0, so the first option writes digit
                // 1 and the second writes digit 0. For row 4 that gives ids 41 and 40.
                if (answers.length == 2) {
                    switch (i2) {
                        case 0:
                            radioButton.setId(Integer.parseInt(i + "" + 1));
                            break;
                        case 1:
                            radioButton.setId(Integer.parseInt(i + "" + 0));
                            break;
                    }
                } else {
                    // The id is the row index followed by the option index, read as a number. Row
                    // 3, option 2 gives "32", so the id is 32. Row 0, option 1 gives "01", which
                    // parses as 1, and onClick still maps that to slot 0 with digit 1.
                    radioButton.setId(Integer.parseInt("" + i + "" + i2));
                }
                radioButton.setTextColor(Color.WHITE);
                radioButton.setText(answers[i2]);
                radioButton.setLayoutParams(buttonParams);
                radioButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                radioButton.setOnClickListener(this);
                rg.addView(radioButton);
                // Preselects a default option in each row. setChecked does not call the click
                // listener, so code keeps its initial digits until the user taps an option.
                if (i2 == 0 && i != 0 && i != smsCodeTbls.size() - 1) {
                    radioButton.setChecked(true);
                } else if (i2 == 2 && i == 0) {
                    radioButton.setChecked(true);
                } else if ((i2 == 1) && (i == smsCodeTbls.size() - 1 || i == smsCodeTbls.size() - 2)) {
                    radioButton.setChecked(true);
                } else if (i == 2 && i2 == 1) {
                    radioButton.setChecked(true);
                } else if (i == 3 && i2 == 1) {
                    radioButton.setChecked(true);
                } else if (i == 4 && i2 == 1) {
                    radioButton.setChecked(true);
                } else if (i == 5 && i2 == 2) {
                    radioButton.setChecked(true);
                }
            }
            answerLayout.addView(rg);
            mainLayout.addView(mainView);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the password of the first SystemSecurityTbl row whose Mobile_Number matches
                // the stored mobile number.
                List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
                String pass = systemSecurityTbls.get(0).Password;
                String s = GetSmsCode.getSmsCode("34", getActivity());
                s = s.replace("pass", pass);
                // The "pass" placeholder is replaced first, and then "alarm" is replaced with the
                // current digits in code.
                s = s.replace("alarm", code);
                SendSms.sendSms(getMobile.getMobile(getActivity()), s, getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDesk("34", getActivity()));
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View radioButton) {
        if (radioButton != null && !smsCodeTbls.isEmpty()) {
            int radioId = radioButton.getId();
            // Splits the id back into a slot and a digit: id 32 gives index 3 and digit '2'.
            int index = radioId / 10;
            String s = "" + radioId % 10;
            char schar = s.charAt(0);
            code.setCharAt(index, schar);
            // Shows the tapped id and the whole code string after the change.
            Toast.makeText(getActivity(), "Your is checkbox id : " + radioId + "\n char : " + code, Toast.LENGTH_SHORT).show();
        }
    }
}
