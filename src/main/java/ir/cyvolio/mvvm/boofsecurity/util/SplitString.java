package ir.cyvolio.mvvm.boofsecurity.util;

/**
 * User titles are stored as "(" + name + ")"; this gives the name back without the parentheses.
 */
public class SplitString {

    public static String splitString(String title) {
        if (title.startsWith("(") && title.endsWith(")"))
            return title.substring(1, title.length() - 1);
        return title;
    }
}
