/*
 * Checks the contact form through submit, which opens CallActivity, fills its five fields and taps
 * the send button. On valid input the form hands a chooser to the system that wraps an ACTION_SEND
 * email with fixed To and CC addresses. The subject is taken from the title, and the body is three
 * labelled lines followed by the description. A short description or an empty mobile gets a toast
 * and starts nothing.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import ir.cyvolio.mvvm.boofsecurity.activity.CallActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The contact form's checks and the email it hands to a chooser. */
@RunWith(RobolectricTestRunner.class)
public class ContactFormTest extends AppTestSupport {

    /**
     * n copies joined by single spaces, so words(50) is exactly 50 words.
     */
    private static String words(int n) {
        return String.join(" ", Collections.nCopies(n, "سلام"));
    }

    private static CallActivity submit(String mobile, String description) {
        CallActivity form = Robolectric.setupActivity(CallActivity.class);
        android.view.View root = form.getWindow().getDecorView();
        type(root, R.id.full_name_edt, "Ali");
        type(root, R.id.email_edt, "ali@mail.example");
        type(root, R.id.mobile_edt, mobile);
        type(root, R.id.title_edt, "هشدار");
        type(root, R.id.desc_edt, description);
        click(form, R.id.button23);
        return form;
    }

    @Test
    public void sendsTheFormAsAnEmailThroughAChooser() {
        // Exactly 50 words is accepted, so the minimum is inclusive.
        CallActivity form = submit("09123456789", words(50));
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"info@contact.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"info@support.example"}, email.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("هشدار", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is Name, Email and Mobile lines, each ending in a newline, followed directly by
        // the description.
        assertEquals("Name : Ali\nEmail : ali@mail.example\nMobile : 09123456789\n" + words(50), email.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(form.isFinishing());
    }

    @Test
    public void refusesAShortDescriptionOrAMissingMobile() {
        // The last word is joined by a newline, not a space: split on spaces this is 49 words, on
        // any whitespace 50, and the refusal pins the count below 50.
        CallActivity form = submit("09123456789", words(49) + "\nدیگر");
        assertEquals("متن توضیحات حداقل ۵۰ کلمه باشد", ShadowToast.getTextOfLatestToast());
        // No activity is started when the form is refused.
        assertNull(shadowOf(form).getNextStartedActivity());
        // An empty mobile with a valid description gets the other toast.
        form = submit("", words(50));
        assertEquals("شماره موبایل و توضیحات اجباری هستند", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
