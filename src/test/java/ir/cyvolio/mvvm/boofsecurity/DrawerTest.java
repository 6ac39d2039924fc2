/*
 * Exercises the navigation drawer through pick, which runs one menu item and returns the intent it
 * started, or null. One case checks that the about, messages and links items open their screens,
 * and that each links button starts the expected intent. Another checks that the contact item
 * opens the website only while a network is connected and otherwise shows a toast. The last checks
 * that help copies the bundled PDF to external storage and opens it through the FileProvider with
 * a read grant.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.design.widget.NavigationView;

import ir.cyvolio.mvvm.boofsecurity.activity.AboutActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.MessageActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.MyJoinActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The navigation drawer's items and the links screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestSupport {

    /**
     * getNextStartedActivity consumes the intent, so each call sees only what this item started,
     * and null when it started nothing.
     */
    private static Intent pick(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aboutLinksAndMessagesOpenTheirScreens() {
        MainActivity main = startMain();
        assertEquals(AboutActivity.class.getName(), pick(main, R.id.about_menu).getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), pick(main, R.id.message_menu).getComponent().getClassName());
        Intent links = pick(main, R.id.my_menu);
        assertEquals(MyJoinActivity.class.getName(), links.getComponent().getClassName());

        MyJoinActivity join = Robolectric.buildActivity(MyJoinActivity.class, links).setup().get();
        // buttons and targets are parallel arrays: button i must open target i.
        int[] buttons = {R.id.web_btn, R.id.instagram_btn, R.id.telegram_btn, R.id.aparat_btn, R.id.map_btn};
        String[] targets = {"https://www.company.example", "https://www.instagram.com/example_company/",
                "https://www.telegram.me/examplecompany", "https://www.aparat.com/examplecompany", "geo:35.719700,51.113180"};
        for (int i = 0; i < buttons.length; i++) {
            click(join, buttons[i]);
            Intent opened = shadowOf(join).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(targets[i], opened.getDataString());
        }
        // This button sends an ACTION_SEND addressed to one app by package name rather than
        // opening a link.
        click(join, R.id.watsap_btn);
        Intent whatsApp = shadowOf(join).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
    }

    @Test
    public void websiteContactOpensOnlyWhenOnline() {
        MainActivity main = startMain();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(pick(main, R.id.about_call));
        assertEquals("دستگاه شما به اینترنت متصل نمی باشد!", ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network passes the online check.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent site = pick(main, R.id.about_call);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://vendor.example/contact/", site.getDataString());
    }

    @Test
    public void helpCopiesThePdfOutAndOpensItThroughTheFileProvider() throws Exception {
        MainActivity main = startMain();
        Intent view = pick(main, R.id.help_menu);

        // The copy is compared byte for byte with the asset it came from.
        File copy = new File(Environment.getExternalStorageDirectory(), "appfiles.example/BH11_APP.pdf");
        byte[] asset = main.getAssets().open("BH11_APP.pdf").readAllBytes();
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The PDF is passed as a content URI of the app's FileProvider, not as a file path, so the
        // viewer depends on the grant checked next.
        assertEquals("content://ir.cyvolio.mvvm.boofsecurity.provider/help/BH11_APP.pdf", view.getDataString());
        // The read grant lets the receiving app open the URI without a storage permission of its
        // own.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI proves the provider really serves the copied file; this depends on
        // AppTestSupport clearing FileProvider's folder cache after each test.
        Cursor served = main.getContentResolver().query(view.getData(), null, null, null, null);
        assertTrue(served.moveToFirst());
        assertEquals(asset.length, served.getLong(served.getColumnIndex(OpenableColumns.SIZE)));
        served.close();
    }
}
