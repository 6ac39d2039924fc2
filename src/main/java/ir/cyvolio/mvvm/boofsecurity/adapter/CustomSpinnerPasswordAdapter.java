/*
 * Adapts UserTbl rows for a spinner. The closed view is a row_custom_spinner_close item, while
 * each dropdown item uses row_custom_spinner with add, delete and edit buttons. Both paths go
 * through getCustomView with the OPEN or CLOSE tag, which rebinds the shared view fields to the
 * newly inflated row each time. The edit button opens EditUserTitleDialog for that row's UserId,
 * handing it the spinner given to the constructor.
 */
package ir.cyvolio.mvvm.boofsecurity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.UserTbl;
import ir.cyvolio.mvvm.boofsecurity.util.EditUserTitleDialog;

import java.util.List;

public class CustomSpinnerPasswordAdapter extends ArrayAdapter {

    /**
     * These values are only compared with each other inside getCustomView to pick the layout.
     */
    private static final int OPEN = 974;
    private static final int CLOSE = 645;
    View rootView;
    ImageView addButton, deleteButton, editButton;
    TextView title;
    LayoutInflater inflater;
    Activity activity;
    List<UserTbl> userTblList;
    Spinner spinner;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public CustomSpinnerPasswordAdapter(@NonNull Activity context, List<UserTbl> objects, Spinner spinnerU) {
        super(context, R.layout.row_custom_spinner,objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = context;
        userTblList = objects;
        // Kept only to hand to EditUserTitleDialog from the edit button.
        spinner = spinnerU;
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
            title.setText(userTblList.get(position).UserName);

            // The title is appended right after the name with no separator: UserName 12 with
            // UserNameTitle A shows as 12A. Null or empty titles add nothing.
            if (userTblList.get(position).UserNameTitle != null && !userTblList.get(position).UserNameTitle.equals("")) {
                title.append(userTblList.get(position).UserNameTitle);
            }

            // Both branches hide add and delete, so on every row, the last one included, only the
            // edit button stays visible.
            if(position+1 < userTblList.size()) {
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }else {
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }

            editButton.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onClick(View v) {
                    // position is captured per row and the user is read from the list at click
                    // time, so the dialog gets the UserId currently at that index.
                    EditUserTitleDialog.dialogEditUserTitle(activity, userTblList.get(position).UserId, spinner);
                }
            });

        }else if(type == CLOSE) {
            rootView = inflater.inflate(R.layout.row_custom_spinner_close, parent, false);
            initView(rootView);
            title.setText(userTblList.get(position).UserName);
            if (userTblList.get(position).UserNameTitle != null && !userTblList.get(position).UserNameTitle.equals("")) {
                title.append(userTblList.get(position).UserNameTitle);
            }

        }
        return rootView;
    }

    private void initView(View rootView) {
        // The closed layout is bound only through title; the button fields keep whatever the last
        // dropdown row set.
        title = rootView.findViewById(R.id.textView11);

    }


    private void init(View rootView) {
        // Opens the "mobile" preferences and an editor for every dropdown row; the buttons and
        // title come from the row just inflated.
        prefs = activity.getSharedPreferences("mobile" , Context.MODE_PRIVATE);
        editor = prefs.edit();
        addButton = rootView.findViewById(R.id.button17);
        deleteButton = rootView.findViewById(R.id.button16);
        editButton = rootView.findViewById(R.id.button15);
        title = rootView.findViewById(R.id.title_custom_spinner);
    }

}
