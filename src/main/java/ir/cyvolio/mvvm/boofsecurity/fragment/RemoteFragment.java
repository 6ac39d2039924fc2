/*
 * Runs the remote screen, where six buttons share one click handler. Two buttons build an SMS from
 * the stored template for code "19", fill in the panel password and send it to the number from
 * getMobile. The other four open RemoteNameDialog or RemoteDialog with mode 1 or 2. init must bind
 * the buttons before onCreateView sets listeners on them.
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

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.RemoteDialog;
import ir.cyvolio.mvvm.boofsecurity.util.RemoteNameDialog;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

public class RemoteFragment extends Fragment implements View.OnClickListener {
    View rootview;
    /**
     * Bound by init from the inflated layout, and null until onCreateView has run.
     */
    Button reportBtn,reportBtnId,nameBtn,enableDisableBtn,deletBtn,newBtn;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview=inflater.inflate(R.layout.fragment_remote,container,false);
        // Has to come before the setOnClickListener calls, which would otherwise hit null fields.
        init(rootview);
        reportBtn.setOnClickListener(this);
        reportBtnId.setOnClickListener(this);
        nameBtn.setOnClickListener(this);
        enableDisableBtn.setOnClickListener(this);
        deletBtn.setOnClickListener(this);
        newBtn.setOnClickListener(this);
        return rootview;

    }

    private void init(View view) {
        reportBtn=view.findViewById(R.id.button_report);
        reportBtnId=view.findViewById(R.id.button_report_by_id);
        nameBtn=view.findViewById(R.id.button_name);
        enableDisableBtn=view.findViewById(R.id.button_disable);
        deletBtn=view.findViewById(R.id.button_delete);
        newBtn=view.findViewById(R.id.button_add);
    }

    @Override
    public void onClick(View v) {
        if (v != null){
            int id = v.getId();
            // Looked up on every click, before the switch, so the dialog buttons need it too. If
            // no SystemSecurityTbl row matches the current mobile, get(0) throws.
            String password = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity())).get(0).Password;
            switch (id){
                // Full report: every "t" in the template becomes "2". Because "t" is replaced
                // before "pass", any "t" inside the password itself is left alone.
                case R.id.button_report:{
                    String smsCode = GetSmsCode.getSmsCode("19",getActivity());
                    if (!smsCode.equals("not")){
                        SendSms.sendSms(getMobile.getMobile(getActivity()), smsCode.replace("t", "2").replace("pass",password),getActivity(),getMobile.getSmsSend(getActivity()),
                                GetSmsCode.getSmsDesk("19",getActivity())+"(کامل)");
                    }
                }
                break;
                // Uses the same template and steps as the full report, but "t" becomes "1" and the
                // description gets a different suffix.
                case R.id.button_report_by_id:{
                    String smsCode = GetSmsCode.getSmsCode("19",getActivity());
                    if (!smsCode.equals("not")){
                        SendSms.sendSms(getMobile.getMobile(getActivity()), smsCode.replace("t", "1").replace("pass",password),getActivity(),getMobile.getSmsSend(getActivity()),
                                GetSmsCode.getSmsDesk("19",getActivity())+" (شناسه ها)");
                    }
                }
                break;
                // Modes 1 and 2 of RemoteNameDialog are split between this button and the add
                // button. RemoteDialog likewise takes 1 for the disable button and 2 for delete.
                case R.id.button_name:{
                    RemoteNameDialog.remoteNameDialog(getActivity(),1);
                }
                break;
                case R.id.button_disable:{
                    RemoteDialog.remoteDialog(getActivity(),1);
                }
                break;
                case R.id.button_delete:{
                    RemoteDialog.remoteDialog(getActivity(),2);
                }
                break;
                case R.id.button_add:{

                    RemoteNameDialog.remoteNameDialog(getActivity(),2);
                }
                break;
            }

        }
    }
}
