/*
 * Builds the app's modal dialogs, each a static method that inflates a layout into an AlertDialog,
 * wires its buttons and shows it with a transparent window background. The command dialogs fetch
 * an SMS template by code through GetSmsCode, take the password from the first SystemSecurityTbl
 * row of the current mobile, fill placeholders with String.replace and hand the text to SendSms.
 * The rename and delete dialogs instead change stored records through the model classes' find,
 * save and deleteAll calls. Listener state lives in one-element final arrays so the anonymous
 * listeners can change it.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.activity.MessageActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.SplashActivity;
import ir.cyvolio.mvvm.boofsecurity.adapter.CustomSpinnerRelayAdapter;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;
import ir.cyvolio.mvvm.boofsecurity.model.RelayTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class Dialogs {
    /**
     * Non-cancelable, so the user must pick a button: OK starts SplashActivity again and finishes
     * the caller, and cancel only finishes the caller.
     */
    public static void notConnectionNetworkDialog(final Activity activity) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_no_connection, null);
        final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity);
        dialogbuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogbuilder.create();
        alertDialog.setCancelable(false);

        Button okBtn = (Button) dialogView.findViewById(R.id.not_connection_ok_btn);
        Button cancellBtn = (Button) dialogView.findViewById(R.id.not_connection_cancell_btn);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after the start keeps the current activity from staying underneath the
                // new splash screen.
                activity.startActivity(new Intent(activity.getApplicationContext(), SplashActivity.class));
                activity.finish();
            }
        });
        cancellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the calling activity itself rather than just the dialog.
                activity.finish();
            }
        });

        // A transparent window lets only the inflated layout's own background show around the
        // content.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Renames one relay of the current device, and after saving gives the spinner passed in a new
     * adapter so the new name is listed.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void dialogEditRelayName(final Activity activity, final int relayNumber, final Spinner myspinner) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_relay_name, null);
        final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity);
        dialogbuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogbuilder.create();
        alertDialog.setCancelable(false);


        // Queried once when the dialog opens, for this relay number and the current mobile; only
        // the first row is read or edited.
        final List<RelayTbl> relayTbls = RelayTbl.find(RelayTbl.class, "Relay_Number =? AND Mobile_Number =?", String.valueOf(relayNumber), getMobile.getMobile(activity));

        Button btnCanncel = (Button) dialogView.findViewById(R.id.button20);
        Button btnOk = (Button) dialogView.findViewById(R.id.button19);
        final EditText editText = (EditText) dialogView.findViewById(R.id.editText6);

        // With no stored row the field starts empty and OK leaves the dialog open.
        if (!relayTbls.isEmpty()) {
            editText.setText(relayTbls.get(0).RelayShwoName);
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
                // A non-blank entry becomes the displayed name. A blank entry clears it to "".
                // With no stored relay nothing is saved.
                if (!relayTbls.isEmpty()&&!editText.getText().toString().isEmpty()) {
                    RelayTbl relayTbl = relayTbls.get(0);
                    relayTbl.RelayShwoName = editText.getText().toString();
                    relayTbl.save();
                    alertDialog.dismiss();
                    // The relay list is queried again after the save so the new adapter is built
                    // from rows that hold the new name.
                    List<RelayTbl> relayTbl1 = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                    CustomSpinnerRelayAdapter customSpinnerAdapter = new CustomSpinnerRelayAdapter(activity, relayTbl1, myspinner);
                    myspinner.setAdapter(customSpinnerAdapter);

                } else if (!relayTbls.isEmpty()) {
                    RelayTbl relayTbl = relayTbls.get(0);
                    relayTbl.RelayShwoName = "";
                    relayTbl.save();
                    alertDialog.dismiss();
                    List<RelayTbl> relayTbl1 = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                    CustomSpinnerRelayAdapter customSpinnerAdapter = new CustomSpinnerRelayAdapter(activity, relayTbl1, myspinner);
                    myspinner.setAdapter(customSpinnerAdapter);

                }
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Asks for a start date and sends command code 160 with that date and a calendar-type digit,
     * Shamsi or Gregorian as picked in the radio group.
     */
    public static void dialogLogDate(final Activity activity) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_log, null);
        final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity);
        dialogbuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogbuilder.create();
        alertDialog.setCancelable(true);
        EnglishLocate.english(activity);

        RadioGroup rg = (RadioGroup) dialogView.findViewById(R.id.radio_log);
        Button logCancel = (Button) dialogView.findViewById(R.id.log_cancel_btn);
        Button logOk = (Button) dialogView.findViewById(R.id.log_ok_btn);
        final EditText startYearEdt = (EditText) dialogView.findViewById(R.id.start_year_edt);
        final EditText startMontEdt = (EditText) dialogView.findViewById(R.id.start_mont_edt);
        final EditText startDayEdt = (EditText) dialogView.findViewById(R.id.start_day_edt);

        final PersianDate pdate = new PersianDate();
        final PersianDateFormat pdformater1 = new PersianDateFormat("Y/m/d");
        pdformater1.format(pdate);

        // Holds the calendar-type digit, "1" for Shamsi and "0" for Gregorian, and starts at "1"
        // to match the Shamsi button checked below.
        final String[] dataTyp = {"1"};
        // Shamsi year is sent as its last two digits. Month and day are sent as they are.
        startYearEdt.setText(pdate.getShYear() % 100 + "");
        startMontEdt.setText(pdate.getShMonth() + "");
        startDayEdt.setText(pdate.getShDay() + "");

        // The check runs before the listener is attached, so it doesn't fire, and the fields keep
        // the Shamsi values set above.
        rg.check(R.id.radioLog_shamsi);


        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioLog_miladi:
                        dataTyp[0] = "0";
                        // The Gregorian year is shown as years past 2000, which for a year in the
                        // 2000s is its last two digits.
                        startYearEdt.setText(pdate.getGrgYear() - 2000 + "");
                        startMontEdt.setText(pdate.getGrgMonth() + "");
                        startDayEdt.setText(pdate.getGrgDay() + "");
                        break;
                    case R.id.radioLog_shamsi:
                        dataTyp[0] = "1";
                        startYearEdt.setText(pdate.getShYear() % 100 + "");
                        startMontEdt.setText(pdate.getShMonth() + "");
                        startDayEdt.setText(pdate.getShDay() + "");
                        break;
                }
            }
        });

        logOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must pass CheckEditText.checkEdt; if any fails, a toast asks
                // for every input and the dialog stays open.
                boolean out = CheckEditText.checkEdt(startYearEdt) && CheckEditText.checkEdt(startMontEdt) && CheckEditText.checkEdt(startDayEdt);
                if (out) {
                    int startYinT = Integer.parseInt(CheckEditText.getEdt(startYearEdt));
                    int startMonint = Integer.parseInt(CheckEditText.getEdt(startMontEdt));
                    int starDayint = Integer.parseInt(CheckEditText.getEdt(startDayEdt));

                    // Pads each part to two digits, e.g. year 3, month 7 and day 9 become "03",
                    // "07" and "09", so the start slot gets "030709".
                    final DecimalFormat formatter = new DecimalFormat("00");
                    final String showstartyear = formatter.format(startYinT);
                    final String shostartmont = formatter.format(startMonint);
                    final String showstartday = formatter.format(starDayint);

                    String cmmmand = GetSmsCode.getSmsCode("160", activity);
                    // Requires a security row for the current mobile, because the first row's
                    // password goes into the command.
                    final List<SystemSecurityTbl> systemSecurityTbl2 = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                    cmmmand = cmmmand.replace("pass", systemSecurityTbl2.get(0).Password);
                    // The start slot must be filled before the single letter t, because "start"
                    // itself contains a t and replacing t first would break that placeholder.
                    cmmmand = cmmmand.replace("start", showstartyear + "" + shostartmont + "" + showstartday);
                    // String.replace swaps every t still left in the template, not only the first
                    // one.
                    cmmmand = cmmmand.replace("t", dataTyp[0]);

                    // The description stored for code 160 goes to SendSms along with the command.
                    SendSms.sendSms(getMobile.getMobile(activity), cmmmand, activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDesk("160", activity));
                    alertDialog.dismiss();
                } else {

                    Toast.makeText(activity, "همه ورودی ها را پر کنید.", Toast.LENGTH_LONG).show();
                }
            }
        });

        logCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Sends command code 52 with a time, a date, a calendar-type digit and a mode digit, using the
     * entered values in manual mode and "00" in every slot in auto mode.
     */
    public static void dialogSetDateTime(final Activity activity) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_time, null);
        final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity);
        dialogbuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogbuilder.create();
        alertDialog.setCancelable(false);
        EnglishLocate.english(activity);
        final Calendar cal = Calendar.getInstance();
        final Date c = cal.getTime();
        final PersianDate pdate = new PersianDate();
        final PersianDateFormat pdformater1 = new PersianDateFormat("Y/m/d");
        pdformater1.format(pdate);
        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radio_gp);
        RadioGroup modeGroup = (RadioGroup) dialogView.findViewById(R.id.set_time_rgp);
        // shData[0] is the calendar type (1 Shamsi, 0 Gregorian) and shData[1] the mode (1 manual,
        // 0 auto); the mode starts at 1, so manual is assumed until the auto button is picked.
        final int[] shData = {0, 1};

        final EditText hourEdt = (EditText) dialogView.findViewById(R.id.editText_hours);
        final EditText minutEdt = (EditText) dialogView.findViewById(R.id.editText_minut);
        final EditText secoundEdt = (EditText) dialogView.findViewById(R.id.editText_secound);
        final EditText yearEdt = (EditText) dialogView.findViewById(R.id.editText_year);
        final EditText mountEdt = (EditText) dialogView.findViewById(R.id.editText_mount);
        final EditText dayEdt = (EditText) dialogView.findViewById(R.id.editText_day);

        Button btnok = (Button) dialogView.findViewById(R.id.ok_time);
        Button btnConncel = (Button) dialogView.findViewById(R.id.cancell_time);
        final TextView clockTxt = (TextView) dialogView.findViewById(R.id.textView20);
        final TextView dateTxt = (TextView) dialogView.findViewById(R.id.textView21);

        // Auto hides every input, the calendar choice and both labels, and manual shows them all
        // again; only shData[1] changes, so entered values are kept.
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                switch (i) {
                    case R.id.auto_radio:
                        shData[1] = 0;
                        hourEdt.setVisibility(View.GONE);
                        minutEdt.setVisibility(View.GONE);
                        secoundEdt.setVisibility(View.GONE);

                        yearEdt.setVisibility(View.GONE);
                        mountEdt.setVisibility(View.GONE);
                        dayEdt.setVisibility(View.GONE);

                        radioGroup.setVisibility(View.GONE);
                        clockTxt.setVisibility(View.GONE);
                        dateTxt.setVisibility(View.GONE);
                        break;
                    case R.id.hand_readio:
                        shData[1] = 1;
                        hourEdt.setVisibility(View.VISIBLE);
                        minutEdt.setVisibility(View.VISIBLE);
                        secoundEdt.setVisibility(View.VISIBLE);

                        yearEdt.setVisibility(View.VISIBLE);
                        mountEdt.setVisibility(View.VISIBLE);
                        dayEdt.setVisibility(View.VISIBLE);

                        radioGroup.setVisibility(View.VISIBLE);
                        clockTxt.setVisibility(View.VISIBLE);
                        dateTxt.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // The time fields start at the current local hour, minute and second, and the date fields
        // start in Shamsi form.
        hourEdt.setText(c.getHours() + "");
        minutEdt.setText(c.getMinutes() + "");
        secoundEdt.setText(c.getSeconds() + "");

        yearEdt.setText(pdate.getShYear() % 100 + "");
        mountEdt.setText(pdate.getShMonth() + "");
        dayEdt.setText(pdate.getShDay() + "");

        // The check runs before the listener is attached, so shData[0] is set by hand right after
        // it.
        radioGroup.check(R.id.radioButton_shamsi);
        shData[0] = 1;

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                switch (i) {
                    case R.id.radioButton_miladi:
                        shData[0] = 0;
                        // Same years-past-2000 rule as in the log dialog.
                        yearEdt.setText(pdate.getGrgYear() - 2000 + "");
                        mountEdt.setText(pdate.getGrgMonth() + "");
                        dayEdt.setText(pdate.getGrgDay() + "");
                        break;
                    case R.id.radioButton_shamsi:
                        shData[0] = 1;
                        yearEdt.setText(pdate.getShYear() % 100 + "");
                        mountEdt.setText(pdate.getShMonth() + "");
                        dayEdt.setText(pdate.getShDay() + "");
                        break;
                }
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six fields are checked even in auto mode, where the hidden fields still hold
                // their start values.
                boolean out = CheckEditText.checkEdt(hourEdt) && CheckEditText.checkEdt(minutEdt) && CheckEditText.checkEdt(secoundEdt)
                        && CheckEditText.checkEdt(yearEdt) && CheckEditText.checkEdt(mountEdt) && CheckEditText.checkEdt(dayEdt);
                if (out) {
                    final List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                    String password = systemSecurityTbls.get(0).Password;
                    String code = GetSmsCode.getSmsCode("52", activity);
                    final DecimalFormat formatter = new DecimalFormat("00");
                    code = code.replace("pass", password);
                    // Manual mode pads each entry to two digits, e.g. hour 9 is sent as "09".
                    if (shData[1] == 1) {
                        code = code.replace("hh", formatter.format(Integer.parseInt(hourEdt.getText().toString())));
                        code = code.replace("mm", formatter.format(Integer.parseInt(minutEdt.getText().toString())));
                        code = code.replace("ss", formatter.format(Integer.parseInt(secoundEdt.getText().toString())));
                        code = code.replace("yy", formatter.format(Integer.parseInt(yearEdt.getText().toString())));
                        code = code.replace("oo", formatter.format(Integer.parseInt(mountEdt.getText().toString())));
                        code = code.replace("dd", formatter.format(Integer.parseInt(dayEdt.getText().toString())));
                    } else {
                        code = code.replace("hh", "00");
                        code = code.replace("mm", "00");
                        code = code.replace("ss", "00");
                        code = code.replace("yy", "00");
                        code = code.replace("oo", "00");
                        code = code.replace("dd", "00");
                    }
                    // t and n are replaced last, once the time and date slots hold only digits,
                    // which contain neither letter.
                    code = code.replace("t", String.valueOf(shData[0]));
                    code = code.replace("n", String.valueOf(shData[1]));

                    // Sending leaves the dialog open; only the cancel button dismisses it.
                    SendSms.sendSms(getMobile.getMobile(activity), code, activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDesk("52", activity));
                } else {
                    Toast.makeText(activity, "همه فیلد ها را پر کنید", Toast.LENGTH_LONG).show();
                }

            }
        });

        btnConncel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * Reuses the send-SMS layout as a yes/no question; confirming deletes the current mobile's
     * stored messages.
     */
    public static void deleteDialog(final Activity activity) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_send_sms, null);
        final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity);
        dialogbuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogbuilder.create();
        alertDialog.setCancelable(true);

        TextView textViewQuestion = (TextView) dialogView.findViewById(R.id.textView8_0);
        textViewQuestion.setText("پیامک های این کاربر حذف شوند؟");
        Button btnAcc = (Button) dialogView.findViewById(R.id.button12);
        Button btnDenny = (Button) dialogView.findViewById(R.id.button13);

        btnAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every MessageTbl row whose Mobile column equals the current number.
                MessageTbl.deleteAll(MessageTbl.class,"Mobile =?",getMobile.getMobile(activity));
                final List<SystemSecurityTbl> systemSecurityTbl2 = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                // Sets Type to 100 on the first security row of this mobile and saves it, so such
                // a row must exist.
                systemSecurityTbl2.get(0).Type = 100;
                systemSecurityTbl2.get(0).save();
                alertDialog.dismiss();
                // Opens MessageActivity anew and finishes the caller, so the next screen reads the
                // emptied table.
                activity.startActivity(new Intent(activity, MessageActivity.class));
                activity.finish();
            }
        });
        btnDenny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
