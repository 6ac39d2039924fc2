/*
 * Checks three items of MainActivity's options menu: help, settings and about, plus the messages
 * item. Help copies a PDF from the assets into the app's files directory and opens the copy
 * through a content URI with read permission. Settings adds AppSettingFragment to contact_frame,
 * and Back removes it.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import ir.cyvolio.mvvm.boofsecurity.activity.AboutActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.fragment.AppSettingFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's options menu. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest extends AppTestSupport {

    @Test
    public void helpCopiesThePdfIntoFilesAndOpensThatFile() throws Exception {
        MainActivity main = startMain();
        assertTrue(shadowOf(main).clickMenuItem(R.id.help_menu));
        File copy = new File(main.getFilesDir(), "BH11_APP.pdf");
        // The copy in getFilesDir matches the asset byte for byte.
        assertArrayEquals(main.getAssets().open("BH11_APP.pdf").readAllBytes(), Files.readAllBytes(copy.toPath()));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("BH11_APP.pdf", view.getData().getLastPathSegment());
        // The file is shared through a content URI, so the viewer needs the read-grant flag that
        // is checked next.
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the URI through the resolver gives back the same bytes as the copy.
        assertArrayEquals(Files.readAllBytes(copy.toPath()), main.getContentResolver().openInputStream(view.getData()).readAllBytes());
    }

    @Test
    public void settingsAddsTheFragmentAndAboutAndMessagesActAsCoded() {
        MainActivity main = startMain();
        assertTrue(main.getSupportActionBar().isShowing());
        assertTrue(shadowOf(main).clickMenuItem(R.id.setting_menu));
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contact_frame) instanceof AppSettingFragment);
        // Back pops the settings fragment, so the frame is empty again.
        main.onBackPressed();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.contact_frame));

        assertTrue(shadowOf(main).clickMenuItem(R.id.about_menu));
        // The about item starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(shadowOf(main).clickMenuItem(R.id.message_menu));
        // The messages item starts AboutActivity.
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
