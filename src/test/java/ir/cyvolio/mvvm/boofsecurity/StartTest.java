/*
 * Robolectric tests of the launch path. The splash asks for missing permissions, then asks for the
 * app password when the mobile preferences enable it, and only then starts the main screen and
 * finishes. launch builds the splash from the launcher intent and runs the main looper 900 ms
 * ahead, so delayed steps have run. The first-start test also follows into the main screen to
 * check what it seeds.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.SplashActivity;
import ir.cyvolio.mvvm.boofsecurity.model.LogTbl;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SmsCodeTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start, the app password, and the splash screen's branches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The first test compares only the number asked for; the missing-permission test grants only
     * the first entry.
     */
    private static final String[] PERMISSIONS = {"android.permission.SEND_SMS", "android.permission.RECEIVE_SMS",
            "android.permission.READ_SMS", "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private SplashActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        return splash;
    }

    private static void assertStarts(SplashActivity splash, Class<?> cls) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartAsksPermissionsSeedsTablesAndAsksForAPanel() throws InterruptedException {
        SplashActivity splash = launch();
        // With nothing granted before launch, the request holds as many entries as PERMISSIONS.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(PERMISSIONS.length, asked.length);
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Request code 1 with every result granted makes the splash start the main screen, as no
        // password is set.
        splash.onRequestPermissionsResult(1, asked, granted);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the very intent the splash produced.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertEquals("ApassA1", SmsCodeTbl.find(SmsCodeTbl.class, "Main_Code = ?", "2").get(0).SmsCode);
        assertEquals(175, SmsCodeTbl.count(SmsCodeTbl.class));
        // Waits in 50 ms steps, at most 300 of them (15 s), for the 171 log rows before asserting
        // the exact count.
        for (int i = 0; i < 300 && LogTbl.count(LogTbl.class) < 171; i++) Thread.sleep(50);
        assertEquals(171, LogTbl.count(LogTbl.class));
        assertEquals("همه ریموت ها", LogTbl.find(LogTbl.class, "BYTE_CODE = ? AND LOG_CODE = ?", "9", "87").get(0).LogDescription);
        assertTrue(new File(main.getFilesDir(), "boof_security_out.db").length() > 0);
        assertEquals(3, app.getSharedPreferences("mobile", 0).getInt("notif", 0));

        Calendar sh = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        sh.setTime(new Date());
        // The header is expected to show the Solar Hijri date as year/month/day with no zero
        // padding, computed here with the ICU Persian calendar.
        String today = sh.get(Calendar.YEAR) + "/" + (sh.get(Calendar.MONTH) + 1) + "/" + sh.get(Calendar.DAY_OF_MONTH);
        assertEquals(today, ((TextView) main.findViewById(R.id.date_title)).getText().toString());
        // With no panel stored, the main screen opens the add-panel dialog at once.
        Dialog add = dialog();
        assertTrue(add.isShowing());
        assertNotNull(add.findViewById(R.id.editText3));
    }

    @Test
    public void appPasswordIsAskedBeforeTheMainScreen() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        app.getSharedPreferences("mobile", 0).edit().putBoolean("IsPassword", true).putString("password", "4321").apply();
        SplashActivity splash = launch();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        Dialog dialog = dialog();
        click(dialog, R.id.ok_pass_btn);
        // An empty or wrong password each give a toast, and no activity is started.
        assertEquals("رمز نباید خالی باشد", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.pass_edt, "1234");
        click(dialog, R.id.ok_pass_btn);
        assertEquals("رمز اشتباه است", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        type(dialog, R.id.pass_edt, "4321");
        click(dialog, R.id.ok_pass_btn);
        // A further second of looper time runs any step posted after the right password before the
        // start is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertStarts(splash, MainActivity.class);
    }

    @Test
    public void oneMissingPermissionIsAskedForAndTheAppPasswordStillGuardsTheMainScreen() {
        shadowOf(app).grantPermissions(PERMISSIONS[0]);
        app.getSharedPreferences("mobile", 0).edit().putBoolean("IsPassword", true).putString("password", "4321").apply();
        SplashActivity splash = launch();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(splash).getNextStartedActivity(); // the permission request itself
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so every asked permission
        // reads as granted; the password dialog still has to come first.
        splash.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNotNull(dialog().findViewById(R.id.pass_edt));
    }

    @Test
    public void withNoPanelYetTheSplashStillCloses() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        assertStarts(launch(), MainActivity.class);
    }

    @Test
    public void grantedPermissionsAndNoPasswordGoStraightToTheMainScreenWithTheLatestStatus() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        addPanel("Home", "09121111111", "1234");
        // Four messages for the panel's number at rising times, three of type 2 and one of type 1.
        new MessageTbl("0001", 2, "09121111111", "1405/1/1", "10:00").save();
        new MessageTbl("0002", 2, "09121111111", "1405/1/1", "10:05").save();
        new MessageTbl("A1234A1", 1, "09121111111", "1405/1/1", "10:06").save();
        new MessageTbl("OK", 2, "09121111111", "1405/1/1", "10:07").save();
        SplashActivity splash = launch();
        // All permissions are held and no password is set, so there is no request and no dialog.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(dialog());
        assertStarts(splash, MainActivity.class);
        // From these messages, the splash is expected to leave Type 2 in the first
        // SystemSecurityTbl row.
        assertEquals(2, SystemSecurityTbl.listAll(SystemSecurityTbl.class).get(0).Type);
    }
}
