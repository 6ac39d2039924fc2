/*
 * Handles incoming SMS broadcasts by joining the PDUs into one text and matching the sender
 * against stored SystemSecurityTbl rows, after rewriting +98 to a leading 0. For a known sender it
 * records the text in MessageTbl and sets that row's Type from a four-digit code at the start of
 * the text. Texts that instead parse as a log batch go to UnitTest, with earlier parts buffered in
 * TestTbl until the last part arrives. It then rebuilds a persistent notification whose color and
 * title depend on getMobile.getNotif and on the Type of the row for the user's saved number.
 * deleteSms is a separate static helper that marks as read and deletes SMS rows from one address.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.activity.SendActiveSmsActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.SensDisableSmsActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.SplashActivity;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.model.TestTbl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class SmsReceiver extends BroadcastReceiver {
    SmsMessage currentMessage;
    String senderNum;
    final SmsManager sms = SmsManager.getDefault();
    /**
     * Starts empty and is only ever appended to, so it collects the bodies of every PDU handled by
     * this instance.
     */
    String message = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("SMS_RECEIVE", "Ok");
        // Without extras nothing is read, saved or shown.
        Bundle data = intent.getExtras();
        if (data != null) {
            try {

                // The "pdus" extra holds the raw parts of one incoming SMS, one byte array per
                // part; if it is absent, the loop throws and the catch below logs it.
                Object[] pdus = (Object[]) data.get("pdus");
                for (int i = 0; i < pdus.length; i++)
                {
                    currentMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    // Overwritten on each part, so the address of the last part is the one looked
                    // up.
                    senderNum = currentMessage.getDisplayOriginatingAddress();
                    // Parts are concatenated in array order, so a long SMS split in two becomes
                    // one string before any code is checked.
                    message += currentMessage.getDisplayMessageBody();

                    Log.i("SmsReceiver", "senderNum: " + senderNum + "; message: " + message);


                }
                // The stored numbers use a local 0 prefix, so an international sender such as
                // +989121234567 is looked up as 09121234567.
                List<SystemSecurityTbl> securityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", senderNum.replace("+98", "0"));
                // Texts from numbers with no matching row are ignored entirely: nothing is saved
                // and the notification is left as it was.
                if (!securityTbls.isEmpty()) {
                    String hour;
                    Date currentTime = new Date();
                    // The time is 24-hour HH:mm, and the date is built from PersianDate's Shamsi
                    // year, month and day joined with slashes.
                    hour = new SimpleDateFormat("HH:mm").format(currentTime);
                    PersianDate date = new PersianDate();
                    MessageTbl messageTbl = new MessageTbl();
                    messageTbl.MessagBody = message;
                    messageTbl.MessageType = 2;
                    messageTbl.Mobile = senderNum.replace("+98", "0");
                    messageTbl.Time = hour;
                    messageTbl.Date = date.getShYear() + "/" + date.getShMonth() + "/" + date.getShDay();
                    // Only the first matching row is updated, even if several rows share the
                    // number.
                    SystemSecurityTbl securityTbl = securityTbls.get(0);
                    // Codes 0001 through 0010 set Type 1 through 10, and each branch saves both
                    // the row and this message. A text shorter than four characters makes
                    // substring throw, and the catch then skips the notification. Texts matching
                    // none of these codes are not stored as written here.
                    if (message.substring(0, 4).equals("0001")) {
                        securityTbl.Type = 1;
                        securityTbl.save();
                        messageTbl.save();

                    } else if (message.substring(0, 4).equals("0002")) {
                        securityTbl.Type = 2;
                        securityTbl.save();
                        messageTbl.save();
                    } else if (message.substring(0, 4).equals("0003")) {
                        securityTbl.Type = 3;
                        securityTbl.save();
                        messageTbl.save();
                    } else if (message.substring(0, 4).equals("0004")) {
                        securityTbl.Type = 4;
                        securityTbl.save();
                        messageTbl.save();
                    } else if (message.substring(0, 4).equals("0005")) {
                        securityTbl.Type = 5;
                        securityTbl.save();
                        messageTbl.save();
                    } else if (message.substring(0, 4).equals("0006")) {
                        securityTbl.Type = 6;
                        securityTbl.save();
                        messageTbl.save();
                    } else if (message.substring(0, 4).equals("0007")) {
                        securityTbl.Type = 7;
                        securityTbl.save();
                        messageTbl.save();
                    } else if (message.substring(0, 4).equals("0008")) {
                        securityTbl.Type = 8;
                        securityTbl.save();
                        messageTbl.save();
                    } else if (message.substring(0, 4).equals("0009")) {
                        securityTbl.Type = 9;
                        securityTbl.save();
                        messageTbl.save();
                    } else if (message.substring(0, 4).equals("0010")) {
                        securityTbl.Type = 10;
                        securityTbl.save();
                        messageTbl.save();
                    } else if (UnitTest.getLogCount(message) >= 1 && UnitTest.getLogCount(message) <= 999) {
                        // TestTbl acts as a one-row buffer for the payloads of earlier parts of a
                        // multi-part log batch.
                        List<TestTbl> testTbls = TestTbl.listAll(TestTbl.class);
                        if (testTbls.isEmpty()) {
                            // The first two header characters are this part's number and the total
                            // number of parts. For example, "!!" gives 1 and 1, a single-part
                            // batch decoded at once. "!\"" gives 1 and 2, so the payload is stored
                            // to wait for part 2.
                            if (UnitTest.getCurrentSmsNumber(message) == UnitTest.getCountSms(message)) {
                                UnitTest.translateLog(UnitTest.getMessageLogs(message), UnitTest.getLogCount(message), senderNum);
                                // Clearing the buffer lets the next batch start from an empty
                                // TestTbl.
                                TestTbl.deleteAll(TestTbl.class);
                            } else {
                                // AllLog keeps the count from the first part, but the final decode
                                // uses the count from the last part's header.
                                TestTbl testTbl = new TestTbl();
                                testTbl.Message = UnitTest.getMessageLogs(message);
                                testTbl.AllLog = UnitTest.getLogCount(message);
                                testTbl.save();

                            }
                        } else {
                            if (UnitTest.getCurrentSmsNumber(message) == UnitTest.getCountSms(message)) {
                                // The buffered payload is placed before this part's payload, so
                                // the decoder sees the parts in arrival order. Nothing reorders
                                // them by part number.
                                UnitTest.translateLog(testTbls.get(0).Message + UnitTest.getMessageLogs(message),
                                        UnitTest.getLogCount(message), senderNum);
                                TestTbl.deleteAll(TestTbl.class);

                            } else {
                                TestTbl testTbl = testTbls.get(0);
                                // Each middle part is appended to the single buffered row in the
                                // order it arrives.
                                testTbl.Message = testTbls.get(0).Message + UnitTest.getMessageLogs(message);
                                testTbl.save();
                            }
                        }
                    }

                    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
                    Intent onIntent = new Intent(context, SendActiveSmsActivity.class);

                    Intent openIntent = new Intent(context, SplashActivity.class);
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    Intent offIntent = new Intent(context, SensDisableSmsActivity.class);

                    // All three share request code 0, but their Intents target different
                    // activities, so Android keeps three distinct PendingIntents.
                    // FLAG_UPDATE_CURRENT refreshes their extras.
                    PendingIntent on = PendingIntent.getActivity(context, 0, onIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent off = PendingIntent.getActivity(context, 0, offIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent open = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder;
                    String channelId = context.getString(R.string.default_notification_channel_id);

                    // The notification reflects the row for the user's own saved number, not
                    // necessarily the sender's. If no row matches, tbls.get(0) below throws and
                    // the catch logs it, so no notification is posted.
                    List<SystemSecurityTbl> tbls = SystemSecurityTbl.find(SystemSecurityTbl.class,
                            "Mobile_Number =?", getMobile.getMobile(context));

                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The channel is created once, and its name is taken from SystemName at
                        // that moment. Later name changes do not rename an existing channel.
                        if (mNotificationManager.getNotificationChannel(channelId) == null) {

                            NotificationChannel mChannel = new NotificationChannel(channelId, tbls.get(0).SystemName + "\thello...", NotificationManager.IMPORTANCE_DEFAULT);
                            mChannel.enableVibration(true);
                            mChannel.setShowBadge(false);
                            mNotificationManager.createNotificationChannel(mChannel);
                        }
                        mBuilder = new NotificationCompat.Builder(context, channelId);

                    } else {

                        // Below Android O, NotificationCompat ignores the channel id.
                        mBuilder = new NotificationCompat.Builder(context, channelId);
                    }
                    mBuilder.setSmallIcon(R.drawable.icon_notification);
                    mBuilder.setOngoing(true);
                    // The mode defaults to 3 when unset. With any value other than 1, 2 or 3, no
                    // color or title is set, though the notification is still posted unless the
                    // value is 0.
                    switch (getMobile.getNotif(context)) {
                        case 1:
                            // In mode 1, Types 1, 3, 8 and 9 show red and Types 2, 5, 7 and 10
                            // show green. Types 4 and 6 keep the default color.
                            if (tbls.get(0).Type == 3 || tbls.get(0).Type == 8
                                    || tbls.get(0).Type == 1 || tbls.get(0).Type == 9) {

                                mBuilder.setColor(context.getResources().getColor(R.color.material_red));
                            } else if (tbls.get(0).Type == 5 || tbls.get(0).Type == 7
                                    || tbls.get(0).Type == 10 || tbls.get(0).Type == 2) {

                                mBuilder.setColor(context.getResources().getColor(R.color.material_green));

                            }
                            // A null or empty part name falls back to a fixed label after the
                            // system name.
                            if (tbls.get(0).SystemOneName == null || tbls.get(0).SystemOneName.equals("")) {
                                mBuilder.setContentTitle(tbls.get(0).SystemName + "\t" + "(بخش یک)");

                            } else {
                                mBuilder.setContentTitle(tbls.get(0).SystemName + "\t" + tbls.get(0).SystemOneName);

                            }
                            break;
                        case 2:

                            // In mode 2, Types 1, 4, 7 and 9 are red and Types 2, 6, 8 and 10 are
                            // green. Types 3 and 5 keep the default color.
                            if (tbls.get(0).Type == 4 || tbls.get(0).Type == 7
                                    || tbls.get(0).Type == 1 || tbls.get(0).Type == 9) {

                                mBuilder.setColor(context.getResources().getColor(R.color.material_red));
                            } else if (tbls.get(0).Type == 6 || tbls.get(0).Type == 8
                                    || tbls.get(0).Type == 10 || tbls.get(0).Type == 2) {

                                mBuilder.setColor(context.getResources().getColor(R.color.material_green));
                            }
                            if (tbls.get(0).SystemTwoName == null || tbls.get(0).SystemTwoName.equals("")) {
                                mBuilder.setContentTitle(tbls.get(0).SystemName + "\t" + "(بخش دو)");

                            } else {
                                mBuilder.setContentTitle(tbls.get(0).SystemName + "\t" + tbls.get(0).SystemTwoName);

                            }
                            break;
                        case 3:
                            // In mode 3 only Types 1 and 9 (red) and Types 2 and 10 (green) change
                            // the color.
                            if (tbls.get(0).Type == 1 || tbls.get(0).Type == 9) {

                                mBuilder.setColor(context.getResources().getColor(R.color.material_red));
                            } else if (tbls.get(0).Type == 2 || tbls.get(0).Type == 10) {

                                mBuilder.setColor(context.getResources().getColor(R.color.material_green));
                            }
                            mBuilder.setContentTitle(tbls.get(0).SystemName + "\t" + "(کل سیستم)");
                            break;
                    }

                    mBuilder.setAutoCancel(true);
                    mBuilder.addAction(R.drawable.ic_lock_noti, "\t\t\tفعال\t\t", on);
                    mBuilder.addAction(R.drawable.ic_unlock_noti, "\t\t\tغیر فعال\t\t", off);
                    mBuilder.setContentIntent(open);

                    // A fixed id of 100 means each update replaces the previous notification, and
                    // mode 0 removes it instead of posting.
                    if (getMobile.getNotif(context) == 0)
                        mNotificationManager.cancel(100);
                    else mNotificationManager.notify(100, mBuilder.build());

                }

            } catch (Exception e) {
                // Every failure above is logged and swallowed, so the broadcast ends quietly. This
                // covers missing PDUs, short text, a bad log header or no row for the saved
                // number.
                Log.e("SmsReceiver", "Exception smsReceiver" + e);

            }
        }
    }

    private void msg(Context c, String s) {
        Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
    }


    /**
     * Queries every row of the SMS provider and reads columns by position 0 to 5, so it depends on
     * the provider's column order. The address must equal number exactly, with no +98 rewriting.
     * Each matching row is first marked read and then deleted by id, with a date condition taken
     * from column 4.
     */
    public static void deleteSms(String number, Context context) {
        try {
            Uri uriSms = Uri.parse("content://sms/");
            Cursor c = context.getContentResolver().query(uriSms,
                    null, null, null, null);

            // An empty or null cursor skips the loop.
            if (c != null && c.moveToFirst()) {
                do {
                    long id = c.getLong(0);
                    long threadId = c.getLong(1);
                    String address = c.getString(2);
                    String body = c.getString(5);
                    String date = c.getString(3);
                    Log.e("log>>>",
                            "0--->" + c.getString(0) + "1---->" + c.getString(1)
                                    + "2---->" + c.getString(2) + "3--->"
                                    + c.getString(3) + "4----->" + c.getString(4)
                                    + "5---->" + c.getString(5));
                    Log.e("log>>>", "date" + c.getString(0));
                    if (address.equals(number)) {
                        ContentValues values = new ContentValues();
                        values.put("read", true);
                        context.getContentResolver().update(
                                Uri.parse("content://sms/")
                                , values, "_id=" + id, null);
                        context.getContentResolver().delete(
                                Uri.parse("content://sms/" + id), "date=?",
                                new String[]{ c.getString(4)
                                });
                        Log.e("log>>>", "Delete success.........");
                    }
                } while (c.moveToNext());
            }
            if (c != null) c.close();
        } catch (Exception e) {
            // Failures, such as a missing SMS permission, are only logged.
            Log.e("log>>>", e.toString());
        }
    }
}
