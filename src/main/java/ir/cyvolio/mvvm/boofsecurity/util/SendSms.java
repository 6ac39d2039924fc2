/*
 * Sends one panel command by SMS and records it as a sent message. sendSms first shows a yes/no
 * dialog and calls send only on yes, while sendSmsAndFinish calls send at once and then finishes
 * the calling activity. send either sends the text silently through SmsManager or opens the
 * phone's SMS app with the text prefilled. In both cases it then saves a MessageTbl row holding
 * the text, the constant 1, the number, the Persian-calendar date and the clock time.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;

import java.text.SimpleDateFormat;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;

/**
 * Sends a command SMS to a panel, by the app itself (sendSms true) or through the phone's SMS
 * app, and stores it as a sent message.
 */
public class SendSms {

    /**
     * Asks first; on yes the command is sent.
     */
    public static void sendSms(final String mobile, final String text, final Activity activity, final boolean sendSms, String desk) {
        // The layout is inflated without a parent because the AlertDialog supplies its own
        // container once setView is called.
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_send_sms, null);
        final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity);
        dialogbuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogbuilder.create();
        // Back or a tap outside closes the dialog without sending, just like the no button.
        alertDialog.setCancelable(true);

        TextView textViewQuestion = (TextView) dialogView.findViewById(R.id.textView8_0);
        textViewQuestion.setText("پیامک «" + desk + "» ارسال شود؟");
        Button btnAcc = (Button) dialogView.findViewById(R.id.button12);
        Button btnDenny = (Button) dialogView.findViewById(R.id.button13);

        btnAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command goes out before the dialog is dismissed, and the activity captured
                // here is the one used to start the SMS app intent.
                send(mobile, text, activity, sendSms);
                alertDialog.dismiss();
            }
        });
        btnDenny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Sends at once, without asking, and closes the calling activity (the notification's
     * activities have no screen of their own).
     */
    public static void sendSmsAndFinish(String mobile, String text, Activity activity, boolean sendSms, String desk) {
        send(mobile, text, activity, sendSms);
        activity.finish();
    }

    private static void send(String mobile, String text, Activity activity, boolean sendSms) {
        if (sendSms) {
            // Null sent and delivery intents mean no result comes back, so the row below is saved
            // without knowing whether the SMS left the phone.
            SmsManager.getDefault().sendTextMessage(mobile, null, text, null, null);
        } else {
            // The smsto: URI carries the number and sms_body prefills the text; the user still has
            // to press send in the SMS app.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
            intent.putExtra("sms_body", text);
            activity.startActivity(intent);
        }
        // Parts are joined as plain ints without padding, so month 3 and day 7 give year/3/7; the
        // time uses HH:mm, so 21:05 stays 24-hour.
        PersianDate date = new PersianDate();
        new MessageTbl(text, 1, mobile, date.getShYear() + "/" + date.getShMonth() + "/" + date.getShDay(),
                new SimpleDateFormat("HH:mm").format(new Date())).save();
    }
}
