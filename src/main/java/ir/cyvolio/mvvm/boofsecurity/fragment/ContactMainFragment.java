/*
 * Shows three tappable areas for contact actions and handles all of them in one click handler.
 * Adding a contact pushes a ContactFragment into contact_frame, and deleting opens the delete
 * dialog. Reporting sends the code-32 SMS template with the stored password filled in. The
 * password is looked up before the switch on every click, so each action needs a SystemSecurityTbl
 * row for the stored mobile number.
 */
package ir.cyvolio.mvvm.boofsecurity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.DeleteContactDialog;
import ir.cyvolio.mvvm.boofsecurity.util.EnglishLocate;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

public class ContactMainFragment extends Fragment implements View.OnClickListener{


    View rootview;
    /**
     * These are the three action areas bound in init, and each uses this fragment as its click
     * listener.
     */
    LinearLayout new_contact_layout,delete_contact_layout,report_contact_layout;
    public ContactMainFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_contact_main, container, false);
        // init must run first so the three layouts exist before their listeners are set.
        init(rootview);

        EnglishLocate.english(getActivity());



        new_contact_layout.setOnClickListener(this);
        delete_contact_layout.setOnClickListener(this);
        report_contact_layout.setOnClickListener(this);



        return rootview;
    }

    private void init(View rootview) {
        new_contact_layout = (LinearLayout)rootview.findViewById(R.id.new_contact_layout);
        delete_contact_layout = (LinearLayout)rootview.findViewById(R.id.delete_contact_layout);
        report_contact_layout = (LinearLayout)rootview.findViewById(R.id.report_contact_layout);
    }

    @Override
    public void onClick(View view) {
        if(view != null) {
            int id = view.getId();
            String mobile = getMobile.getMobile(getActivity());
            // get(0) requires a row matching the stored mobile number, and the lookup runs even
            // for actions that never use the password.
            String password = SystemSecurityTbl.find(SystemSecurityTbl.class,"Mobile_Number =?",mobile).get(0).Password;
            switch (id){
                case R.id.new_contact_layout:
                    ContactFragment contactFragment = new ContactFragment();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // The fragment is added rather than replaced, so the form sits on top in
                    // contact_frame, and the back-stack entry lets Back remove it.
                    transaction.add(R.id.contact_frame,contactFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
                case R.id.delete_contact_layout:
                    DeleteContactDialog.deleteContactDialog(getActivity());
                    break;
                case R.id.report_contact_layout:
                    // For the report template only the "pass" placeholder is filled, and the
                    // message goes to the stored mobile number.
                    String code = GetSmsCode.getSmsCode("32",getActivity());
                    code = code.replace("pass",password);
                    SendSms.sendSms(mobile,code,getActivity(), getMobile.getSmsSend(getActivity()),GetSmsCode.getSmsDesk("32",getActivity()));
                    break;
            }
        }

    }
}
