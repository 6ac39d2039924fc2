/*
 * Lists SmsCodeTbl rows, showing each row's Desc text in a freshly inflated
 * row_change_name_adapter view.
 */
package ir.cyvolio.mvvm.boofsecurity.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SmsCodeTbl;

import java.util.List;

public class ChangeNameAdapter extends ArrayAdapter<SmsCodeTbl> {

    View rootView;
    Activity activity;
    List<SmsCodeTbl> smsCodeTblList;
    TextView textView;
    public ChangeNameAdapter(@NonNull Activity context, List<SmsCodeTbl> smsCodeTblList) {
        super(context, R.layout.row_change_name_adapter, smsCodeTblList);
        this.activity = context;
        this.smsCodeTblList = smsCodeTblList;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. The shared textView
        // field is rebound by init each time, so it always points at the row being returned.
        rootView = activity.getLayoutInflater().inflate(R.layout.row_change_name_adapter, null, true);
        init(rootView);

        // The empty check keeps get(position) from running when the list holds no rows.
        if (!smsCodeTblList.isEmpty()){
            textView.setText(smsCodeTblList.get(position).Desc);
        }
        return rootView;
    }

    private void init(View rootView) {
        textView  = rootView.findViewById(R.id.textView23);
    }
}
