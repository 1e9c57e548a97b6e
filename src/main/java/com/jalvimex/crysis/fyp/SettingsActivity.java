package com.jalvimex.crysis.fyp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Settings screen, reached from the main screen's menu: the way to My Profiles and Contact us.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.st2);
        getSupportActionBar().setTitle("  Settings");
    }

    /**
     * Called from the layout's My Profiles button.
     */
    public void myProfiles(View view) {
        startActivity(new Intent(this, MyProfiles.class));
    }

    /**
     * Called from the layout's Contact us button.
     */
    public void contactUs(View view) {
        startActivity(new Intent(this, ContactUs.class));
    }
}
