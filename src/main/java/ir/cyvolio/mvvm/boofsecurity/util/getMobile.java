/*
 * Reads user settings from the private "mobile" SharedPreferences file, with Activity and Context
 * overloads. These cover the saved mobile number (null when unset or empty), the notification mode
 * under "notif" (3 when unset) and whether sending SMS is enabled. SmsReceiver uses the Context
 * versions to choose the system row and the notification layout.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class getMobile {

    public static String getMobile(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("mobile", Activity.MODE_PRIVATE);
        String mobile;
        // An empty stored value counts as unset, so callers get null rather than "".
        if (prefs.getString("mobile", "").equals(""))
            mobile = null;
        else
            mobile = prefs.getString("mobile", "");
        return mobile;
    }
    public static int getNotif(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("mobile", Activity.MODE_PRIVATE);
        // 3 is the default mode, and SmsReceiver treats 0 as turning the notification off.
        return prefs.getInt("notif", 3);
    }
    public static int getNotif(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mobile", Context.MODE_PRIVATE);
        return prefs.getInt("notif", 3);
    }
    public static String getMobile(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mobile", Context.MODE_PRIVATE);
        String mobile;
        if (prefs.getString("mobile", "").equals(""))
            mobile = null;
        else
            mobile = prefs.getString("mobile", "");

        return mobile;
    }
    public static boolean getSmsSend(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("mobile", Activity.MODE_PRIVATE);
        boolean sendSms;
        // With no saved number, sending is reported off whatever "send_sms" holds; otherwise it
        // defaults to true.
        if (prefs.getString("mobile", "").equals(""))
            sendSms = false;
        else
            sendSms = prefs.getBoolean("send_sms", true);
        return sendSms;
    }
}
