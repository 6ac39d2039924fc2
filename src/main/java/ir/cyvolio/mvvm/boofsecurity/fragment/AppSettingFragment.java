/*
 * Lets the user set the SMS send method, the app password and which part of the security system
 * gets a status notification, then applies the choices on save. The radio groups start from the
 * stored values, and their listeners keep the user's choices in the fields sms and notif. Only the
 * save button writes those two fields to the "mobile" preferences. Password options are handled at
 * once through PasswordDialog, not on save. After saving, the code either posts an ongoing
 * notification with activate and deactivate actions or removes it when notifications are off, and
 * then closes the screen.
 */
package ir.cyvolio.mvvm.boofsecurity.fragment;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.activity.SendActiveSmsActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.SensDisableSmsActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.SplashActivity;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.dialogs.PasswordDialog;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.util.List;

public class AppSettingFragment extends Fragment {

    TextView smsMethodTitle;
    Button button, newpassBtn;
    RadioGroup radioGroup, radioGroupNotif, passwordRgb;
    View rootView;
    /**
     * Pending SMS choice, taken from the stored value and the radio listener, and written as
     * "send_sms" only when the user saves.
     */
    boolean sms = true;
    /**
     * Pending notification choice, 0 to 3, one value per radio button. On save, 0 cancels the
     * notification and any other value posts it.
     */
    int notif = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_setting, container, false);

        // The views must be bound before the preferences below are used to check their radio
        // buttons.
        init(rootView);

        // The same prefs instance and editor are shared by the listeners and the save button.
        final SharedPreferences prefs = getActivity().getSharedPreferences("mobile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // Calling check before the listener is attached keeps this start-up selection from
        // reaching the listener.
        if (getMobile.getSmsSend(getActivity())) {
            radioGroup.check(R.id.radioButton);
            sms = true;
        } else {
            radioGroup.check(R.id.radioButton2);
            sms = false;
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                switch (checkedId) {
                    case R.id.radioButton:
                        sms = true;
                        break;
                    case R.id.radioButton2:
                        sms = false;
                        break;
                }
            }
        });
        // The same order applies here: the password listener is attached after the first check, so
        // opening the screen does not open a dialog.
        if (prefs.getBoolean("IsPassword", false)) {
            passwordRgb.check(R.id.password_enable_radio);
        } else {
            passwordRgb.check(R.id.password_disable_radio);
        }
        passwordRgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.password_enable_radio:
                        // Enabling opens PasswordDialog mode 5 when no password is stored and mode
                        // 3 when one exists. If the password is already enabled, only a toast is
                        // shown.
                        if (!prefs.getBoolean("IsPassword", false)) {
                            if (prefs.getString("password", "").equals("")) {
                                PasswordDialog.dialogPassword(5, getActivity(), "");
                            } else {
                                PasswordDialog.dialogPassword(3, getActivity(), "");
                            }
                        } else {
                            Toast.makeText(getActivity(), "رمز ورود فعال میباشد.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.password_disable_radio:
                        // Disabling opens mode 4 only while the password is enabled. Both branches
                        // read "IsPassword" at tap time, so they follow whatever the dialogs have
                        // stored since the screen opened.
                        if (prefs.getBoolean("IsPassword", false)) {
                            PasswordDialog.dialogPassword(4, getActivity(), "");
                        } else {
                            Toast.makeText(getActivity(), "رمز ورود غیر فعال میباشد.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });

        // A stored value outside 0 to 3 checks no button and leaves notif at 0.
        switch (getMobile.getNotif(getActivity())) {
            case 0:
                radioGroupNotif.check(R.id.disable_notif);
                notif = 0;
                break;
            case 1:
                radioGroupNotif.check(R.id.enable_notif_one);
                notif = 1;
                break;
            case 2:
                radioGroupNotif.check(R.id.enable_notif_two);
                notif = 2;
                break;
            case 3:
                radioGroupNotif.check(R.id.enable_notif_all);
                notif = 3;
                break;
        }
        radioGroupNotif.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                switch (checkedId) {
                    case R.id.disable_notif:
                        notif = 0;
                        break;
                    case R.id.enable_notif_one:
                        notif = 1;
                        break;
                    case R.id.enable_notif_two:
                        notif = 2;
                        break;
                    case R.id.enable_notif_all:
                        notif = 3;
                        break;
                }
            }
        });
        // Opens mode 2 when a password is stored. Otherwise it opens mode 5, the same mode used to
        // enable a password when none is stored.
        newpassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefs.getString("password", "").equals("")) {
                    PasswordDialog.dialogPassword(2, getActivity(), "");
                } else {
                    PasswordDialog.dialogPassword(5, getActivity(), "");
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                // Both values go through the one editor. Each apply updates the in-memory
                // preferences at once and writes to disk in the background.
                editor.putBoolean("send_sms", sms);
                editor.apply();

                editor.putInt("notif", notif);
                editor.apply();

                RemoteViews contentView = new RemoteViews(getActivity().getPackageName(), R.layout.custom_notification);
                Intent sendActiveIntent = new Intent(getActivity(), SendActiveSmsActivity.class);
                Intent splashIntent = new Intent(getActivity(), SplashActivity.class);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent sensDisableSmsIntent = new Intent(getActivity(), SensDisableSmsActivity.class);

                // All three PendingIntents use request code 0, but they target different
                // activities, so they stay separate. FLAG_UPDATE_CURRENT only refreshes the extras
                // of a matching intent.
                PendingIntent activePendingIntent = PendingIntent.getActivity(getActivity(), 0, sendActiveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent disablePendingIntent = PendingIntent.getActivity(getActivity(), 0, sensDisableSmsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent contentPendingIntent = PendingIntent.getActivity(getActivity(), 0, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The same channel id is passed to the builder on every version, and before
                // Android O the builder ignores it.
                String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);

                NotificationCompat.Builder builder;
                // The first matching row for the stored mobile number supplies the SystemName, the
                // part names and the Type used for the channel name, the title and the colour.
                List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel is created only when it is missing, so its name keeps the
                    // SystemName from the first save even if that name changes later.
                    if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, systemSecurityTbls.get(0).SystemName + "\t" + "hello...", NotificationManager.IMPORTANCE_DEFAULT);
                        // A non-empty pattern turns vibration on, so it is set before vibration is
                        // turned off.
                        notificationChannel.setVibrationPattern(new long[]{100, 200});
                        notificationChannel.enableVibration(false);
                        notificationChannel.setShowBadge(false);
                        notificationManager.createNotificationChannel(notificationChannel);

                    }
                    builder = new NotificationCompat.Builder(getActivity(), NOTIFICATION_CHANNEL_ID);
                } else {
                    builder = new NotificationCompat.Builder(getActivity(), NOTIFICATION_CHANNEL_ID);
                }
                // Marked ongoing, so the user cannot swipe the notification away.
                builder.setSmallIcon(R.drawable.icon_notification);
                builder.setOngoing(true);
                // The title and colour come from the notification choice read back through
                // getMobile.getNotif. Each case tests Type against its own lists, and a Type in
                // neither list sets no colour. For example, Type 7 gives green for choice 1, red
                // for choice 2 and no colour for choice 3.
                switch (getMobile.getNotif(getActivity())) {
                    case 1:
                        if (systemSecurityTbls.get(0).Type == 3 || systemSecurityTbls.get(0).Type == 8 || systemSecurityTbls.get(0).Type == 1 || systemSecurityTbls.get(0).Type == 9) {
                            builder.setColor(getResources().getColor(R.color.material_red));
                        } else if (systemSecurityTbls.get(0).Type == 5 || systemSecurityTbls.get(0).Type == 7 || systemSecurityTbls.get(0).Type == 10 || systemSecurityTbls.get(0).Type == 2) {
                            builder.setColor(getResources().getColor(R.color.material_green));
                        }
                        // A null or empty part name falls back to SystemName followed by a fixed
                        // label.
                        if (systemSecurityTbls.get(0).SystemOneName != null && !systemSecurityTbls.get(0).SystemOneName.equals("")) {
                            builder.setContentTitle(systemSecurityTbls.get(0).SystemName + "\t" + systemSecurityTbls.get(0).SystemOneName);
                        } else {
                            builder.setContentTitle(systemSecurityTbls.get(0).SystemName + "\t" + "(بخش یک)");
                        }
                        break;
                    case 2:
                        if (systemSecurityTbls.get(0).Type == 4 || systemSecurityTbls.get(0).Type == 7 || systemSecurityTbls.get(0).Type == 1 || systemSecurityTbls.get(0).Type == 9) {
                            builder.setColor(getResources().getColor(R.color.material_red));
                        } else if (systemSecurityTbls.get(0).Type == 6 || systemSecurityTbls.get(0).Type == 8 || systemSecurityTbls.get(0).Type == 10 || systemSecurityTbls.get(0).Type == 2) {
                            builder.setColor(getResources().getColor(R.color.material_green));
                        }
                        if (systemSecurityTbls.get(0).SystemTwoName != null && !systemSecurityTbls.get(0).SystemTwoName.equals("")) {
                            builder.setContentTitle(systemSecurityTbls.get(0).SystemName + "\t" + systemSecurityTbls.get(0).SystemTwoName);
                        } else {
                            builder.setContentTitle(systemSecurityTbls.get(0).SystemName + "\t" + "(بخش دو)");
                        }
                        break;
                    case 3:
                        if (systemSecurityTbls.get(0).Type == 1 || systemSecurityTbls.get(0).Type == 9) {
                            builder.setColor(getResources().getColor(R.color.material_red));
                        } else if (systemSecurityTbls.get(0).Type == 2 || systemSecurityTbls.get(0).Type == 10) {
                            builder.setColor(getResources().getColor(R.color.material_green));
                        }
                        // The whole-system choice always uses a fixed label after SystemName.
                        builder.setContentTitle(systemSecurityTbls.get(0).SystemName + "\t" + "(کل سیستم)");
                        break;
                }
                builder.setAutoCancel(true);
                // The first action starts SendActiveSmsActivity and the second starts
                // SensDisableSmsActivity. Tapping the body opens SplashActivity with
                // FLAG_ACTIVITY_CLEAR_TOP.
                builder.addAction(R.drawable.ic_lock_noti, "\t\t\t" + "فعال" + "\t\t", activePendingIntent);
                builder.addAction(R.drawable.ic_unlock_noti, "\t\t\t" + "غیر فعال" + "\t\t", disablePendingIntent);
                builder.setContentIntent(contentPendingIntent);

                // Id 100 is used for both posting and cancelling, so each save replaces or removes
                // the one notification. This test uses the field notif, while the switch above
                // used getNotif.
                if (notif == 0) {
                    notificationManager.cancel(100);
                } else {
                    notificationManager.notify(100, builder.build());
                }

                // Leaves the screen once the settings are saved.
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }

    /**
     * Looks up the views by id in the inflated layout. It runs before any of them is checked or
     * given a listener.
     */
    private void init(View root) {
        smsMethodTitle = root.findViewById(R.id.checkBox);
        button = root.findViewById(R.id.button11);
        newpassBtn = root.findViewById(R.id.set_new_password_btn);
        radioGroup = root.findViewById(R.id.my_radio);
        passwordRgb = root.findViewById(R.id.password_rgp);
        radioGroupNotif = root.findViewById(R.id.my_radio_notif);
    }
}
