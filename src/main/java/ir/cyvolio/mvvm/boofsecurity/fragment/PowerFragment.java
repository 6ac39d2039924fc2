/*
 * Lists the stored SMS sub-codes filed under code 27 and, on a tap, builds the command for that
 * entry and hands it, with the entry's description, to DisableEnableDialog. The rows are loaded
 * once in onCreateView and reused by the click listener, which fills template 27 with the stored
 * password and the tapped row's own code.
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
import ir.cyvolio.mvvm.boofsecurity.util.DisableEnableDialog;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.util.List;

public class PowerFragment extends Fragment {
    List<SmsCodeTbl> smsCodeTbls;
    ChangeNameAdapter adapter;
    View rootView;
    ListView listView;
    String smsCode, password;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the zone screen's layout; init only needs its list_name ListView.
        rootView = inflater.inflate(R.layout.fragment_zone, container, false);
        init(rootView);

        // The filter is a literal in the query. An empty result shows a toast and sets no adapter,
        // so the list has no rows to tap.
        smsCodeTbls = SmsCodeTbl.find(SmsCodeTbl.class, "Sub_Code = 27");
        if (!smsCodeTbls.isEmpty()) {
            adapter = new ChangeNameAdapter(getActivity(), smsCodeTbls);
            listView.setAdapter(adapter);
        } else
            Toast.makeText(getContext(),"اطلاعاتی جهت نمایش وجود ندارد",Toast.LENGTH_LONG).show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (!smsCodeTbls.isEmpty()) {
                    smsCode = GetSmsCode.getSmsCode("27", getActivity());
                    // With no template stored, GetSmsCode has shown its toast and nothing is sent.
                    if (smsCode.equals("not")) return;
                    // Read at the tap, so it is the current panel's. It needs a SystemSecurityTbl row
                    // for the current mobile, or get(0) throws.
                    password = SystemSecurityTbl.find
                            (SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()))
                            .get(0).Password;
                    // "pass" is replaced before "xy"; e.g. password 1234 and row code 05 turn
                    // "pass xy" into "1234 xy" and then "1234 05".
                    smsCode = smsCode.replace("pass", password);
                    smsCode = smsCode.replace("xy", smsCodeTbls.get(position).SmsCode);
                    // smsCode and password are fields rewritten on every tap, so the dialog always
                    // gets the finished text for the row just tapped.
                    DisableEnableDialog.disableEnableDialog(getActivity(), smsCode, smsCodeTbls.get(position).Desc);
                }
            }
        });
        return rootView;
    }

    private void init(View view) {
        listView = view.findViewById(R.id.list_name);
    }
}
