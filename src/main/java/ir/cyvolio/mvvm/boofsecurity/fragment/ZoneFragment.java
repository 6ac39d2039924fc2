/*
 * Lists the stored SMS code rows whose Sub_Code is 22. On a tap, it builds a command from the
 * template for code "22", with the password and that row's SmsCode filled in. The built text, with
 * the row's Desc and MainCode, goes to SetNameDialog instead of being sent here. smsCodeTbls is
 * loaded once in onCreateView, and the click listener reads it by position.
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
import android.widget.ListView;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.adapter.ChangeNameAdapter;
import ir.cyvolio.mvvm.boofsecurity.model.SmsCodeTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.SetNameDialog;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.util.List;

public class ZoneFragment extends Fragment {
    View rootView;
    String smsCode,password;
    ChangeNameAdapter adapter;
    List<SmsCodeTbl> smsCodeTbls;
    ListView listView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_zone,container,false);
        init(rootView);
        // The condition is given as literal SQL text, so no arguments follow.
        smsCodeTbls=SmsCodeTbl.find(SmsCodeTbl.class,"Sub_Code = 22");
        // With no rows, no adapter is set and a toast reports there is nothing to show. The
        // listener below is still attached.
        if (!smsCodeTbls.isEmpty()){
            adapter=new ChangeNameAdapter(getActivity(),smsCodeTbls);
            listView.setAdapter(adapter);
        }else Toast.makeText(getContext(), "اطلاعاتی جهت نمایش وجود ندارد", Toast.LENGTH_LONG).show();
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!smsCodeTbls.isEmpty()){
                    smsCode = GetSmsCode.getSmsCode("22",getActivity());
                    // With no template stored, GetSmsCode has shown its toast and nothing is sent.
                    if (smsCode.equals("not")) return;
                    // Read at the tap, so it is the current panel's. Needs a SystemSecurityTbl row for
                    // the current mobile, otherwise get(0) throws.
                    password = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity())).get(0).Password;
                    // smsCode was just reassigned from GetSmsCode, so these replacements start
                    // from a fresh template on every tap.
                    smsCode = smsCode.replace("pass", password);
                    // Position i indexes the same list the adapter was built from.
                    smsCode = smsCode.replace("xy", smsCodeTbls.get(i).SmsCode);
                    SetNameDialog.setNameDialog(getActivity(),smsCode,smsCodeTbls.get(i).Desc, smsCodeTbls.get(i).MainCode);
                }
            }
        });
        return rootView;
    }

    private void init(View view) {
        listView=view.findViewById(R.id.list_name);
    }
}
