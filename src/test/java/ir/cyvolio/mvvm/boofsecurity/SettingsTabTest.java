/*
 * Robolectric tests that add one panel (number 09123456789, password 1234), open tab 2 of the main
 * screen and press one settings row. They then check the SMS commands built from each form, the
 * toasts for bad input, the stored user titles and the way back to the menu. The panel password
 * sits after each command's leading letter, as in A1234A, B1234B and C1234C.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.model.SmsCodeTbl;
import ir.cyvolio.mvvm.boofsecurity.model.UserTbl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings menu's reset, user passwords, user titles, date/time and contacts rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest extends AppTestSupport {

    /**
     * Set by openRow; screen and the id-based pick read it, so they only work after openRow has
     * run.
     */
    private MainActivity main;

    /**
     * Tab index 2 is the settings menu, so each test begins inside the clicked row's form or
     * dialog.
     */
    private void openRow(int row) {
        addPanel("Home", "09123456789", "1234");
        main = startMain();
        showTab(main, 2);
        click(main, row);
    }

    /**
     * Root view of the main window, used when typing into fields of the screen rather than of a
     * dialog.
     */
    private View screen() {
        return main.getWindow().getDecorView();
    }

    /**
     * Searches only the main screen, so the delete test passes its dialog's spinner to pick
     * directly.
     */
    private void pick(int spinner, int position) {
        pick((Spinner) main.findViewById(spinner), position);
    }

    @Test
    public void resetsThenChangesAUserPasswordAndBackReturnsToTheMenu() {
        // The reset row sends A1234AA1 before the password row is opened.
        openRow(R.id.reset_layout);
        sent("09123456789", "A1234AA1");
        click(main, R.id.password_layout);
        assertEquals(7, UserTbl.listAll(UserTbl.class).size());
        pick(R.id.spinner_user, 3);
        type(screen(), R.id.edit_old_pass, "5678");
        type(screen(), R.id.edit_new_pass, "5678");
        click(main, R.id.change_pass_btn);
        // Trace: user position 3 and password 5678 give B1234B3B5678; the report below sends the
        // same without the password.
        sent("09123456789", "B1234B3B5678");
        click(main, R.id.report_pass_btn);
        sent("09123456789", "B1234B3");

        // Back from the password form drops its views and shows the menu rows again.
        main.onBackPressed();
        idle();
        assertNull(main.findViewById(R.id.change_pass_btn));
        assertNotNull(main.findViewById(R.id.password_layout));
    }

    @Test
    public void refusesEmptyOrMismatchedPasswordsAndMissingTemplates() {
        openRow(R.id.password_layout);
        // Only the second field is filled, so the empty toast comes first; 5679 against 5678 then
        // gives the mismatch toast.
        type(screen(), R.id.edit_new_pass, "5678");
        click(main, R.id.change_pass_btn);
        assertEquals("رمزها نباید خالی باشند", ShadowToast.getTextOfLatestToast());
        type(screen(), R.id.edit_old_pass, "5679");
        click(main, R.id.change_pass_btn);
        assertEquals("رمزها باید یکی باشند", ShadowToast.getTextOfLatestToast());
        // with no template stored, change and report send nothing
        SmsCodeTbl.deleteAll(SmsCodeTbl.class, "Main_Code IN (?, ?)", "53", "14");
        type(screen(), R.id.edit_old_pass, "5678");
        click(main, R.id.change_pass_btn);
        click(main, R.id.report_pass_btn);
        assertNull(dialog());
    }

    @Test
    public void renamesAUserTitleAndShowsItWithoutParentheses() {
        openRow(R.id.password_layout);
        Spinner spinner = main.findViewById(R.id.spinner_user);
        // Drop-down row 1 stands for User_Id 1, and its button opens the title dialog.
        click(spinner.getAdapter().getDropDownView(1, null, spinner), R.id.button15);
        type(dialog(), R.id.editText6, "Ali");
        click(dialog(), R.id.button19);
        // The title is stored in parentheses, and the spinner row appends it straight after the
        // user's name.
        assertEquals("(Ali)", UserTbl.find(UserTbl.class, "User_Id =?", "1").get(0).UserNameTitle);
        TextView row = spinner.getAdapter().getView(1, null, spinner).findViewById(R.id.textView11);
        assertEquals("مدیر شماره دو(Ali)", row.getText().toString());
        // The drop-down view is rebuilt after the change; the reopened dialog shows the title
        // without parentheses.
        click(spinner.getAdapter().getDropDownView(1, null, spinner), R.id.button15);
        assertEquals("Ali", ((TextView) dialog().findViewById(R.id.editText6)).getText().toString());
    }

    /** Manual values padded to two digits with the calendar and mode flags; auto sends zeros. */
    @Test
    public void dateTimeCommandsManualAutoAndGregorian() {
        openRow(R.id.date_layout);
        Dialog time = dialog();
        int[] fields = {R.id.editText_hours, R.id.editText_minut, R.id.editText_secound,
                R.id.editText_year, R.id.editText_mount, R.id.editText_day};
        String[] values = {"7", "5", "9", "3", "1", "2"};
        for (int i = 0; i < fields.length; i++) type(time, fields[i], values[i]);
        click(time, R.id.ok_time);
        // Trace: 7, 5, 9 give 070509 and 3, 1, 2 give 030102; the last pair is 11 on this manual
        // send.
        sent("09123456789", "C1F0DACA8308D8403AD5B1");
        click(time, R.id.auto_radio);
        click(time, R.id.ok_time);
        // Auto turns both groups into zeros and the pair into 10, so the pair's second digit
        // follows the mode.
        sent("09123456789", "C1234C000000C000000C10");
        click(time, R.id.hand_readio);
        click(time, R.id.radioButton_miladi);
        for (int i = 0; i < fields.length; i++) type(time, fields[i], values[i]);
        click(time, R.id.ok_time);
        // Gregorian turns only the pair's first digit to 0; the values are unchanged.
        sent("09123456789", "C17D27601BC211F603322B");
    }

    /** Number padded with B to 16, the chosen id, and one digit per answer (row 1 switched off). */
    @Test
    public void newContactFormSendsNumberIdAndAnswers() {
        openRow(R.id.contact_layout);
        click(main, R.id.new_contact_layout);
        type(screen(), R.id.editText7, "09");
        click(main, R.id.button8);
        assertEquals("شماره موبایل نباید خالی باشد و حداقل سه رقم باشد", ShadowToast.getTextOfLatestToast());
        type(screen(), R.id.editText7, "09121234567");
        pick(R.id.spinner2, 2);
        // The view with the plain id 10 switches off answer row 1.
        click(main, 10);
        click(main, R.id.button8);
        // Trace: the 11-digit number plus five B makes 16 characters, and spinner position 2 is
        // sent as 03.
        sent("09123456789", "A1234A018A09121234567BBBBBA03A3011111111111111100000000A");

        main.onBackPressed();
        idle();
        assertNull(main.findViewById(R.id.button8));
        assertNotNull(main.findViewById(R.id.delete_contact_layout));
    }

    @Test
    public void deletesAllOrOneContactAndAsksForTheList() {
        openRow(R.id.contact_layout);
        click(main, R.id.report_contact_layout);
        sent("09123456789", "A1234A017A");
        click(main, R.id.delete_contact_layout);
        Dialog delete = dialog();
        // With the spinner untouched the id is 00; position 7 then gives 07, two digits.
        click(delete, R.id.contact_dialog_ok);
        sent("09123456789", "A1234A016A00");
        pick((Spinner) delete.findViewById(R.id.contact_spinner_delete), 7);
        click(delete, R.id.contact_dialog_ok);
        sent("09123456789", "A1234A016A07");
    }
}
