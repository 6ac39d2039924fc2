/*
 * Adapts SystemSecurityTbl rows for a spinner, showing each row's SystemName with the
 * row_custom_spinner_close layout both in the closed spinner and in its dropdown.
 */
package ir.cyvolio.mvvm.boofsecurity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;

import java.util.List;

public class CustomSpinnerMessage extends ArrayAdapter {

    View rootView;
    TextView title;
    LayoutInflater inflater;
    Activity activity;
    List<SystemSecurityTbl> systemSecurityTblList;


    public CustomSpinnerMessage(@NonNull Activity context, List<SystemSecurityTbl> objects) {
        super(context, R.layout.row_custom_spinner_close,objects);
        // The inflater comes from the activity passed in, so rows are built with that activity's
        // theme.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = context;
        systemSecurityTblList = objects;
    }


    @Override
    public View getDropDownView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Each call inflates a new row and does not reuse convertView. Passing parent with
        // attachToRoot false gives the row the parent's layout parameters without adding it. The
        // shared title field is rebound to this row every time.
        rootView = inflater.inflate(R.layout.row_custom_spinner_close, parent, false);
        initView(rootView);
        title.setText(systemSecurityTblList.get(position).SystemName);
        return rootView;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        rootView = inflater.inflate(R.layout.row_custom_spinner_close, parent, false);
        initView(rootView);
        title.setText(systemSecurityTblList.get(position).SystemName);
        return rootView;
    }

    private void initView(View rootView) {
        title = rootView.findViewById(R.id.textView11);

    }
}
