/*
 * Renames a stored user by reusing the relay-rename layout with a different title. The first
 * UserTbl row for the given id supplies the current name, shown after passing through
 * SplitString.splitString. OK saves the new name in parentheses and gives the spinner a new
 * adapter over the user list.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.adapter.CustomSpinnerPasswordAdapter;
import ir.cyvolio.mvvm.boofsecurity.model.UserTbl;

import java.util.List;

public class EditUserTitleDialog {

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void dialogEditUserTitle(final Activity activity, final String userId, final Spinner myspinner) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_relay_name, null);
        final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity);
        dialogbuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogbuilder.create();
        alertDialog.setCancelable(false);
        EnglishLocate.english(activity);

        // Queried once when the dialog opens; only the first row is read or changed.
        final List<UserTbl> userTbls = UserTbl.find(UserTbl.class, "User_Id =?", userId);
        TextView title = (TextView) dialogView.findViewById(R.id.textView13);
        title.setText("تغییر نام");
        Button btnCanncel = (Button) dialogView.findViewById(R.id.button20);
        Button btnOk = (Button) dialogView.findViewById(R.id.button19);
        final EditText userTitle = (EditText) dialogView.findViewById(R.id.editText6);

        if (!userTbls.isEmpty()) {
            // A null title leaves the field empty.
            if (userTbls.get(0).UserNameTitle != null) {
                userTitle.setText(SplitString.splitString(userTbls.get(0).UserNameTitle));
            }
        }

        btnCanncel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userTbls.isEmpty() && !userTitle.getText().toString().isEmpty()) {
                    UserTbl userTbl = userTbls.get(0);
                    // The name is stored inside parentheses, e.g. typing Door stores "(Door)".
                    userTbl.UserNameTitle = "(" + userTitle.getText().toString() + ")";
                    userTbl.save();

                } else {
                    // A blank entry stores an empty title.
                    UserTbl userTbl = userTbls.get(0);
                    userTbl.UserNameTitle = "";
                    userTbl.save();
                }
                // The spinner is rebuilt from every stored user, not only this user's rows, and
                // the dialog stays open because only cancel dismisses it.
                List<UserTbl> users = UserTbl.listAll(UserTbl.class);
                CustomSpinnerPasswordAdapter customSpinnerAdapter = new CustomSpinnerPasswordAdapter(activity, users, myspinner);
                customSpinnerAdapter.notifyDataSetChanged();
                myspinner.setAdapter(customSpinnerAdapter);

            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
