/*
 * Activity that, when created, reads the app's default shared preferences: the mobile number, last
 * mobile, relay, SMS-sending flag, notification setting, first-run flag, password flag and
 * password. Each is read with a fallback default.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

public class MobileSave
        extends PreferenceActivity
{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        String Mobile = shared.getString("mobile", "");
        String lastMobile = shared.getString("last_mobile", "");
        String relay = shared.getString("relay", "");
        boolean Sending_Sms = shared.getBoolean("send_sms", false);
        // If a key is missing, notif defaults to 1 and firstRun defaults to true. Every other flag
        // defaults to false and every string to empty.
        int notif = shared.getInt("notif", 1);
        Boolean First_run = shared.getBoolean("firstRun", true);
        Boolean isPassword = shared.getBoolean("IsPassword", false);
        String Pass = shared.getString("password", "");

    }
}
