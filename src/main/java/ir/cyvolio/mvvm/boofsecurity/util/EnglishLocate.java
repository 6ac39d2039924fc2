package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app to the English locale, so numbers are written with ASCII digits as the SMS
 * commands need.
 */
public class EnglishLocate {

    public static void english(Activity activity) {
        Locale locale = Locale.ENGLISH;
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
