/*
 * Static screen that only inflates the activity_help layout; it has no fields, listeners or state
 * of its own.
 */
package ir.cyvolio.mvvm.boofsecurity.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ir.cyvolio.mvvm.boofsecurity.R;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
