/*
 * Shows a modal password prompt whose behaviour is chosen by an integer mode, reading and writing
 * a stored app password and its on/off flag in the private "mobile" preferences. Each entry method
 * inflates its own layout, sets the title and hides the confirmation field for every mode except
 * 5, then wires the OK and cancel buttons. On OK the typed text is checked against the stored
 * password, and the mode then decides the next step: open the main screen, clear and re-set the
 * password, toggle the flag, or send an SMS built from a panel record. Mode 2 chains into a mode 5
 * dialog of the first method, and dialogPasswordTwo repeats the first method with an extra mode 7.
 */
package ir.cyvolio.mvvm.boofsecurity.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.CheckEditText;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

/**
 * Holds only static methods; each call builds its own dialog, preferences editor and listeners, so
 * nothing is shared between calls.
 */
public class PasswordDialog {
    /**
     * Builds and shows the first prompt variant, where mode selects the flow (1 to 6). smsCode is
     * read only in mode 6. It must run on the UI thread because it creates and shows views.
     */
    public static void dialogPassword(final int mode, final Activity activity, final String smsCode) {

        View promptsView = LayoutInflater.from(activity).inflate(R.layout.dialog_password, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setView(promptsView);
        final AlertDialog alertDialog = builder.create();
        // Being cancelable, a back press or a touch outside closes the dialog without running the
        // cancel button's handler, so in modes 1 and 6 the activity then stays open.
        alertDialog.setCancelable(true);

        // This is the same preference file that dialogPasswordTwo uses; the key "password" holds
        // the stored text and "IsPassword" holds whether the lock is on.
        final SharedPreferences preferences = activity.getSharedPreferences("mobile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor;
        // Every click reuses this one editor; each apply() commits the edits made so far, in
        // memory at once and to disk in the background.
        editor = preferences.edit();

        // A one-element array lets the switch below set the flag while the anonymous OK listener,
        // which can capture only effectively final locals, reads it; it is true only for mode 5.
        final boolean[] checkNewPass = {false};
        TextView title;
        Button ok;
        Button cancell;
        final EditText pass;
        final EditText passNew;

        title = (TextView) promptsView.findViewById(R.id.password_dialog_title);
        ok = (Button) promptsView.findViewById(R.id.ok_pass_btn);
        cancell = (Button) promptsView.findViewById(R.id.cancell_pass_btn);
        pass = (EditText) promptsView.findViewById(R.id.pass_edt);
        passNew = (EditText) promptsView.findViewById(R.id.pass_new_edt);


        // Every mode except 5 hides the confirmation field. Any other mode value leaves the title
        // and field as inflated, and since checkNewPass stays false, an OK press then does nothing
        // beyond the empty-field check.
        switch (mode) {
            case 1:
            case 6:
                title.setText("رمز ورود را وارارد کنید");
                passNew.setVisibility(View.GONE);
                checkNewPass[0] = false;
                break;
            case 2:
                title.setText("برای تعیین رمز جدید رمز قبلی را وارد کنید");
                passNew.setVisibility(View.GONE);
                checkNewPass[0] = false;
                break;
            case 3:
                title.setText("فعال کردن رمز ورود");
                passNew.setVisibility(View.GONE);
                checkNewPass[0] = false;
                break;
            case 4:
                title.setText("غیر فعال کردن رمز ورود");
                passNew.setVisibility(View.GONE);
                checkNewPass[0] = false;
                break;
            case 5:
                title.setText("تعیین رمز ورود");
                checkNewPass[0] = true;
                break;
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In mode 5 both fields must pass checkEdt, match exactly and be 4 to 16
                // characters inclusive; for example "abc" typed twice fails the length check with
                // a toast, while "abcd" succeeds. Only on success is the password saved and the
                // lock flag turned on.
                if (checkNewPass[0]) {
                    if (CheckEditText.checkEdt(pass) && CheckEditText.checkEdt(passNew)) {
                        if (CheckEditText.getEdt(pass).equals(CheckEditText.getEdt(passNew))) {
                            if (CheckEditText.getEdt(pass).length() >= 4 && CheckEditText.getEdt(pass).length() <= 16) {
                                editor.putString("password", CheckEditText.getEdt(pass));
                                editor.apply();
                                editor.putBoolean("IsPassword", true);
                                editor.apply();
                                alertDialog.dismiss();
                            } else {
                                Toast.makeText(activity, "رمز باید بین ۴ تا ۱۶ کاراکتر باشد", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "رمز ها برابر نیستند", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "همه ورودی ها را پر کنید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // All other modes compare the single field with the stored password, and
                    // getString defaults to an empty string when none is saved.
                    if (CheckEditText.checkEdt(pass)) {
                        switch (mode) {
                            case 1:
                                if (CheckEditText.getEdt(pass).equals(preferences.getString("password", ""))) {
                                    alertDialog.dismiss();
                                    // The new Handler binds to the UI thread's looper because
                                    // onClick runs there. After 1000 ms it opens MainActivity and
                                    // finishes the host activity, which removes that activity from
                                    // the back stack.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.startActivity(new Intent(activity, MainActivity.class));
                                            activity.finish();
                                        }
                                    }, 1000);
                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 2:
                                if (CheckEditText.getEdt(pass).equals(preferences.getString("password", ""))) {
                                    // The flag and password are cleared before a new one is asked
                                    // for, so if the following mode 5 dialog is cancelled the app
                                    // is left with no password and the lock off.
                                    editor.putBoolean("IsPassword", false);
                                    editor.apply();
                                    editor.putString("password", "");
                                    editor.apply();

                                    // An empty smsCode is passed because mode 5 never reads it.
                                    dialogPassword(5, activity, "");
                                    alertDialog.dismiss();
                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 3:
                            case 4:
                                if (CheckEditText.getEdt(pass).equals(preferences.getString("password", ""))) {
                                    // Modes 3 and 4 share this branch, which flips the flag from
                                    // its current value rather than setting it by mode; for
                                    // example IsPassword true becomes false whether the dialog was
                                    // opened as 3 or 4.
                                    if (preferences.getBoolean("IsPassword",false)){
                                        editor.putBoolean("IsPassword", false);
                                        editor.apply();
                                    }else {
                                        editor.putBoolean("IsPassword", true);
                                        editor.apply();
                                    }
                                    alertDialog.dismiss();
                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 6:
                                if (CheckEditText.getEdt(pass).equals(preferences.getString("password", ""))) {
                                    // Finds the panel rows whose Mobile_Number equals the stored
                                    // mobile and takes the first, so the list must not be empty or
                                    // get(0) throws.
                                    List<SystemSecurityTbl> systemSecurityTbl = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                                    String panelPassword = systemSecurityTbl.get(0).Password;
                                    // String.replace swaps every literal "pass" in smsCode; for
                                    // example "*pass*1#" with panel password "1234" becomes
                                    // "*1234*1#". The message goes to the stored mobile number,
                                    // and the remaining arguments come from getMobile.getSmsSend
                                    // and from GetSmsCode.getSmsDesk for "1".
                                    SendSms.sendSmsAndFinish(getMobile.getMobile(activity), smsCode.replace("pass", panelPassword), activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDesk("1", activity));
                                    alertDialog.dismiss();
                                    activity.finish();

                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    } else {
                        // Shown whenever checkEdt rejects the field, in every mode except 5.
                        Toast.makeText(activity, "رمز نباید خالی باشد", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modes 1 and 6 treat cancel as leaving the whole screen and finish the activity;
                // other modes only close the dialog and leave the stored values untouched.
                switch (mode) {
                    case 1:
                    case 6:
                        activity.finish();
                        break;
                    default:
                        alertDialog.dismiss();
                        break;
                }
            }
        });

        // Replaces the window's default background with a transparent one so only the inflated
        // layout's own drawing shows; getWindow is non-null here because create() has run.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }


    /**
     * Follows the same flow as dialogPassword but uses the dialog_password_tow layout and adds
     * mode 7; the notes on that method apply case by case.
     */
    public static void dialogPasswordTwo(final int mode, final Activity activity, final String smsCode) {

        View promptsView = LayoutInflater.from(activity).inflate(R.layout.dialog_password_tow, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setView(promptsView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);

        final SharedPreferences preferences = activity.getSharedPreferences("mobile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor;
        editor = preferences.edit();

        final boolean[] checkNewPass = {false};
        TextView title;
        Button ok;
        Button cancell;
        final EditText pass;
        final EditText passNew;

        title = (TextView) promptsView.findViewById(R.id.password_dialog_title);
        ok = (Button) promptsView.findViewById(R.id.ok_pass_btn);
        cancell = (Button) promptsView.findViewById(R.id.cancell_pass_btn);
        pass = (EditText) promptsView.findViewById(R.id.pass_edt);
        passNew = (EditText) promptsView.findViewById(R.id.pass_new_edt);


        // Mode 7 gets the same title and hidden confirmation field as modes 1 and 6.
        switch (mode) {
            case 1:
            case 6:
            case 7:
                title.setText("رمز ورود را وارارد کنید");
                passNew.setVisibility(View.GONE);
                checkNewPass[0] = false;
                break;
            case 2:
                title.setText("برای تعیین رمز جدید رمز قبلی را وارد کنید");
                passNew.setVisibility(View.GONE);
                checkNewPass[0] = false;
                break;
            case 3:
                title.setText("فعال کردن رمز ورود");
                passNew.setVisibility(View.GONE);
                checkNewPass[0] = false;
                break;
            case 4:
                title.setText("غیر فعال کردن رمز ورود");
                passNew.setVisibility(View.GONE);
                checkNewPass[0] = false;
                break;
            case 5:
                title.setText("تعیین رمز ورود");
                checkNewPass[0] = true;
                break;
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The mode 5 rules match dialogPassword: both fields filled, equal, and 4 to 16
                // characters long.
                if (checkNewPass[0]) {
                    if (CheckEditText.checkEdt(pass) && CheckEditText.checkEdt(passNew)) {
                        if (CheckEditText.getEdt(pass).equals(CheckEditText.getEdt(passNew))) {
                            if (CheckEditText.getEdt(pass).length() >= 4 && CheckEditText.getEdt(pass).length() <= 16) {
                                editor.putString("password", CheckEditText.getEdt(pass));
                                editor.apply();
                                editor.putBoolean("IsPassword", true);
                                editor.apply();
                                alertDialog.dismiss();
                            } else {
                                Toast.makeText(activity, "رمز باید بین ۴ تا ۱۶ کاراکتر باشد", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "رمز ها برابر نیستند", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "همه ورودی ها را پر کنید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (CheckEditText.checkEdt(pass)) {
                        switch (mode) {
                            case 1:
                                if (CheckEditText.getEdt(pass).equals(preferences.getString("password", ""))) {
                                    alertDialog.dismiss();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.startActivity(new Intent(activity, MainActivity.class));
                                            activity.finish();
                                        }
                                    }, 1000);
                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 2:
                                if (CheckEditText.getEdt(pass).equals(preferences.getString("password", ""))) {
                                    editor.putBoolean("IsPassword", false);
                                    editor.apply();
                                    editor.putString("password", "");
                                    editor.apply();

                                    // Chains into the first method's mode 5 dialog rather than
                                    // this variant's, so the new password is asked for with the
                                    // dialog_password layout.
                                    dialogPassword(5, activity, "");
                                    alertDialog.dismiss();
                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 3:
                            case 4:
                                if (CheckEditText.getEdt(pass).equals(preferences.getString("password", ""))) {
                                    if (preferences.getBoolean("IsPassword",false)){
                                        editor.putBoolean("IsPassword", false);
                                        editor.apply();
                                    }else {
                                        editor.putBoolean("IsPassword", true);
                                        editor.apply();
                                    }
                                    alertDialog.dismiss();
                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 6:
                                if (CheckEditText.getEdt(pass).equals(preferences.getString("password", ""))) {
                                    List<SystemSecurityTbl> systemSecurityTbl = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                                    String panelPassword = systemSecurityTbl.get(0).Password;
                                    SendSms.sendSmsAndFinish(getMobile.getMobile(activity), smsCode.replace("pass", panelPassword), activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDesk("1", activity));
                                    alertDialog.dismiss();
                                    activity.finish();

                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            // Mode 7 verifies the password and sends the same SMS as mode 6, but
                            // it neither dismisses the dialog nor finishes the activity here, so
                            // the prompt stays on screen after sending.
                            case 7:
                                if (CheckEditText.getEdt(pass).equals(preferences.getString("password", ""))) {
                                    List<SystemSecurityTbl> systemSecurityTbl = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                                    String panelPassword = systemSecurityTbl.get(0).Password;
                                    SendSms.sendSmsAndFinish(getMobile.getMobile(activity), smsCode.replace("pass", panelPassword), activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDesk("1", activity));
                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    } else {
                        Toast.makeText(activity, "رمز نباید خالی باشد", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });

        cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mode) {
                    case 1:
                    case 6:
                    // Cancel finishes the activity in mode 7 as well.
                    case 7:
                        activity.finish();
                        break;
                    default:
                        alertDialog.dismiss();
                        break;
                }
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
