/*
 * Adds nothing to the support FileProvider; it only gives the app a provider class of its own.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
