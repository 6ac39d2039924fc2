/*
 * Reads SMS command templates and their descriptions from SmsCodeTbl by main code, taking the
 * first matching row. When no row matches, both methods show a toast naming the code and return
 * "not" in place of the value.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.model.SmsCodeTbl;

import java.util.List;

public class GetSmsCode {
    /**
     * Callers fill placeholders such as pass in the returned template with String.replace.
     */
    public static String getSmsCode(String command, Activity activity) {
        String smsCode = "";
        final List<SmsCodeTbl> smsCodeTbls = SmsCodeTbl.find(SmsCodeTbl.class, "Main_Code = ?", command);
        if (smsCodeTbls.isEmpty()) {
            smsCode = "not";
            Toast.makeText(activity, "دستور مورد نظر" + command + "یافت نشد لطفا با پشتیبانی تماس بگیرید ", Toast.LENGTH_LONG).show();
        } else {
            smsCode = smsCodeTbls.get(0).SmsCode;
        }
        return smsCode;
    }

    /**
     * Same lookup as getSmsCode, but returns the command's description column.
     */
    public static String getSmsDesk(String command, Activity activity) {
        String desc = "";
        final List<SmsCodeTbl> smsCodeTbls = SmsCodeTbl.find(SmsCodeTbl.class, "Main_Code = ?", command);
        if (smsCodeTbls.isEmpty()) {
            desc = "not";
            Toast.makeText(activity, "دستور مورد نظر" + command + "یافت نشد لطفا با پشتیبانی تماس بگیرید ", Toast.LENGTH_LONG).show();
        } else {
            desc = smsCodeTbls.get(0).Desc;
        }
        return desc;
    }
}
