/*
 * Shows a non-cancelable dialog for choosing which contact slot to delete: "all", or 01 to 15. The
 * spinner listener writes the chosen position into shared state, and the OK handler reads it. OK
 * then looks up the stored system by the current mobile number and builds an SMS from template
 * code "31". The template's "pass" is replaced with the stored password and "xy" with the
 * two-digit slot. The result goes to SendSms with a readable description.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;

import java.text.DecimalFormat;
import java.util.List;

public class DeleteContactDialog {
    public static void deleteContactDialog(final Activity activity) {
        // One-element array so the anonymous listener can change the selection; it starts at 0,
        // matching the "all" entry.
        final int[] selectedPosition = new int[1];
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_contact, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        String[] spinnerArray = new String[16];
        spinnerArray[0] = "حذف همه";

        // Fills slots 1 to 15 with zero-padded labels, so 7 becomes "07", which is also the text
        // put into the SMS.
        for (int g = 1; g < 16; g++) {
            spinnerArray[g] = new DecimalFormat("00").format(g);
        }
        Button ok = dialogView.findViewById(R.id.contact_dialog_ok);
        Button cancell = dialogView.findViewById(R.id.contact_dialog_cancell);
        Spinner spinner = dialogView.findViewById(R.id.contact_spinner_delete);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                activity, R.layout.my_simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sugar maps field MobileNumber to column Mobile_Number; the first matching row's
                // password is used below.
                List<SystemSecurityTbl> systemSecurityTbl = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                String password = systemSecurityTbl.get(0).Password;
                String sms = "31";
                String sms1 = GetSmsCode.getSmsCode(sms, activity);
                String msg = sms1.replace("pass", password);
                String msg1;
                // Position 0 shows a text label, so it is sent as "00"; position 7 replaces "xy"
                // with "07".
                if (selectedPosition[0] == 0) {
                    msg1 = msg.replace("xy", "00");
                } else {
                    msg1 = msg.replace("xy", spinnerArray[selectedPosition[0]]);
                }

                // The description takes the spinner label, so "all" appears as text while the SMS
                // itself carries "00".
                SendSms.sendSms(getMobile.getMobile(activity), msg1, activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDesk(sms, activity) + " " + "(شناسه " + spinnerArray[selectedPosition[0]] + ")");


            }
        });


        cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });

        // A transparent window background leaves only the inflated layout's own drawing visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


    }
}
