// Stand-in for the PersianDate library's formatter (not served by any registry here): pattern
// letters Y (Solar Hijri year), m and d (month and day, two digits); other characters are copied.
package saman.zamani.persiandate;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == 'Y') out.append(date.getShYear());
            else if (c == 'm') out.append(String.format(java.util.Locale.US, "%02d", date.getShMonth()));
            else if (c == 'd') out.append(String.format(java.util.Locale.US, "%02d", date.getShDay()));
            else out.append(c);
        }
        return out.toString();
    }
}
