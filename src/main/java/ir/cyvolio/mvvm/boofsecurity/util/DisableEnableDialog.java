/*
 * Shows a two-button dialog titled with the given description and sends the sms template with its
 * t placeholder set to 1 for enable or 0 for disable. Each button sends to the current mobile,
 * passes the description with its own suffix to SendSms and dismisses the dialog.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.R;

public class DisableEnableDialog {

    public static void disableEnableDialog(final Activity activity, final String sms, final String desk) {

        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_disable_enable, null);
        final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity);
        dialogbuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogbuilder.create();
        alertDialog.setCancelable(true);

        TextView titleEnableDisable = (TextView) dialogView.findViewById(R.id.title_disable_enable);
        Button disableBtn = (Button) dialogView.findViewById(R.id.disable_button);
        Button enableBtn = (Button) dialogView.findViewById(R.id.enable_button);
        // A one-element array lets the listeners store the built command; each click rebuilds it
        // from the original sms, so an earlier value never carries over.
        final String[] command = {sms};

        titleEnableDisable.setText(desk);
        enableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.replace swaps every t in the template, not only the first one.
                command[0] = sms.replace("t", "1");
                SendSms.sendSms(getMobile.getMobile(activity), command[0], activity, getMobile.getSmsSend(activity), desk + " فعال");
                alertDialog.dismiss();
            }
        });

        disableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                command[0] = sms.replace("t", "0");
                SendSms.sendSms(getMobile.getMobile(activity), command[0], activity, getMobile.getSmsSend(activity), desk + " غیر فعال");
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }
}
