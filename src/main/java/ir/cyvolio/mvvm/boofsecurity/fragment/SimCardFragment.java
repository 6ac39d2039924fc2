/*
 * Sends two SMS commands from the SIM card screen. The first button checks the length of a typed
 * code and appends it to the template for code "10". The second sends the template for code "9" on
 * its own. Both fill "pass" with the password stored for the current mobile and send through
 * SendSms.
 */
package ir.cyvolio.mvvm.boofsecurity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

public class SimCardFragment extends Fragment {
    View rootView;
    Button sharjBtn,estelamSharjBtn;
    EditText sharjEdt;
    /**
     * Shared by both listeners and overwritten on every click, so neither keeps a value from an
     * earlier tap.
     */
    String smsCode,password;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_sim_card,container,false);
        init(rootView);
        sharjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any text shorter than 10 characters is refused with a toast, and nothing is
                // looked up or sent.
                if (sharjEdt.getText().toString().isEmpty() || sharjEdt.getText().toString().length() < 10)
                    Toast.makeText(getActivity(), "رمز شارژ نباید خالی یا کمتر از 10 رقم باشد", Toast.LENGTH_LONG).show();
                else {
                    smsCode = GetSmsCode.getSmsCode("10",getActivity());
                    // Throws from get(0) when no SystemSecurityTbl row matches the current mobile.
                    password = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity())).get(0).Password;
                    if (!smsCode.equals("not")){
                        // The typed text goes after the whole filled template. With template
                        // "Xpass" and input "1234567890", the message is X, then the password,
                        // then 1234567890.
                        String smsText = smsCode.replace("pass",password)+sharjEdt.getText().toString();
                        SendSms.sendSms(getMobile.getMobile(getActivity()), smsText,getActivity(),getMobile.getSmsSend(getActivity()),
                                GetSmsCode.getSmsDesk("10",getActivity()));
                    }
                }

            }
        });
        estelamSharjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // There is no length check here; the template for "9" is sent with only the
                // password filled in.
                smsCode = GetSmsCode.getSmsCode("9",getActivity());
                password = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity())).get(0).Password;
                if (!smsCode.equals("not")){
                    String smsText = smsCode.replace("pass",password);
                    SendSms.sendSms(getMobile.getMobile(getActivity()), smsText,getActivity(),getMobile.getSmsSend(getActivity()),
                            GetSmsCode.getSmsDesk("9",getActivity()));
                }
            }
        });
        return rootView;
    }

    /**
     * Must run before the listeners are set, since setOnClickListener is called on these fields.
     */
    private void init(View view) {
        sharjEdt=view.findViewById(R.id.editText);
        sharjBtn=view.findViewById(R.id.button);
        estelamSharjBtn=view.findViewById(R.id.button2);
    }
}
