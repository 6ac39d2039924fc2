package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J8: the SIM tab's top-up (a code of at least 10 characters) and balance query. */
@RunWith(RobolectricTestRunner.class)
public class SimTabTest extends AppTestSupport {

    private static MainActivity simTab() {
        addPanel("Home", "09123456789", "1234");
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(3, false);
        idle();
        return main;
    }

    @Test
    public void topsUpWithTheCodeAndAsksTheBalance() {
        MainActivity main = simTab();
        type(main.getWindow().getDecorView(), R.id.editText, "1234567890");
        click(main, R.id.button);
        confirmSend();
        assertEquals("09123456789", lastSms().getDestinationAddress());
        assertEquals("C1234CC1234567890", lastSms().getText());
        click(main, R.id.button2);
        confirmSend();
        assertEquals("C1234C0", lastSms().getText());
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
