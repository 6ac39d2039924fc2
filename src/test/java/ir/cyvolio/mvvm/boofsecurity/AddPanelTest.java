/*
 * Drives the add-panel dialog through fill, which types a name, mobile number and password and
 * taps the confirm button. One case starts with no panels, checks that exactly one panel is stored
 * with its number normalised, and checks that MainActivity restarts itself. It then builds that
 * restarted activity to confirm it creates four relays for the number. The other case stores one
 * panel first and opens the dialog from the spinner. It checks three refusals by their toasts, and
 * that the panel count stays at one.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.model.RelayTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The add-panel dialog that opens on a first start, its checks, and the panel it stores. */
@RunWith(RobolectricTestRunner.class)
public class AddPanelTest extends AppTestSupport {

    /**
     * It works on the newest dialog, so it must run while the add-panel dialog is the latest one
     * shown.
     */
    private Dialog fill(String name, String mobile, String password) {
        Dialog dialog = dialog();
        type(dialog, R.id.editText3, name);
        type(dialog, R.id.editText4, mobile);
        type(dialog, R.id.editText5, password);
        click(dialog, R.id.button6);
        return dialog;
    }

    @Test
    public void addsPanelMakesItCurrentAndGivesItFourRelays() {
        MainActivity main = startMain();
        // With no stored panel, starting the main screen opens the add-panel dialog by itself.
        fill("Home", "+98 912 345 6789", "1234");

        List<SystemSecurityTbl> panels = SystemSecurityTbl.listAll(SystemSecurityTbl.class);
        assertEquals(1, panels.size());
        // The typed +98 912 345 6789 is stored as 09123456789: the spaces go and the +98 prefix
        // becomes 0.
        assertEquals("09123456789", panels.get(0).MobileNumber);
        assertEquals("1234", panels.get(0).Password);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The relays exist only after the restarted activity is set up, not right after the save.
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        assertEquals(4, RelayTbl.find(RelayTbl.class, "Mobile_Number =?", "09123456789").size());
    }

    @Test
    public void refusesEmptyFieldsShortPasswordAndExistingNumber() {
        addPanel("Home", "09123456789", "1234");
        MainActivity main = startMain();
        // Spinner position 1 opens the add-panel dialog when a panel already exists.
        pick(main.findViewById(R.id.spinner), 1);
        fill("", "0912", "1234");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("خالی"));
        // Clearing the toasts means the next check fails, rather than passing on the old toast, if
        // no new toast appears.
        ShadowToast.reset();
        fill("Shop", "09120000000", "123");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("چهر رقم"));
        // With its spaces removed this number equals the stored one, so it is refused as existing
        // even though the name and password differ.
        fill("Shop", "0912 345 6789", "5678");
        assertEquals("دزدگیری با این مشخصات ثبت شده است", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SystemSecurityTbl.listAll(SystemSecurityTbl.class).size());
    }
}
