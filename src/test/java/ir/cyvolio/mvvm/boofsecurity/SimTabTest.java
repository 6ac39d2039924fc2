/*
 * Robolectric tests of the SIM tab, tab 3 of the main screen. A top-up sends C, the panel
 * password, C and the code, and the balance query sends C, the password and C0. A code under ten
 * characters only raises a toast.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;


import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The SIM tab's top-up (a code of at least 10 characters) and balance query. */
@RunWith(RobolectricTestRunner.class)
public class SimTabTest extends AppTestSupport {

    /**
     * Adds Home on every call, after any panel the test added first.
     */
    private static MainActivity simTab() {
        addPanel("Home", "09123456789", "1234");
        MainActivity main = startMain();
        showTab(main, 3);
        return main;
    }

    /** Also: after a switch in the toolbar, the balance query carries the new panel's password. */
    @Test
    public void topsUpWithTheCodeAndAsksTheBalance() {
        addPanel("Shop", "09351112233", "8642");
        // Home, added last, is the active panel, so the first sends use 09123456789 and password
        // 1234.
        MainActivity main = simTab();
        type(main.getWindow().getDecorView(), R.id.editText, "1234567890");
        click(main, R.id.button);
        confirmSend();
        assertEquals("09123456789", lastSms().getDestinationAddress());
        assertEquals("C1234CC1234567890", lastSms().getText());
        click(main, R.id.button2);
        confirmSend();
        assertEquals("C1234C0", lastSms().getText());
        // Toolbar position 0 is Shop, the first panel added, so the next query uses its number and
        // password 8642.
        pick(main.findViewById(R.id.spinner), 0);
        click(main, R.id.button2);
        sent("09351112233", "C8642C0");
    }

    @Test
    public void refusesCodeUnderTenCharacters() {
        MainActivity main = simTab();
        type(main.getWindow().getDecorView(), R.id.editText, "123456789");
        click(main, R.id.button);
        assertEquals("رمز شارژ نباید خالی یا کمتر از 10 رقم باشد", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
    }
}
