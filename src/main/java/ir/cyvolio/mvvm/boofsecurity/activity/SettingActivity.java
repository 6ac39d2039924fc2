/*
 * Shell screen whose only content is an AppSettingFragment, added into the my_frame container
 * through one committed transaction. The fragment supplies all the settings behaviour.
 */
package ir.cyvolio.mvvm.boofsecurity.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.fragment.AppSettingFragment;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        AppSettingFragment appSettingFragment = new AppSettingFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.my_frame, appSettingFragment);
        // The fragment appears only once this transaction is committed, and commit schedules the
        // change without running it at once.
        transaction.commit();
    }
}
