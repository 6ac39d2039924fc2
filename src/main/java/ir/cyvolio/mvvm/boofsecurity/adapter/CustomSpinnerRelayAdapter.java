/*
 * Adapts RelayTbl rows for a spinner, showing RelayName followed by any RelayShwoName in
 * parentheses. The closed view inflates row_custom_spinner_close, while getDropDownView builds
 * row_custom_spinner items whose only visible button is edit. Clicking edit opens the relay-name
 * dialog for that row's RelayNumber and passes it the spinner given here. getCustomView builds
 * both kinds of view, chosen by the OPEN and CLOSE tags.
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
import ir.cyvolio.mvvm.boofsecurity.model.RelayTbl;
import ir.cyvolio.mvvm.boofsecurity.util.Dialogs;

import java.util.List;

public class CustomSpinnerRelayAdapter extends ArrayAdapter {

    /**
     * These values are only compared with each other inside getCustomView to choose the closed or
     * dropdown layout.
     */
    private static final int OPEN = 974;
    private static final int CLOSE = 645;
    View rootView;
    ImageView addButton, deleteButton, editButton;
    TextView title;
    LayoutInflater inflater;
    Activity activity;
    List<RelayTbl> relayTbls;
    Spinner spinner;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public CustomSpinnerRelayAdapter(@NonNull Activity context, List<RelayTbl> objects, Spinner spinnerU) {
        super(context, R.layout.row_custom_spinner,objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = context;
        relayTbls = objects;
        // Stored only so the edit button can pass it to Dialogs.dialogEditRelayName.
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
            title.setText(relayTbls.get(position).RelayName);

            // RelayName Relay1 with RelayShwoName Door shows as Relay1(Door); a null or empty
            // RelayShwoName leaves just the name. The closed view below applies the same rule.
            if (relayTbls.get(position).RelayShwoName != null && !relayTbls.get(position).RelayShwoName.equals("")) {
                title.append("(" + relayTbls.get(position).RelayShwoName + ")");
            }

            // Add and delete are hidden in both branches, so every dropdown row, the last
            // included, shows only the edit button.
            if(position+1 < relayTbls.size()) {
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
                    // The row is read at click time by its captured position, so the dialog gets
                    // the RelayNumber currently at that index.
                    Dialogs.dialogEditRelayName(activity, relayTbls.get(position).RelayNumber , spinner);
                }
            });

        }else if(type == CLOSE) {
            rootView = inflater.inflate(R.layout.row_custom_spinner_close, parent, false);
            initView(rootView);
            title.setText(relayTbls.get(position).RelayName);
            if (relayTbls.get(position).RelayShwoName != null && !relayTbls.get(position).RelayShwoName.equals("")) {
                title.append("(" + relayTbls.get(position).RelayShwoName + ")");
            }

        }
        return rootView;
    }

    private void initView(View rootView) {
        // Only title exists in the closed layout; the button fields still refer to the last
        // dropdown row built.
        title = rootView.findViewById(R.id.textView11);

    }


    private void init(View rootView) {
        // Runs for each dropdown row, rebinding the shared button and title fields to the row just
        // inflated.
        prefs = activity.getSharedPreferences("mobile" , Context.MODE_PRIVATE);
        editor = prefs.edit();
        addButton = rootView.findViewById(R.id.button17);
        deleteButton = rootView.findViewById(R.id.button16);
        editButton = rootView.findViewById(R.id.button15);
        title = rootView.findViewById(R.id.title_custom_spinner);
    }

}
