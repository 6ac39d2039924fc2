/*
 * Adapts SystemSecurityTbl rows for a spinner and appends a placeholder row at the end for adding
 * a new system. Dropdown items use row_custom_spinner: real systems show edit and delete buttons
 * that open SystemDialogs with the row's MobileNumber, while the placeholder shows only the add
 * button. The closed view shows just SystemName through row_custom_spinner_close.
 */
package ir.cyvolio.mvvm.boofsecurity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.dialogs.SystemDialogs;

import java.util.List;

public class CustomSpinnerSystemAdapter extends ArrayAdapter {

    private static final int OPEN = 974;
    private static final int CLOSE = 645;
    View rootView;
    ImageView addButton, deleteButton, editButton;
    TextView title;
    LayoutInflater inflater;
    Activity activity;
    List<SystemSecurityTbl> securityTblArrayList;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public CustomSpinnerSystemAdapter(@NonNull Activity context, List<SystemSecurityTbl> objects) {
        super(context, R.layout.row_custom_spinner,objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = context;
        // The list is kept by reference and the placeholder is added to it, so the caller's list
        // grows by one and the adapter's count includes the extra entry.
        securityTblArrayList = objects;
        SystemSecurityTbl securityTbl = new SystemSecurityTbl();
        securityTbl.SystemName = "جدید";
        // The placeholder's MobileNumber "0" would reach the edit and delete dialogs, but those
        // buttons are hidden on that last row.
        securityTbl.Password = "0";
        securityTbl.MobileNumber = "0";
        securityTblArrayList.add(securityTbl);
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView,parent, CLOSE);
    }

    @Override
    public View getDropDownView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position,convertView,parent, OPEN);
    }

    public View getCustomView(final int position, @Nullable View convertView, @NonNull ViewGroup parent, int type){
        if(type == OPEN){
            rootView = inflater.inflate(R.layout.row_custom_spinner, parent, false);
            init(rootView);
            title.setText(securityTblArrayList.get(position).SystemName);


            // Only the last position, the placeholder, fails this test: real rows hide add, and
            // the placeholder hides edit and delete. With 2 systems plus the placeholder,
            // positions 0 and 1 show edit and delete and position 2 shows add.
            if(position+1 < securityTblArrayList.size()) {
                addButton.setVisibility(View.GONE);
            }else {
                editButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read at click time by its captured position, and its MobileNumber
                    // selects the system for the delete dialog.
                    SystemDialogs.dialogDeleteSystem(activity, securityTblArrayList.get(position).MobileNumber);
                }
            });

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lookup as delete, passing the row's MobileNumber to the edit dialog.
                    SystemDialogs.dialogEditSystem(activity, securityTblArrayList.get(position).MobileNumber);
                }
            });

        }else if(type == CLOSE) {
            rootView = inflater.inflate(R.layout.row_custom_spinner_close, parent, false);
            initView(rootView);
            title.setText(securityTblArrayList.get(position).SystemName);
        }
        return rootView;
    }

    private void initView(View rootView) {
        // The closed layout is bound only through title; the button fields keep references from
        // the last dropdown row.
        title = rootView.findViewById(R.id.textView11);

    }


    private void init(View rootView) {
        // Runs for each dropdown row, so the shared button and title fields always refer to the
        // row being returned.
        prefs = activity.getSharedPreferences("mobile" , Context.MODE_PRIVATE);
        editor = prefs.edit();
        addButton = rootView.findViewById(R.id.button17);
        deleteButton = rootView.findViewById(R.id.button16);
        editButton = rootView.findViewById(R.id.button15);
        title = rootView.findViewById(R.id.title_custom_spinner);
    }

}
