/*
 * Shows three dialogs that add, edit or delete SystemSecurityTbl records, each keyed by its
 * Mobile_Number. Add and edit require non-empty number, name and password fields. They then save
 * the record, write the resulting number to the "mobile" SharedPreferences entry, start
 * MainActivity and finish the calling activity. Delete removes the rows for a number and restarts
 * MainActivity the same way. Add and edit inflate the same layout; the edit dialog retitles it and
 * pre-fills its fields. All three dialogs are non-cancelable, so only their own buttons or the
 * activity finishing close them.
 */
package ir.cyvolio.mvvm.boofsecurity.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.CheckEditText;

import java.util.List;

public class SystemDialogs {
    /**
     * MobileNumber is the record's current number. It pre-fills the form and, on confirm, finds
     * the row to update, so the row is still found after the user edits the number field.
     */
    public static void dialogEditSystem(final Activity context, final String MobileNumber) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_new_security_system, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setView(mView);
        final AlertDialog alertDialog = mBuilder.create();
        alertDialog.setCancelable(false);
        TextView title = mView.findViewById(R.id.textView7);
        Button cancel = mView.findViewById(R.id.button7);
        Button confirm = mView.findViewById(R.id.button6);
        final EditText systemName = mView.findViewById(R.id.editText3);
        final EditText mobileNumber = mView.findViewById(R.id.editText4);
        final EditText password = mView.findViewById(R.id.editText5);
        List<SystemSecurityTbl> systems = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", MobileNumber);
        // If no row matches, name and password stay empty while the number is still filled in, so
        // confirm rejects the form until both are typed.
        if(!systems.isEmpty()) {
            systemName.setText(systems.get(0).SystemName);
            password.setText(systems.get(0).Password);
        }
        mobileNumber.setText(MobileNumber);
        title.setText(R.string.action_edit_security_system);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mobileNumber.getText().toString().isEmpty() && !systemName.getText().toString().isEmpty() && !password.getText().toString().isEmpty()) {
                    // Only spaces are stripped here; a +98 prefix is kept as typed, and the
                    // password length is not checked.
                    mobileNumber.setText(mobileNumber.getText().toString().replaceAll(" ", ""));
                    List<SystemSecurityTbl> systemSecurityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =? ", MobileNumber);
                    // If the original number no longer has a row, confirm does nothing: nothing is
                    // saved, no toast is shown and the dialog stays open.
                    if (!systemSecurityTblList.isEmpty()) {
                        SystemSecurityTbl systemSecurityTbl = systemSecurityTblList.get(0);
                        // Both branches store the edited number. When it differs from the stored
                        // one, as CheckEditText.getEdt reads the field, the MessageTbl rows whose
                        // Mobile equals the old number are deleted first.
                        if (systemSecurityTblList.get(0).MobileNumber.equals(CheckEditText.getEdt(mobileNumber))) {
                            systemSecurityTbl.MobileNumber = mobileNumber.getText().toString();
                        } else {
                            MessageTbl.deleteAll(MessageTbl.class, "Mobile =?", MobileNumber);
                            systemSecurityTbl.MobileNumber = mobileNumber.getText().toString();
                        }
                        systemSecurityTbl.Password = password.getText().toString();
                        systemSecurityTbl.SystemName = systemName.getText().toString();
                        systemSecurityTbl.Type = 0;
                        systemSecurityTbl.save();
                        // Stores the saved number under key "mobile" in the "mobile" preferences
                        // file. apply updates the in-memory values at once and writes to disk in
                        // the background.
                        SharedPreferences sharedPref = context.getSharedPreferences("mobile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("mobile", mobileNumber.getText().toString());
                        editor.apply();
                        context.startActivity(new Intent(context, MainActivity.class));
                        context.finish();
                    }
                } else {
                    Toast.makeText(context, "شماره سیم کارت، نام و پسورد نباید خالی باشد", Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }


    /**
     * Pressing yes removes every SystemSecurityTbl row with the given number, then reopens
     * MainActivity and finishes the caller. Pressing no only dismisses.
     */
    public static void dialogDeleteSystem(final Activity context, final String MobileNumber) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_security_system, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        dialog.setCancelable(false);
        Button no = mView.findViewById(R.id.button14);
        Button yes = mView.findViewById(R.id.button18);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemSecurityTbl.deleteAll(SystemSecurityTbl.class, "Mobile_Number =?", MobileNumber);
                context.startActivity(new Intent(context, MainActivity.class));
                context.finish();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * list is read only for emptiness. When no system is stored yet, cancel refuses to close, so
     * the user has to add one to leave the dialog.
     */
    public static void dialogNewSecuritySystem(final Activity context, final List<SystemSecurityTbl> list) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_new_security_system, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        dialog.setCancelable(false);
        Button cancel = mView.findViewById(R.id.button7);
        Button confirm = mView.findViewById(R.id.button6);
        final EditText systemName = mView.findViewById(R.id.editText3);
        final EditText mobileNumber = mView.findViewById(R.id.editText4);
        final EditText password = mView.findViewById(R.id.editText5);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.isEmpty()) {
                    Toast.makeText(context, "حداقل یک دزدگیر باید اضافه شود", Toast.LENGTH_LONG).show();
                } else
                    dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password must be exactly four characters long. That length test already
                // rules out an empty password.
                if (!mobileNumber.getText().toString().isEmpty() && !systemName.getText().toString().isEmpty() && !password.getText().toString().isEmpty() && password.getText().toString().length() == 4) {
                    // Normalizes the number before the duplicate lookup. For example, "+98 900 000
                    // 0000" becomes "+989000000000" and then "09000000000", so both spellings map
                    // to one stored record. replaceAll swaps every "+98" occurrence, not only a
                    // leading one.
                    mobileNumber.setText(mobileNumber.getText().toString().replaceAll(" ", ""));
                    mobileNumber.setText(mobileNumber.getText().toString().replaceAll("\\+98", "0"));
                    List<SystemSecurityTbl> systemSecurityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =? ", mobileNumber.getText().toString());
                    // A number that already has a row is rejected with a toast and is not
                    // overwritten.
                    if (systemSecurityTblList.isEmpty()) {
                        SystemSecurityTbl systemSecurityTbl = new SystemSecurityTbl();
                        systemSecurityTbl.MobileNumber = mobileNumber.getText().toString();
                        systemSecurityTbl.Password = password.getText().toString();
                        systemSecurityTbl.SystemName = systemName.getText().toString();
                        systemSecurityTbl.Type = 0;
                        systemSecurityTbl.save();
                        SharedPreferences sharedPref = context.getSharedPreferences("mobile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("mobile", mobileNumber.getText().toString());
                        editor.apply();
                        context.startActivity(new Intent(context, MainActivity.class));
                        context.finish();
                    } else {
                        Toast.makeText(context, "دزدگیری با این مشخصات ثبت شده است", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(context, "شماره سیم کارت، نام و پسورد نباید خالی باشد، رمز باید چهر رقم باشد", Toast.LENGTH_LONG).show();
                }
            }
        });
        // As in the other dialogs, the cleared window background leaves only the layout's own
        // background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
