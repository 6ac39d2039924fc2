/*
 * Links screen whose buttons open outside apps. onCreate binds six buttons through init and routes
 * every click to onClick. onClick maps each button id to a web profile through goToUrl, a WhatsApp
 * send intent, or a geo map intent. Nothing is kept between clicks; each press builds and starts a
 * new intent.
 */
package ir.cyvolio.mvvm.boofsecurity.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;

import java.util.Locale;

public class MyJoinActivity extends AppCompatActivity implements View.OnClickListener {

    Button webBtn, instaBtn, telegBtn, watBtn, aparatBtn, mapBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_join);

        init();
        webBtn.setOnClickListener(this);
        instaBtn.setOnClickListener(this);
        telegBtn.setOnClickListener(this);
        watBtn.setOnClickListener(this);
        aparatBtn.setOnClickListener(this);
        mapBtn.setOnClickListener(this);
    }

    public void init() {

        webBtn = findViewById(R.id.web_btn);
        instaBtn = findViewById(R.id.instagram_btn);
        telegBtn = findViewById(R.id.telegram_btn);
        watBtn = findViewById(R.id.watsap_btn);
        aparatBtn = findViewById(R.id.aparat_btn);
        mapBtn = findViewById(R.id.map_btn);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.web_btn:
                    goToUrl("https://www.company.example");
                    break;

                case R.id.instagram_btn:
                    goToUrl("https://www.instagram.com/example_company/");
                    break;

                case R.id.telegram_btn:

                    goToUrl("https://www.telegram.me/examplecompany");
                    break;

                case R.id.watsap_btn:
                    openWhatsApp();
                    break;

                case R.id.aparat_btn:
                    goToUrl("https://www.aparat.com/examplecompany");
                    break;

                case R.id.map_btn:
                    double longitude = 51.11318;
                    double latitude = 35.7197;
                    String map = "geo:%f,%f";
                    // Locale.ENGLISH keeps ASCII digits and a dot as the decimal mark whatever the
                    // device language. %f prints six decimals and latitude comes first, giving
                    // geo:35.719700,51.113180.
                    String url = String.format(Locale.ENGLISH, map, latitude, longitude);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(mapIntent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the URI with whichever app handles ACTION_VIEW for it, such as a browser or the
     * service's own app.
     */
    public void goToUrl(String s) {
        Uri uri = Uri.parse(s);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }

    private void openWhatsApp() {
        try {

            // The action set here is replaced by ACTION_SEND on the next line, so only the send
            // action reaches the system.
            Intent sendIntent = new Intent(Intent.ACTION_MAIN);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
            sendIntent.putExtra("jid", "980000000000" + "@s.whatsapp.net");
            // Restricting the intent to the WhatsApp package skips the chooser. If that app is
            // missing, startActivity throws, and the catch shows the error text in a toast.
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Error\n" + e.toString(), Toast.LENGTH_SHORT).show();
        }

    }
}
