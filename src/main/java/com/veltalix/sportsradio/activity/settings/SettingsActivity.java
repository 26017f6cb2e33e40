/*
 * Shows the push notification settings fragment in the settings container and turns on the action
 * bar's up arrow.
 */
package com.veltalix.sportsradio.activity.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veltalix.sportsradio.R;

import app.standings.PushNotificationSettingsFragment;

public class SettingsActivity extends AppCompatActivity {

    private PushNotificationSettingsFragment settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // A non-null bundle means the fragment manager has already restored the fragment, so
        // adding another here would stack a second copy in the container.
        if (savedInstanceState == null) {
            settingsFragment = new PushNotificationSettingsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.settings_container, settingsFragment).commit();
        } else {
            // Reuse the fragment restored by the fragment manager
            settingsFragment = (PushNotificationSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_container);
        }

        // getSupportActionBar() returns null when the theme has no action bar, and this call would
        // then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

}
