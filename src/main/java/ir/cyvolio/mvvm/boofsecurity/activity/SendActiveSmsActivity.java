/*
 * Layout-less activity that sends an SMS command to the current system. The notification mode from
 * getMobile.getNotif picks which template key GetSmsCode loads, and "not" from it means nothing is
 * sent. With the IsPassword preference on, PasswordDialog takes over with the template and the
 * value 6. Otherwise the stored password of the system matching the current mobile is put into the
 * template, and SendSms sends it and finishes.
 */
package ir.cyvolio.mvvm.boofsecurity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.dialogs.PasswordDialog;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.util.List;

public class SendActiveSmsActivity extends Activity {
    String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        switch (getMobile.getNotif(SendActiveSmsActivity.this)) {
            case 1:
                smsCode = GetSmsCode.getSmsCode("4", SendActiveSmsActivity.this);

                break;
            case 2:
                smsCode = GetSmsCode.getSmsCode("6", SendActiveSmsActivity.this);

                break;
            case 3:
                smsCode = GetSmsCode.getSmsCode("2", SendActiveSmsActivity.this);

                break;
            default:
                break;


        }

        if (!smsCode.equals("not")) {
            SharedPreferences prefs = getSharedPreferences("mobile", Context.MODE_PRIVATE);
            prefs.edit();
            if (prefs.getBoolean("IsPassword", false)) {
                PasswordDialog.dialogPasswordTwo(6, SendActiveSmsActivity.this, smsCode);
            } else {
                List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(SendActiveSmsActivity.this));
                // Needs at least one row for the current mobile; the first match supplies the
                // password.
                String password = systemSecurityTbls.get(0).Password;
                // Every occurrence of "pass" in the template is replaced with that password before
                // sending.
                SendSms.sendSmsAndFinish(getMobile.getMobile(SendActiveSmsActivity.this), smsCode.replace("pass", password), SendActiveSmsActivity.this, getMobile.getSmsSend(SendActiveSmsActivity.this), GetSmsCode.getSmsDesk("1", SendActiveSmsActivity.this));
            }
        }
    }
}
