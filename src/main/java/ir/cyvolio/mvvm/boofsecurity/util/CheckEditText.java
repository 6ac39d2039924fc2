/*
 * Static helpers that read an EditText's current text, either as a string or as a non-empty check.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.widget.EditText;

public class CheckEditText {

    public static boolean checkEdt(EditText edtTxt) {
        boolean result = true;
        // Only a zero-length string fails; text made only of spaces still counts as filled in.
        if (edtTxt.getText().toString().isEmpty()) {
            result = false;
        }
        return result;
    }

    public static String getEdt(EditText edtTxt) {
        return edtTxt.getText().toString();
    }

}
