/*
 * Drives the main tab of MainActivity under Robolectric and checks the SMS commands its buttons
 * send, the lock icons and title colours it derives from the stored panel's Type, and renaming
 * part one by a long press. Each test first stores a panel through addPanel, then starts
 * MainActivity, because the tab reads the current panel when it is built. Commands are checked
 * either as a sent SMS through lastSms or, when the "send_sms" preference is off, as an SMS-app
 * intent. The last test counts the tab's refresh threads as tabs are switched.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main tab's commands, its lock state from the panel's Type, and renaming a part. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest extends AppTestSupport {

    @Test
    public void enablesWholeSystemAndRenamesPartOne() {
        addPanel("Home", "09123456789", "1234");
        MainActivity main = startMain();
        // A click asks for confirmation first; confirmSend accepts it, and only then is the SMS
        // sent and logged.
        click(main, R.id.all_enable);
        confirmSend();
        assertEquals("09123456789", lastSms().getDestinationAddress());
        // The command is 'A', the panel password, 'A', then 1 for enabling the whole system.
        assertEquals("A1234A1", lastSms().getText());
        // Each sent command is also kept in MessageTbl.
        assertEquals("A1234A1", MessageTbl.listAll(MessageTbl.class).get(0).MessagBody);

        TextView label = main.findViewById(R.id.oneTextView);
        // A long press on the part-one title opens the rename dialog; idle lets it appear before
        // dialog() fetches it.
        label.performLongClick();
        idle();
        Dialog dialog = dialog();
        type(dialog, R.id.editText6, "Gate");
        click(dialog, R.id.button19);
        // The name is stored wrapped in parentheses.
        assertEquals("(Gate)", SystemSecurityTbl.listAll(SystemSecurityTbl.class).get(0).SystemOneName);
        // The title shows a fixed Persian prefix followed by the stored, bracketed name.
        assertEquals("بخش یک(Gate)", label.getText().toString());
        label.performLongClick();
        idle();
        // Reopening the dialog shows the name without its parentheses, so they are stripped when
        // the field is filled.
        assertEquals("Gate", ((TextView) dialog().findViewById(R.id.editText6)).getText().toString());
    }

    /** Each button's template with the password; only the emergency command ignores the send mode. */
    @Test
    public void eachButtonSendsItsCommandEmergencyAlwaysByTheApp() {
        addPanel("Home", "09123456789", "1234");
        // With "send_sms" false, commands go to an SMS app as an intent instead of being sent
        // directly.
        RuntimeEnvironment.getApplication().getSharedPreferences("mobile", Context.MODE_PRIVATE)
                .edit().putBoolean("send_sms", false).apply();
        MainActivity main = startMain();
        // The ids and sms arrays are parallel: button i must produce command i; for example
        // one_enable gives the password between 'A's followed by 11.
        int[] ids = {R.id.all_disable, R.id.one_disable, R.id.one_enable, R.id.tow_disable, R.id.tow_enable, R.id.button5};
        String[] sms = {"A1234A0", "A1234A10", "A1234A11", "A1234A20", "A1234A21", "C1234C1"};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            confirmSend();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("smsto:09123456789", intent.getDataString());
            assertEquals(sms[i], intent.getStringExtra("sms_body"));
        }
        // Nothing was sent directly while the mode was off.
        assertNull(lastSms());
        // button4 sends directly even with "send_sms" off, and starts no activity.
        click(main, R.id.button4);
        confirmSend();
        assertEquals("A1234AA01", lastSms().getText());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Type -> icons (L lock, U unlock, R red, G green: all, one, two) and title colours. */
    @Test
    public void typeSetsLockIconsAndColours() {
        SystemSecurityTbl panel = addPanel("Home", "09123456789", "1234");
        MainActivity main = startMain();
        // Each row is a Type, six icon letters in the order of images, and three colour letters
        // for the titles. For example, Type 3 gives lock/unlock for the whole system, lock/red
        // lock for part one and lock/unlock for part two, with only the part-one title red.
        String[][] cases = {{"1", "LRLRLR", "RRR"}, {"9", "LRLRLR", "RRR"}, {"2", "GUGUGU", "GGG"},
                {"10", "GUGUGU", "GGG"}, {"3", "LULRLU", "WRW"}, {"4", "LULULR", "WWR"}, {"5", "LUGULU", "WGW"},
                {"6", "LULUGU", "WWG"}, {"7", "LUGULR", "WGR"}, {"8", "LULRGU", "WRG"}, {"0", "LULULU", "WWW"}};
        int[] images = {R.id.allEnableImage, R.id.allDisableImage, R.id.oneEnableImage, R.id.oneDisableImage,
                R.id.towEnableImage, R.id.towDisableImage};
        int[] titles = {R.id.mainTextView, R.id.oneTextView, R.id.towTextView};
        for (String[] c : cases) {
            // The Type is saved to the database, and switching to tab 3 and back rebuilds the main
            // tab so that it reads the new value.
            panel.Type = Integer.parseInt(c[0]);
            panel.save();
            showTab(main, 3);
            showTab(main, 0);
            for (int i = 0; i < images.length; i++) {
                // Robolectric records which drawable resource each ImageView was set from.
                int res = shadowOf(((ImageView) main.findViewById(images[i])).getDrawable()).getCreatedFromResId();
                assertEquals("Type " + c[0] + " image " + i, icon(c[1].charAt(i)), res);
            }
            for (int i = 0; i < titles.length; i++) {
                int color = ((TextView) main.findViewById(titles[i])).getCurrentTextColor();
                assertEquals("Type " + c[0] + " title " + i, colour(c[2].charAt(i)), color);
            }
        }
    }

    @Test
    public void controlsSendNothingBeforeAPanelIsStored() {
        MainActivity main = startMain();
        click(main, R.id.all_enable);
        click(main, R.id.relay_enable);
        assertNull(lastSms());
        assertNotNull(dialog().findViewById(R.id.editText3));
    }

    /** The main and relay tabs' two-second refresh threads end with their views. */
    @Test
    public void refreshThreadsEndWithTheirViews() throws InterruptedException {
        addPanel("Home", "09123456789", "1234");
        MainActivity main = startMain();
        // Two refresh threads run while the main tab is shown.
        assertEquals(2, refreshThreads());
        showTab(main, 3);
        // They end once tab 3 replaces the main tab's views, and come back when it returns.
        assertEquals(0, refreshThreads());
        showTab(main, 0);
        assertEquals(2, refreshThreads());
    }

    private static int refreshThreads() throws InterruptedException {
        // The pause gives the threads time to start or stop before they are counted.
        Thread.sleep(200);
        // Only threads found by threadsRunning under the fragment package prefix are counted.
        return threadsRunning("ir.cyvolio.mvvm.boofsecurity.fragment.").size();
    }

    private static int icon(char c) {
        // Any letter other than L, U or R maps to the green lock.
        return c == 'L' ? R.drawable.lock : c == 'U' ? R.drawable.unlock : c == 'R' ? R.drawable.ic_lock_red : R.drawable.ic_lock_green;
    }

    private static int colour(char c) {
        // Any letter other than R or G maps to white.
        return c == 'R' ? Color.RED : c == 'G' ? Color.GREEN : Color.WHITE;
    }
}
