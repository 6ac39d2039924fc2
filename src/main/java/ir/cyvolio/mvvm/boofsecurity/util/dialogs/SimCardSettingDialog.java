/*
 * Builds and shows a dialog that assembles a SIM-settings SMS for the security system whose number
 * getMobile.getMobile returns, and sends it through SendSms.sendSms. A radio group picks either
 * one of three preset profiles or manual entry. Manual entry keeps four text fields visible; a
 * preset hides them and supplies its own values. On confirm, the stored password replaces the
 * "pass" placeholder in the command prefix, and four slash-padded fixed-width fields are appended,
 * each followed by an "A" separator. The radio listener and the click handler share the operator
 * choice through a one-element array.
 */
package ir.cyvolio.mvvm.boofsecurity.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.List;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.CheckEditText;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

public class SimCardSettingDialog {
    /**
     * Must run on the UI thread with a live Activity, since it inflates a view and shows the
     * dialog before returning; everything after that happens inside the listeners.
     */
    public static void simCardSettingDialog(final Activity context) {
        // The one-element arrays here and below let the anonymous listeners replace values while
        // the locals stay final, as Java requires for captured variables.
        final String[] smsCode = {"ApassA021A"};
        final String[] sharjOrginal = new String[1];
        final String[] reSharjOrginal = new String[1];
        final String[] operatorOrginal = new String[1];
        final String[] ntpOrginal = new String[1];
        final StringBuilder[] sharj = new StringBuilder[1];
        final StringBuilder[] resharj = new StringBuilder[1];
        final StringBuilder[] operators = new StringBuilder[1];
        final StringBuilder[] ntpString = new StringBuilder[1];
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_sim_setting, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setView(mView);
        final AlertDialog alertDialog = mBuilder.create();
        // Back or an outside touch closes the dialog; confirm never dismisses it, so it stays open
        // after a message is sent.
        alertDialog.setCancelable(true);
        // 0 means manual entry and 1 to 3 the preset profiles; it starts at 0 to match the
        // radio_other button checked below.
        final int[] operator = {0};
        Button okSimDialog = mView.findViewById(R.id.ok_sim_dialog);
        Button cancel_sim_dialog = mView.findViewById(R.id.cancel_sim_dialog);
        final EditText sharjEdt = mView.findViewById(R.id.sharj_edt);
        final EditText resharjEdt = mView.findViewById(R.id.resharj_edt);
        final EditText ntpEdt = mView.findViewById(R.id.ntp_edt2);
        final EditText operatorEdt = mView.findViewById(R.id.operator_edt);
        final RadioGroup operatorRgp = mView.findViewById(R.id.operator_rgp);
        operatorEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // start indexes the first changed character. After a deletion at the end, start
                // equals the new length, so the length guard keeps charAt in range. Only the
                // character at start is tested, and one bad character clears the whole field.
                if (!operatorEdt.getText().toString().isEmpty() && start < operatorEdt.getText().toString().length()) {
                    char c = s.charAt(start);
                    if ((!((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')))) {
                        // Clearing re-enters this callback with empty text, which the isEmpty test
                        // lets through without another check.
                        operatorEdt.setText("");
                        Toast.makeText(context, "برای اپراتور فقط حروف انگلیسی وارد شود", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // check runs before the listener is attached, so it does not fire here; operator[0]
        // already holds 0 for this choice.
        operatorRgp.check(R.id.radio_other);
        operatorRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each preset hides all four entry fields because its values come from the switch
                // in the click handler; radio_other shows them again. Any other checked id leaves
                // operator[0] and the visibility unchanged.
                switch (i) {
                    case R.id.radio_mtn:
                        operator[0] = 1;
                        sharjEdt.setVisibility(View.GONE);
                        resharjEdt.setVisibility(View.GONE);
                        operatorEdt.setVisibility(View.GONE);
                        ntpEdt.setVisibility(View.GONE);
                        break;
                    case R.id.radio_mci:
                        operator[0] = 2;
                        sharjEdt.setVisibility(View.GONE);
                        resharjEdt.setVisibility(View.GONE);
                        operatorEdt.setVisibility(View.GONE);
                        ntpEdt.setVisibility(View.GONE);
                        break;
                    case R.id.radio_ri:
                        operator[0] = 3;
                        sharjEdt.setVisibility(View.GONE);
                        resharjEdt.setVisibility(View.GONE);
                        operatorEdt.setVisibility(View.GONE);
                        ntpEdt.setVisibility(View.GONE);
                        break;
                    case R.id.radio_other:
                        operator[0] = 0;
                        sharjEdt.setVisibility(View.VISIBLE);
                        resharjEdt.setVisibility(View.VISIBLE);
                        operatorEdt.setVisibility(View.VISIBLE);
                        ntpEdt.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        okSimDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Takes the first SystemSecurityTbl row whose Mobile_Number matches the current
                // number; its Password is substituted into the command prefix.
                List<SystemSecurityTbl> systems = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(context));
                String password = systems.get(0).Password;
                // fixed-width fields, padded with '/'
                sharj[0] = new StringBuilder("////////////////");
                // The widths are 16, 16, 20 and 32 characters. Rebuilding them on every click
                // means a shorter entry never inherits characters from an earlier send.
                resharj[0] = new StringBuilder("////////////////");
                operators[0] = new StringBuilder("////////////////////");
                ntpString[0] = new StringBuilder("////////////////////////////////");
                // Manual mode sends only if at least one field passes CheckEditText.checkEdt. Each
                // field overwrites its padding only when its own check passes, so a field that
                // fails goes out as all slashes.
                if (operator[0] == 0) {
                    if (CheckEditText.checkEdt(sharjEdt) || CheckEditText.checkEdt(resharjEdt) || CheckEditText.checkEdt(operatorEdt) || CheckEditText.checkEdt(ntpEdt)) {
                        if (CheckEditText.checkEdt(sharjEdt))
                            for (int i = 0; i < sharjEdt.length(); i++) {
                                // Characters overwrite the padding from index 0. For example,
                                // typing "12#" gives "12#" followed by 13 slashes, still 16
                                // characters wide.
                                sharj[0].setCharAt(i, sharjEdt.getText().toString().charAt(i));
                            }
                        if (CheckEditText.checkEdt(resharjEdt)) {
                            for (int i = 0; i < resharjEdt.length(); i++) {
                                resharj[0].setCharAt(i, resharjEdt.getText().toString().charAt(i));
                            }
                        }
                        if (CheckEditText.checkEdt(operatorEdt)) {
                            for (int i = 0; i < operatorEdt.length(); i++) {
                                operators[0].setCharAt(i, operatorEdt.getText().toString().charAt(i));
                            }
                        }
                        if (CheckEditText.checkEdt(ntpEdt)) {
                            for (int i = 0; i < ntpEdt.length(); i++) {
                                ntpString[0].setCharAt(i, ntpEdt.getText().toString().charAt(i));
                            }
                        }
                        // With password 1234 the prefix becomes A1234A021A. Then come sharj, A,
                        // resharj, A, operators, A, ntpString and a final A, for 10 + 16 + 1 + 16
                        // + 1 + 20 + 1 + 32 + 1 = 98 characters.
                        String smsText = smsCode[0].replace("pass", password) + sharj[0] + "A" + resharj[0] + "A" + operators[0] + "A" + ntpString[0] + "A";
                        SendSms.sendSms(getMobile.getMobile(context), smsText, context, getMobile.getSmsSend(context), "تنظیمات ساعت و تاریخ بصورت دستی ");

                    } else
                        Toast.makeText(context, "حداقل یک ورودی باید پر شوند", Toast.LENGTH_SHORT).show();
                } else {
                    // In this branch operator[0] can only be 1, 2 or 3, because the listener sets
                    // nothing else. One case therefore always fills the four source strings before
                    // the copies below.
                    switch (operator[0]) {
                        case 1:
                            sharjOrginal[0] = "*144*1#";
                            reSharjOrginal[0] = "*141*#";
                            operatorOrginal[0] = "mtnirancell";
                            ntpOrginal[0] = "ntp.day.ir//////////////////////";
                            break;
                        case 2:
                            sharjOrginal[0] = "*140*11#";
                            reSharjOrginal[0] = "*140*##";
                            operatorOrginal[0] = "mcinet";
                            ntpOrginal[0] = "ntp.day.ir//////////////////////";
                            break;
                        case 3:
                            sharjOrginal[0] = "*140#";
                            reSharjOrginal[0] = "*141*#";
                            operatorOrginal[0] = "Rightel";
                            ntpOrginal[0] = "ntp.day.ir//////////////////////";
                            break;
                    }
                    // Preset values go into the same padded builders as typed input, so both modes
                    // keep the same field widths.
                    for (int i = 0; i < sharjOrginal[0].length(); i++) {
                        sharj[0].setCharAt(i, sharjOrginal[0].charAt(i));
                    }
                    for (int i = 0; i < reSharjOrginal[0].length(); i++) {
                        resharj[0].setCharAt(i, reSharjOrginal[0].charAt(i));
                    }
                    for (int i = 0; i < operatorOrginal[0].length(); i++) {
                        operators[0].setCharAt(i, operatorOrginal[0].charAt(i));
                    }
                    // The NTP preset carries its own '/' padding, so it is appended as is and
                    // ntpString is not used in this branch.
                    String smsText = smsCode[0].replace("pass", password) + sharj[0] + "A" + resharj[0] + "A" + operators[0] + "A" + ntpOrginal[0] + "A";
                    SendSms.sendSms(getMobile.getMobile(context), smsText, context, getMobile.getSmsSend(context), "تنظیمات ساعت و تاریخ بصورت دستی ");
                }

            }
        });
        cancel_sim_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Clearing the window background leaves only the inflated layout's own background visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
