/*
 * Checks that the two actions of the ongoing panel notification start activities that send the
 * current panel's enable or disable command and then finish. fire reads the activity class from an
 * action's PendingIntent and builds that activity with the same intent. The "notif" preference
 * chooses whether the actions target the whole system, part one or part two, and an app password
 * makes them ask for it first.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The notification's lock and unlock actions send the panel's enable/disable command. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionsTest extends AppTestSupport {
    /**
     * The same "mobile" preferences file that the app reads its "notif" level and password
     * settings from.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mobile", 0);

    @SuppressWarnings("unchecked")
    private static Activity fire(int action) {
        // The notification with id 100, as read by PanelSpinnerTest.
        Notification n = PanelSpinnerTest.notification();
        Intent intent = shadowOf(n.actions[action].actionIntent).getSavedIntent();
        try {
            // The action's intent names the activity class to build; a missing class fails the
            // test.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertSent(String text, Activity activity) {
        assertEquals("09121111111", lastSms().getDestinationAddress());
        assertEquals(text, lastSms().getText());
        // The activity finishes after sending.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockAndUnlockSendTheWholeSystemCommands() {
        addPanel("Home", "09121111111", "1234");
        startMain();
        assertSent("A1234A1", fire(0));
        assertSent("A1234A0", fire(1));
    }

    @Test
    public void partLevelsSendThePartCommands() {
        addPanel("Home", "09121111111", "1234");
        startMain();
        // Row level−1 holds the commands for level 1 (part one) and level 2 (part two); action 0
        // sends the enable command ending in 1, action 1 the disable command ending in 0.
        String[][] codes = {{"A1234A11", "A1234A10"}, {"A1234A21", "A1234A20"}};
        for (int level = 1; level <= 2; level++) {
            prefs.edit().putInt("notif", level).apply();
            assertSent(codes[level - 1][0], fire(0));
            assertSent(codes[level - 1][1], fire(1));
        }
    }

    @Test
    public void withTheAppPasswordOnTheActionsAskForItFirst() {
        addPanel("Home", "09121111111", "1234");
        startMain();
        // With "IsPassword" on, each action first shows a password dialog that checks against the
        // stored "password".
        prefs.edit().putBoolean("IsPassword", true).putString("password", "9999").apply();
        for (int action = 0; action < 2; action++) {
            Activity activity = fire(action);
            Dialog dialog = dialog();
            type(dialog, R.id.pass_edt, "1111");
            click(dialog, R.id.ok_pass_btn);
            // A wrong password shows the Persian error toast and sends nothing.
            assertEquals("رمز اشتباه است", ShadowToast.getTextOfLatestToast());
            assertNull(lastSms());
            type(dialog, R.id.pass_edt, "9999");
            click(dialog, R.id.ok_pass_btn);
            assertSent(action == 0 ? "A1234A1" : "A1234A0", activity);
            // Clears the last SMS so that the next round's assertNull checks that round only.
            shadowOf(android.telephony.SmsManager.getDefault()).clearLastSentTextMessageParams();
        }
    }
}
