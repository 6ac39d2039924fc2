/*
 * Declares an empty public class with no fields or methods of its own.
 */
package ir.cyvolio.mvvm.boofsecurity.util.dialogs;

public class AboutDialog{
}
