/*
 * Checks the commands that the settings tab (tab 2) sends for remotes, zone enable or disable,
 * zone naming, the alarm report, event-log requests and SIM settings. openSettingsTab runs before
 * each test, so each test starts on that tab with one stored panel. Every command begins with 'A',
 * the password, 'A' and a three-digit code, followed by fields separated by 'A'. Input that the
 * dialogs reject shows a toast and sends nothing. tapRow picks a zone from the list by its title.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings tab's remotes, software enable/disable, naming, alarm report, event log, SIM settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsCommandsTest extends AppTestSupport {
    /**
     * The toast shown when an id field is empty.
     */
    private static final String EMPTY_ID = "شناسه نباید خالی باشد";
    private MainActivity main;

    @Before
    public void openSettingsTab() {
        addPanel("Home", "09123456789", "1234");
        main = startMain();
        showTab(main, 2);
    }

    /**
     * Looks up a row by its displayed text and clicks it; fails if no row matches.
     */
    private void tapRow(String title) {
        ListView list = main.findViewById(R.id.list_name);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (title.equals(((TextView) row).getText().toString())) {
                list.performItemClick(row, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        fail("no row " + title);
    }

    @Test
    public void remoteReportsSendFullOrById() {
        click(main, R.id.remot_layout);
        click(main, R.id.button_report);
        sent("09123456789", "A1234A012A2");
        click(main, R.id.button_report_by_id);
        sent("09123456789", "A1234A012A1");
    }

    @Test
    public void remoteNameAndAddSendIdUpperCasedAndNameOnlyWhenOn() {
        click(main, R.id.remot_layout);
        click(main, R.id.button_name);
        Dialog name = dialog();
        click(name, R.id.button_ok_name);
        assertEquals(EMPTY_ID, ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the empty-id toast.
        assertSame(name, dialog());
        type(name, R.id.remoteid_dialog, "ab");
        type(name, R.id.remoteid_name_dialog, "Gate");
        click(name, R.id.button_ok_name);
        // The id is upper-cased ("ab" gives "AB") and enclosed in 'A's; with the switch on (1),
        // the name follows.
        sent("09123456789", "A1234A014A1AABAGate");
        click(name, R.id.toggleButton_onoff_name);
        click(name, R.id.button_ok_name);
        // With the switch off (0), the name is left out.
        sent("09123456789", "A1234A014A0AABA");
        click(name, R.id.button_cancel_name);

        click(main, R.id.button_add);
        Dialog add = dialog();
        type(add, R.id.remoteid_dialog, "ab");
        type(add, R.id.remoteid_name_dialog, "Gate");
        click(add, R.id.button_ok_name);
        sent("09123456789", "A1234A013A1AABAGate");
    }

    @Test
    public void remoteEnableDisableAndDeleteForAllOrById() {
        click(main, R.id.remot_layout);
        click(main, R.id.button_disable);
        Dialog remote = dialog();
        click(remote, R.id.remote_dialog_ok);
        // By default the command covers all remotes with flag 1.
        sent("09123456789", "A1234A011A1");
        click(remote, R.id.remote_dialog_on_of);
        click(remote, R.id.remote_dialog_by_id);
        click(remote, R.id.remote_dialog_ok);
        assertEquals(EMPTY_ID, ShadowToast.getTextOfLatestToast());
        type(remote, R.id.remote_dialog_id, "cd");
        click(remote, R.id.remote_dialog_ok);
        // Turning the switch off and choosing by-id makes the id required; the id then comes
        // before flag 0.
        sent("09123456789", "A1234A011ACD0");
        click(remote, R.id.remote_dialog_cancell);

        click(main, R.id.button_delete);
        Dialog delete = dialog();
        click(delete, R.id.remote_dialog_ok);
        // Deleting all remotes ends after the code; deleting by id appends the upper-cased id.
        sent("09123456789", "A1234A010A");
        click(delete, R.id.remote_dialog_by_id);
        type(delete, R.id.remote_dialog_id, "cd");
        click(delete, R.id.remote_dialog_ok);
        sent("09123456789", "A1234A010ACD");
    }

    @Test
    public void softwareEnableDisableOfWirelessZone18SendsTarget22() {
        click(main, R.id.enable_disable_layout);
        tapRow("زون بی سیم هجده");
        click(dialog(), R.id.enable_button);
        // The wireless zone row is sent as target 22, after flag 1 for enable.
        sent("09123456789", "A1234A015A1A22");
        tapRow("زون بی سیم هجده");
        click(dialog(), R.id.disable_button);
        sent("09123456789", "A1234A015A0A22");
    }

    @Test
    public void namingSendsNameWithT1AndEmptyNameWithT0() {
        click(main, R.id.set_name_layout);
        tapRow("زون سیمی یک");
        type(dialog(), R.id.editText6, "Door");
        click(dialog(), R.id.button19);
        sent("09123456789", "A1385K950A5Q30TAcdg");
        tapRow("زون سیمی یک");
        click(dialog(), R.id.button19);
        // An empty name sends flag 0 with no name.
        sent("09123456789", "A1234A014A0A01A");
    }

    @Test
    public void alarmReportSendsTheCheckedOptions() {
        click(main, R.id.alarm_report_layer);
        click(main, R.id.button21);
        // With the default answers, the report carries a fixed option string.
        sent("09123456789", "A1234A019A21100200100000000000A");

        ViewGroup rows = main.findViewById(R.id.alarm_repurt_layout);
        assertEquals(11, rows.getChildCount());
        // Clicking each group's already checked button keeps every answer, so the string does not
        // change.
        for (int i = 0; i < rows.getChildCount(); i++) {
            RadioGroup group = (RadioGroup) ((ViewGroup) rows.getChildAt(i).findViewById(R.id.answer_layout)).getChildAt(0);
            group.findViewById(group.getCheckedRadioButtonId()).performClick();
        }
        click(main, R.id.button21);
        sent("09123456789", "A1234A019A21100200100000000000A");

        RadioGroup loginReport = (RadioGroup) ((ViewGroup) rows.getChildAt(1).findViewById(R.id.answer_layout)).getChildAt(0);
        assertEquals("غیر فعال", ((TextView) loginReport.getChildAt(1)).getText().toString());
        // Choosing the second option of row 1 turns that row's digit from 1 to 0.
        loginReport.getChildAt(1).performClick();
        click(main, R.id.button21);
        sent("09123456789", "A1234A019A20100200100000000000A");
    }

    @Test
    public void logRequestPadsTheDateAndSendsTheCalendarFlag() {
        click(main, R.id.log_layout);
        Dialog log = dialog();
        type(log, R.id.start_day_edt, "");
        click(log, R.id.log_ok_btn);
        // Any empty date field shows the Persian toast.
        assertEquals("همه ورودی ها را پر کنید.", ShadowToast.getTextOfLatestToast());
        type(log, R.id.start_year_edt, "5");
        type(log, R.id.start_mont_edt, "3");
        type(log, R.id.start_day_edt, "9");
        click(log, R.id.log_ok_btn);
        // Year, month and day are padded to two digits each ("050309"), followed by flag 1 for the
        // Persian calendar.
        sent("09123456789", "A1E9EBC2B4B27D8B47D");

        click(main, R.id.log_layout);
        // By default the dialog fills in today's date in the Persian calendar, with a two-digit
        // year.
        android.icu.util.Calendar shamsi = android.icu.util.Calendar.getInstance(new android.icu.util.ULocale("fa_IR@calendar=persian"));
        shamsi.setTime(new java.util.Date());
        click(dialog(), R.id.log_ok_btn);
        sent("09123456789", String.format(Locale.US, "A1234A020A%02d%02d%02dA1A", shamsi.get(Calendar.YEAR) % 100,
                shamsi.get(Calendar.MONTH) + 1, shamsi.get(Calendar.DAY_OF_MONTH)));

        click(main, R.id.log_layout);
        // The Gregorian option gives year − 2000 and flag 0.
        click(dialog(), R.id.radioLog_miladi);
        Calendar today = Calendar.getInstance();
        String start = String.format(Locale.US, "%02d%02d%02d", today.get(Calendar.YEAR) - 2000,
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        click(dialog(), R.id.log_ok_btn);
        sent("09123456789", "A1234A020A" + start + "A0A");
    }

    @Test
    public void simSettingsPadFieldsAndFillOperatorPreset() {
        click(main, R.id.sim_setting_layout);
        Dialog sim = dialog();
        click(sim, R.id.ok_sim_dialog);
        // All fields empty shows a toast.
        assertEquals("حداقل یک ورودی باید پر شوند", ShadowToast.getTextOfLatestToast());
        type(sim, R.id.sharj_edt, "*140*11#");
        type(sim, R.id.operator_edt, "abcdefghijklmnopqrstuvwxyz");
        click(sim, R.id.ok_sim_dialog);
        // Fields are padded with '/' to widths 16, 16, 20 and 32; the 26-letter operator is cut to
        // its first 20 letters.
        sent("09123456789", "A1234A021A*140*11#////////A////////////////AabcdefghijklmnopqrstA////////////////////////////////A");

        // The operator preset fills all four fields, which are padded to the same widths.
        click(sim, R.id.radio_mtn);
        click(sim, R.id.ok_sim_dialog);
        sent("09123456789", "A1234A021A*144*1#/////////A*141*#//////////Amtnirancell/////////Antp.day.ir//////////////////////A");
    }
}
