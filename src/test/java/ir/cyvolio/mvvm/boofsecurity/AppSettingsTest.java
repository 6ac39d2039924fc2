/*
 * Exercises the settings screen along two paths. The drawer starts SettingActivity, whose layout
 * root is my_frame, and the options menu shows the same settings inside MainActivity's
 * contact_frame. Every case reads and writes the mobile SharedPreferences through prefs, under the
 * keys send_sms, notif, IsPassword and password. The passwords helper fills the newest
 * app-password dialog; a null second value leaves the repeat field alone, for dialogs that ask
 * only for the current password.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.view.View;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app settings screen (drawer and options menu) and the app password dialogs it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest extends AppTestSupport {
    /**
     * This is the same preferences file that addPanel writes the current mobile into.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mobile", 0);

    /**
     * A panel is stored first so the main screen opens without the add-panel dialog and the
     * settings have a current panel to work with.
     */
    private SettingActivity openFromDrawer() {
        addPanel("Home", "09121111111", "1234");
        MainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.setting_menu, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Runs the work SettingActivity posted during setup before the caller starts tapping.
        idle();
        return settings;
    }

    private static void passwords(String pass, String again) {
        Dialog dialog = dialog();
        type(dialog, R.id.pass_edt, pass);
        // Dialogs that ask only for the current password have no repeat field to fill.
        if (again != null) type(dialog, R.id.pass_new_edt, again);
        click(dialog, R.id.ok_pass_btn);
    }

    @Test
    public void drawerSettingsSaveSendModeAndNotifLevelAndPostTheNotification() {
        // with the notification off at start, the first save creates its channel, without vibration
        prefs.edit().putBoolean("firstRun", false).putInt("notif", 0).apply();
        SettingActivity settings = openFromDrawer();
        View screen = settings.findViewById(R.id.my_frame);
        // radioButton2 turns send_sms off, enable_notif_one picks level 1, and button11 saves both
        // and posts the notification.
        click(screen, R.id.radioButton2);
        click(screen, R.id.enable_notif_one);
        click(screen, R.id.button11);
        assertFalse(prefs.getBoolean("send_sms", true));
        assertEquals(1, prefs.getInt("notif", 0));
        // The title joins the panel name and a section label with a tab.
        assertEquals("Home\t(بخش یک)", PanelSpinnerTest.notification().extras.getString(Notification.EXTRA_TITLE));
        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel created by this first save has vibration off.
        assertFalse(manager.getNotificationChannel(settings.getString(R.string.default_notification_channel_id)).shouldVibrate());
        // Saving also closes SettingActivity.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void optionsMenuSettingsTurnTheNotificationOff() {
        addPanel("Home", "09121111111", "1234");
        MainActivity main = startMain();
        // With a panel stored and the default notification level, the main screen posts the
        // notification as it starts.
        assertNotNull(PanelSpinnerTest.notification());
        shadowOf(main).clickMenuItem(R.id.setting_menu);
        idle();
        // The options menu shows the settings inside MainActivity rather than starting a new
        // activity.
        View screen = main.findViewById(R.id.contact_frame);
        click(screen, R.id.disable_notif);
        click(screen, R.id.button11);
        // A default of 3 makes a missing key fail the check instead of reading as 0.
        assertEquals(0, prefs.getInt("notif", 3));
        // Level 0 removes the posted notification.
        assertNull(PanelSpinnerTest.notification());
    }

    @Test
    public void newPasswordMustBeFilledMatchingAndFourToSixteenLong() {
        View screen = openFromDrawer().findViewById(R.id.my_frame);
        // With no app password set, this button opens the two-field new-password dialog straight
        // away.
        click(screen, R.id.set_new_password_btn);
        passwords("", "");
        assertEquals("همه ورودی ها را پر کنید", ShadowToast.getTextOfLatestToast());
        passwords("1234", "1235");
        assertEquals("رمز ها برابر نیستند", ShadowToast.getTextOfLatestToast());
        passwords("123", "123");
        // The checks run in order (empty, then mismatch, then length), so a matching
        // three-character pair reaches the 4 to 16 length rule.
        assertEquals("رمز باید بین ۴ تا ۱۶ کاراکتر باشد", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("IsPassword", false));
        passwords("12345", "12345");
        // The dialog closes only when a new password is accepted.
        assertFalse(dialog().isShowing());
        assertEquals("12345", prefs.getString("password", ""));
        assertTrue(prefs.getBoolean("IsPassword", false));
    }

    @Test
    public void changingOrSwitchingThePasswordAsksForTheCurrentOne() {
        // Starts with the app password on, so every change must first pass the current password.
        prefs.edit().putBoolean("IsPassword", true).putString("password", "1111").apply();
        View screen = openFromDrawer().findViewById(R.id.my_frame);
        // Switching the password off asks for the current one; a wrong value shows a toast and
        // keeps it on.
        click(screen, R.id.password_disable_radio);
        passwords("2222", null);
        assertEquals("رمز اشتباه است", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("IsPassword", false));
        passwords("1111", null);
        assertFalse(prefs.getBoolean("IsPassword", false));
        click(screen, R.id.password_enable_radio);
        passwords("1111", null);
        assertTrue(prefs.getBoolean("IsPassword", false));

        // With a password set, the new-password button first asks for the current one, then opens
        // a second dialog for the new pair, which the next passwords call fills.
        click(screen, R.id.set_new_password_btn);
        passwords("2222", null);
        assertEquals("رمز اشتباه است", ShadowToast.getTextOfLatestToast());
        passwords("1111", null);
        passwords("3333", "3333");
        assertEquals("3333", prefs.getString("password", ""));
        assertTrue(prefs.getBoolean("IsPassword", false));
    }
}
