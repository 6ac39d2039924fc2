/*
 * Shows the splash layout, then after 900 ms routes the user onward. On Android 6.0 and later it
 * first asks for the SMS, phone-state and storage permissions if any is missing, and
 * onRequestPermissionsResult continues once the user answers. When the IsPassword flag in the
 * "mobile" preferences is set, the password dialog takes over. Otherwise an empty login table
 * starts MainActivity, and saveLatestStatusType copies the first status code found in this
 * system's stored messages into its SystemSecurityTbl row. The pending delayed task is dropped in
 * onDestroy.
 */
package ir.cyvolio.mvvm.boofsecurity.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.LoginTbl;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.dialogs.PasswordDialog;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.util.Collections;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created while the activity is built on the main thread, so the delayed routing task runs on
     * the main thread alongside the UI.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The spinner adapters open this same preferences file; here only the IsPassword flag is
        // read, and it defaults to false when never written.
        final SharedPreferences prefs = getSharedPreferences("mobile" , Context.MODE_PRIVATE);
        prefs.edit();


        // The 900 ms delay keeps the splash visible before any permission prompt, dialog or
        // navigation; onDestroy removes this task if the activity goes away first.
        handler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void run() {
                // Any exception in the flow, including one from saveLatestStatusType, is only
                // printed and the splash stays open.
                try {
                    // Runtime permissions exist only from API 23. Older devices grant them at
                    // install, so the else branch goes straight to the password check.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
// ask permission

                        if(checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED  ||
                           checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED ||
                           checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                           checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                           checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED ||
                           checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                           ){
                            // All six are requested even if only one is missing. Request code 1 is
                            // the value onRequestPermissionsResult checks to resume the flow, so
                            // the two must match.
                            ActivityCompat.requestPermissions(SplashActivity.this,new String[]{Manifest.permission.SEND_SMS , Manifest.permission.RECEIVE_SMS ,Manifest.permission.READ_SMS ,Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1 );
                        }else{

                            // Reached only when every permission is already granted; the password
                            // dialog then owns the next step and the splash is not finished here.
                            if(prefs.getBoolean("IsPassword",false) == true){
                                PasswordDialog.dialogPassword(1, SplashActivity.this, "");
                            } else{

                                // When login rows exist nothing further happens in this callback;
                                // only an empty login table leads on to MainActivity from here.
                                List<LoginTbl> loginTblList = LoginTbl.listAll(LoginTbl.class);
                                if(loginTblList.isEmpty()){
                                    // Unlike the permission-result path, this start passes the
                                    // extra "hassan" as 0 and refreshes the stored system type
                                    // before finishing.
                                    startActivity(new Intent(SplashActivity.this, MainActivity.class).putExtra("hassan",0));
                                    saveLatestStatusType();
                                    finish();
                                }
                            }

                        }
                    }

                    else
                    {
                        if (prefs.getBoolean("IsPassword", false) == true) {
                            PasswordDialog.dialogPassword(1, SplashActivity.this, "");

                        } else{

                            List<LoginTbl> loginTblList = LoginTbl.listAll(LoginTbl.class);
                            if(loginTblList.isEmpty()){
                                startActivity(new Intent(SplashActivity.this, MainActivity.class).putExtra("hassan",0));
                                // Only the pre-API-23 branch applies the fade pair, once after
                                // starting MainActivity and again after finish.
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                saveLatestStatusType();
                                finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },900);

    }

    // Saves the status code of the newest matching message of this system as its type
    public void saveLatestStatusType()
    {
        // Only the first system row for this mobile number is updated; with no panel chosen yet
        // there is nothing to update.
        if (getMobile.getMobile(SplashActivity.this) == null) return;
        // The current mobile number from getMobile selects both the system and the messages below,
        // so Type is only taken from this system's own messages.
        List<SystemSecurityTbl> systemSecurityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class,"Mobile_Number =?",getMobile.getMobile(SplashActivity.this));
        if(!systemSecurityTblList.isEmpty()) {
            SystemSecurityTbl securityTbl = systemSecurityTblList.get(0);

            List<MessageTbl> messageTbls = MessageTbl.find(MessageTbl.class, "Mobile =?", getMobile.getMobile(SplashActivity.this));


            // Reversal puts the rows the query returned last at the front, so the scan starts from
            // the end of the stored list.
            Collections.reverse(messageTbls);

            // At most the first 100 rows after reversal are scanned: with 150 messages indices 0
            // to 99 are checked, and with 3 messages the else loop checks only 0 to 2.
            if (messageTbls.size() >= 100) {
                for (int i = 0; i < 100; i++) {
                    // A body shorter than four characters holds no status code and is skipped.
                    if (messageTbls.get(i).MessagBody.length() < 4) continue;
                    // The first body whose four leading characters are one of 0001 through 0010
                    // wins. Its number becomes Type (0003 gives 3) and the row is saved once.
                    // Setting i to 110 ends the loop, because 110 exceeds both 100 and any size
                    // below 100. Bodies with other prefixes leave Type unchanged.
                    if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0001")) {
                        securityTbl.Type = 1;
                        securityTbl.save();
                        i = 110;

                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0002")) {
                        securityTbl.Type = 2;
                        securityTbl.save();
                        i = 110;

                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0003")) {
                        securityTbl.Type = 3;
                        securityTbl.save();
                        i = 110;

                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0004")) {
                        securityTbl.Type = 4;
                        securityTbl.save();
                        i = 110;

                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0005")) {
                        securityTbl.Type = 5;
                        securityTbl.save();
                        i = 110;
                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0006")) {
                        securityTbl.Type = 6;
                        securityTbl.save();
                        i = 110;
                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0007")) {
                        securityTbl.Type = 7;
                        securityTbl.save();
                        i = 110;
                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0008")) {
                        securityTbl.Type = 8;
                        securityTbl.save();
                        i = 110;
                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0009")) {
                        securityTbl.Type = 9;
                        securityTbl.save();
                        i = 110;
                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0010")) {
                        securityTbl.Type = 10;
                        securityTbl.save();
                        i = 110;
                    }
                }
            } else {
                // Same scan as above, bounded by the list size when there are fewer than 100
                // messages; an empty list saves nothing.
                for (int i = 0; i < messageTbls.size(); i++) {
                    if (messageTbls.get(i).MessagBody.length() < 4) continue;
                    if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0001")) {
                        securityTbl.Type = 1;
                        securityTbl.save();
                        i = 110;

                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0002")) {
                        securityTbl.Type = 2;
                        securityTbl.save();
                        i = 110;

                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0003")) {
                        securityTbl.Type = 3;
                        securityTbl.save();
                        i = 110;

                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0004")) {
                        securityTbl.Type = 4;
                        securityTbl.save();
                        i = 110;

                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0005")) {
                        securityTbl.Type = 5;
                        securityTbl.save();
                        i = 110;
                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0006")) {
                        securityTbl.Type = 6;
                        securityTbl.save();
                        i = 110;
                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0007")) {
                        securityTbl.Type = 7;
                        securityTbl.save();
                        i = 110;
                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0008")) {
                        securityTbl.Type = 8;
                        securityTbl.save();
                        i = 110;
                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0009")) {
                        securityTbl.Type = 9;
                        securityTbl.save();
                        i = 110;
                    } else if (messageTbls.get(i).MessagBody.substring(0, 4).equals("0010")) {
                        securityTbl.Type = 10;
                        securityTbl.save();
                        i = 110;
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for request code 1 moves on, whether or not the permissions were granted:
        // to the password dialog when an app password is set, else to MainActivity.
        if(requestCode == 1){
            // Reads the flag afresh instead of using the prefs local from onCreate. This path
            // starts MainActivity without the "hassan" extra and without calling
            // saveLatestStatusType.
            if(getSharedPreferences("mobile" , Context.MODE_PRIVATE).getBoolean("IsPassword",false)){
                PasswordDialog.dialogPassword(1, SplashActivity.this, "");
            } else {
                startActivity(new Intent(SplashActivity.this , MainActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending callback on this handler, so the delayed routing cannot
        // start MainActivity or show the dialog after the splash is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
