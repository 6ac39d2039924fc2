// Stand-in for the PersianDate library (not served by any registry here): the moment of creation
// read as a Solar Hijri date (the platform's ICU Persian calendar) and as a Gregorian date.
package saman.zamani.persiandate;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.ULocale;

public class PersianDate {
    private final Calendar sh = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
    private final Calendar grg = new GregorianCalendar();

    public PersianDate() {
        long now = new java.util.Date().getTime();
        sh.setTimeInMillis(now);
        grg.setTimeInMillis(now);
    }

    public int getShYear() { return sh.get(Calendar.YEAR); }
    public int getShMonth() { return sh.get(Calendar.MONTH) + 1; }
    public int getShDay() { return sh.get(Calendar.DAY_OF_MONTH); }
    public int getGrgYear() { return grg.get(Calendar.YEAR); }
    public int getGrgMonth() { return grg.get(Calendar.MONTH) + 1; }
    public int getGrgDay() { return grg.get(Calendar.DAY_OF_MONTH); }
}
