/*
 * Contact form that turns the user's entries into an email. When the button is pressed, the mobile
 * and description fields must pass CheckEditText.checkEdt and the description must reach 50 words
 * by wordcount. Then the fields are joined into one plain-text body, and sendEmail hands it to a
 * chooser of mail apps. Otherwise a toast explains which rule failed. init must run before the
 * listener is attached, because the listener reads the fields that init fills.
 */
package ir.cyvolio.mvvm.boofsecurity.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.util.CheckEditText;

public class CallActivity extends AppCompatActivity {

    EditText nameEdt, mobileEdt, emailEdt, descEdt, titleEdt;
    Button okBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        init();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckEditText.checkEdt(mobileEdt) && CheckEditText.checkEdt(descEdt) && wordcount(CheckEditText.getEdt(descEdt)) >= 50) {
                    String myEmail = "info@contact.example";
                    String depEmail = "info@support.example";
                    String subject = CheckEditText.getEdt(titleEdt);
                    // Name and email are optional and go into the body as whatever text they hold,
                    // one labelled line each, followed by the description.
                    String text = "Name : " + CheckEditText.getEdt(nameEdt) + "\nEmail : " + CheckEditText.getEdt(emailEdt) + "\nMobile : " + CheckEditText.getEdt(mobileEdt) + "\n" + CheckEditText.getEdt(descEdt);
                    sendEmail(myEmail, depEmail, subject, text);

                } else {
                    // The word rule is checked first, so a description under 50 words shows the
                    // length message even when the mobile is also empty. The required-fields
                    // message appears only when the description is long enough but a field check
                    // failed.
                    if (wordcount(CheckEditText.getEdt(descEdt)) <= 49) {
                        Toast.makeText(getApplicationContext(), "متن توضیحات حداقل ۵۰ کلمه باشد", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "شماره موبایل و توضیحات اجباری هستند", Toast.LENGTH_LONG).show();
                    }

                }


            }
        });
    }

    private void init() {
        nameEdt = findViewById(R.id.full_name_edt);
        mobileEdt = findViewById(R.id.mobile_edt);
        emailEdt = findViewById(R.id.email_edt);
        descEdt = findViewById(R.id.desc_edt);
        okBtn = findViewById(R.id.button23);
        titleEdt = findViewById(R.id.title_edt);


    }

    @SuppressLint("LongLogTag")
    protected void sendEmail(String email, @Nullable String ccEmail, String subject, String text) {
        Log.i("Send email", "");
        String[] TO = {email};
        String[] CC = {ccEmail};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        if (ccEmail != null) {
            emailIntent.putExtra(Intent.EXTRA_CC, CC);
        }
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            // Closing the form once the chooser opens means Back returns past it, not to the
            // filled-in fields.
            finish();
            Log.i("Finished sending email...", "");
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(CallActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Counts words as runs separated by plain spaces only, so tabs and newlines do not split
     * words. Example: for "hi  there", 'h' at index 0 and 't' after a space each add one, giving
     * 2. An empty string never enters the loop and gives 0.
     */
    public int wordcount(String s) {

        int wc = 0;
        char a[] = new char[s.length()];
        for (int i = 0; i < s.length(); i++) {
            a[i] = s.charAt(i);

            // a word starts at a non-space character that follows a space or opens the text
            if (i > 0 && a[i] != ' ' && a[i - 1] == ' ')
                wc++;
            else if (a[0] != ' ' && i == 0) {
                wc++;
            }
        }
        return wc;
    }


}
