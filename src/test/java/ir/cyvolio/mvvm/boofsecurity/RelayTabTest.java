/*
 * Checks the relay tab: renaming a relay from the edit button of its spinner's dropdown row, and
 * the enable, disable and status commands for the chosen relay. Spinner position p stands for
 * relay number p + 1, which appears in each command after the password. The tab reloads its list
 * every two seconds, which the second test waits through.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.model.RelayTbl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The relay tab's spinner, the rename from its dropdown, and the relay commands. */
@RunWith(RobolectricTestRunner.class)
public class RelayTabTest extends AppTestSupport {

    @Test
    public void renamesRelayAndSwitchesItOn() {
        addPanel("Home", "09123456789", "1234");
        MainActivity main = startMain();
        Spinner spinner = main.findViewById(R.id.relay_spinner);
        // Row 2 is relay number 3.
        click(spinner.getAdapter().getDropDownView(2, null, spinner), R.id.button15);
        Dialog dialog = dialog();
        type(dialog, R.id.editText6, "Door");
        click(dialog, R.id.button19);
        RelayTbl relay = RelayTbl.find(RelayTbl.class, "Relay_Number =?", "3").get(0);
        // The relay name is stored as typed, without parentheses.
        assertEquals("Door", relay.RelayShwoName);
        TextView row = spinner.getAdapter().getView(2, null, spinner).findViewById(R.id.textView11);
        // The row label is a fixed Persian prefix with the name in parentheses.
        assertEquals("رله شماره سه(Door)", row.getText().toString());

        pick(spinner, 2);
        click(main, R.id.relay_enable);
        confirmSend();
        assertEquals("09123456789", lastSms().getDestinationAddress());
        // 'D', password, 'D', relay 3, then 1 to switch it on.
        assertEquals("D1234D31", lastSms().getText());

        // With RelayTbl emptied, the rename finds no row and stores nothing.
        RelayTbl.deleteAll(RelayTbl.class);
        click(spinner.getAdapter().getDropDownView(2, null, spinner), R.id.button15);
        click(dialog(), R.id.button19);
        assertEquals(0, RelayTbl.count(RelayTbl.class));
    }

    private static void sleepThroughReload() {
        try {
            // Sleeps a little longer than the two-second reload, so that one reload happens before
            // idle.
            Thread.sleep(2200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    @Test
    public void disableAndStatusCarryTheChosenRelay() {
        addPanel("Home", "09123456789", "1234");
        MainActivity main = startMain();
        // Position 3 is relay number 4.
        pick((Spinner) main.findViewById(R.id.relay_spinner), 3);
        // the tab reloads its relay list every two seconds; the chosen relay must stay chosen
        sleepThroughReload();
        click(main, R.id.relay_disable);
        confirmSend();
        // The disable command ends with relay 4 and 0.
        assertEquals("D1234D40", lastSms().getText());
        click(main, R.id.relay_status);
        confirmSend();
        // The status command uses the 'C' form, with the relay number last.
        assertEquals("C1234C24", lastSms().getText());
    }
}
