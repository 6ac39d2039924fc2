/*
 * Checks the toolbar panel spinner and the ongoing notification it posts for the chosen panel.
 * Picking a panel stores its number in the "mobile" preference and posts notification 100. Its
 * title and colour come from the "notif" level and the panel's Type, and its two actions point at
 * the send activities. The dropdown rows' edit and delete buttons change the stored panels, and
 * their dialogs restart MainActivity. notification() is also used by NotificationActionsTest.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Spinner;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;
import ir.cyvolio.mvvm.boofsecurity.activity.SendActiveSmsActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.SensDisableSmsActivity;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The panels spinner in the toolbar, its ongoing notification and its dropdown rows' edit and delete buttons. */
@RunWith(RobolectricTestRunner.class)
public class PanelSpinnerTest extends AppTestSupport {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mobile", 0);

    static Notification notification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The panel notification is always posted with id 100.
        return shadowOf(nm).getNotification(100);
    }

    private static String target(Notification n, int action) {
        // Reads the activity class named by an action's PendingIntent.
        return shadowOf(n.actions[action].actionIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void pickingAPanelMakesItCurrentAndPostsItsNotificationNewOpensTheAddDialog() {
        addPanel("Home", "09121111111", "1234");
        addPanel("Shop", "09122222222", "5678");
        Spinner spinner = startMain().findViewById(R.id.spinner);
        pick(spinner, 0);
        // Picking a panel makes it current through the "mobile" preference.
        assertEquals("09121111111", prefs.getString("mobile", ""));
        Notification n = notification();
        assertEquals("Home\t(کل سیستم)", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(2, n.actions.length);
        assertEquals(SendActiveSmsActivity.class.getName(), target(n, 0));
        assertEquals(SensDisableSmsActivity.class.getName(), target(n, 1));

        // Position 2 lies past the two panels; it opens the add dialog and the selection goes back
        // to position 1.
        pick(spinner, 2);
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.editText3));
        assertEquals(1, spinner.getSelectedItemPosition());
    }

    @Test
    public void notificationTitleAndColourFollowTheNotifLevelAndPanelType() {
        SystemSecurityTbl panel = addPanel("Home", "09121111111", "1234");
        panel.Type = 7;
        panel.SystemOneName = "Hall";
        panel.save();
        addPanel("Shop", "09122222222", "5678");
        // "firstRun" is set to false before the activity starts.
        prefs.edit().putBoolean("firstRun", false).apply();
        Spinner spinner = startMain().findViewById(R.id.spinner);
        int red = Color.parseColor("#E53935"), green = Color.parseColor("#43A047");
        // Each row is a "notif" level, the expected title and the expected colour. Type 7 makes
        // part one green and part two red, so level 1 shows the name Hall in green, level 2 the
        // default part-two title in red, and level 3 the whole system in the default colour.
        Object[][] levels = {{1, "Home\tHall", green}, {2, "Home\t(بخش دو)", red}, {3, "Home\t(کل سیستم)", Notification.COLOR_DEFAULT}};
        for (Object[] level : levels) {
            prefs.edit().putInt("notif", (Integer) level[0]).apply();
            // Picking the other panel and then this one again reposts the notification with the
            // new level.
            pick(spinner, 1);
            pick(spinner, 0);
            Notification n = notification();
            assertEquals(level[1], n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(level[2], n.color);
        }
    }

    @Test
    public void dropdownRowsEditAndDeleteAPanel() {
        addPanel("Home", "09121111111", "1234");
        addPanel("Shop", "09122222222", "5678");
        new MessageTbl("0001", 2, "09121111111", "1405/1/1", "10:00").save();
        new MessageTbl("0002", 2, "09123333333", "1405/1/1", "10:00").save();
        MainActivity main = startMain();
        Spinner spinner = main.findViewById(R.id.spinner);
        // Edit button of the first dropdown row.
        click(spinner.getAdapter().getDropDownView(0, null, spinner), R.id.button15);
        Dialog edit = dialog();
        // An empty name is rejected with a toast and changes nothing.
        type(edit, R.id.editText3, "");
        click(edit, R.id.button6);
        assertEquals("شماره سیم کارت، نام و پسورد نباید خالی باشد", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.editText3, "Villa");
        type(edit, R.id.editText5, "4321");
        // Spaces in the number are removed before it is stored and looked up.
        type(edit, R.id.editText4, "0912 333 3333");
        click(edit, R.id.button6);
        SystemSecurityTbl home = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", "09123333333").get(0);
        assertEquals("Villa", home.SystemName);
        assertEquals("4321", home.Password);
        // The edited panel stays current under its new number.
        assertEquals("09123333333", prefs.getString("mobile", ""));
        // the old number's messages go with it; the new number's stay
        assertEquals(0, MessageTbl.count(MessageTbl.class, "Mobile = ?", new String[]{"09121111111"}));
        assertEquals(1, MessageTbl.count(MessageTbl.class, "Mobile = ?", new String[]{"09123333333"}));
        // Saving restarts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Delete button of the second row, then the confirm button of the dialog that follows.
        click(spinner.getAdapter().getDropDownView(1, null, spinner), R.id.button16);
        click(dialog(), R.id.button18);
        assertTrue(SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", "09122222222").isEmpty());
        assertEquals(1, SystemSecurityTbl.count(SystemSecurityTbl.class));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
