package ir.cyvolio.mvvm.boofsecurity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

/** Shared steps of the tests: a stored panel, the main screen, taps on views and dialogs, the SMS sent. */
public abstract class AppTestSupport {

    /**
     * MainFragment and RelayFragment start refresh threads that post to the main looper every two
     * seconds until their views are destroyed, which most tests never reach, and MainActivity seeds
     * the log table on a thread of its own.
     * Robolectric keeps the looper and the database helper for the next test, where such a thread
     * would read a closed database or write into the next test's; so each test ends them.
     */
    @After
    @SuppressWarnings("deprecation")
    public void stopAppThreads() {
        for (Thread thread : threadsRunning("ir.cyvolio.mvvm.boofsecurity.")) thread.stop();
    }

    /** The threads, other than this one, with a class whose name starts with prefix on their stack. */
    public static List<Thread> threadsRunning(String prefix) {
        List<Thread> found = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith(prefix)) {
                    found.add(thread.getKey());
                    break;
                }
            }
        }
        return found;
    }

    /** FileProvider caches its folders per authority, but Robolectric gives each test new ones. */
    @After
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Stores a panel as the add-panel dialog does and makes it the current one. */
    public static SystemSecurityTbl addPanel(String name, String mobile, String password) {
        SystemSecurityTbl panel = new SystemSecurityTbl();
        panel.SystemName = name;
        panel.MobileNumber = mobile;
        panel.Password = password;
        panel.save();
        RuntimeEnvironment.getApplication().getSharedPreferences("mobile", Context.MODE_PRIVATE)
                .edit().putString("mobile", mobile).apply();
        return panel;
    }

    /** Starts the main screen; the SMS record of an earlier test is cleared first (Robolectric keeps it). */
    public static MainActivity startMain() {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Shows main's pager tab (0 main, 1 relay, 2 settings, 3 SIM). */
    public static void showTab(MainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(tab, false);
        idle();
    }

    public static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view with this id inside root. */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        view.performClick();
        idle();
    }

    public static void click(Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView(), id);
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void type(Dialog dialog, int id, String text) {
        type(dialog.getWindow().getDecorView(), id, text);
    }

    /** Answers yes in the send-command dialog that is open. */
    public static void confirmSend() {
        click(dialog(), R.id.button12);
    }

    /** Answers yes in the send-command dialog and checks the SMS the app sent. */
    public static void sent(String mobile, String text) {
        confirmSend();
        org.junit.Assert.assertEquals(mobile, lastSms().getDestinationAddress());
        org.junit.Assert.assertEquals(text, lastSms().getText());
    }

    public static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }
}
