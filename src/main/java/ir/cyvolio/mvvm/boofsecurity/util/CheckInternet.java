package ir.cyvolio.mvvm.boofsecurity.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class CheckInternet {
    /**
     * checking internet.
     */
    public static boolean isOnline(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null result means no active network; a link still connecting counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * call {@link #isOnline(Context)} function, and check device online or not.
     * and if device connect to internet, then return true.
     */
    public static boolean checkConnection(Context con) {
        boolean result = true;
        if (!CheckInternet.isOnline(con)) {
            result = false;
            // The toast is shown only on failure, so callers that get false need not warn again.
            Toast.makeText(con, "دستگاه شما به اینترنت متصل نمی باشد!", Toast.LENGTH_SHORT).show();
        }
        return result;
    }
}
