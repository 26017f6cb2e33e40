/*
 * Shows the About screen from its static layout. The activity does nothing beyond setting that
 * content view after the base setup.
 */
package com.veltalix.sportsradio.activity.about;

import android.os.Bundle;

import com.veltalix.sportsradio.R;

import com.veltalix.sportsradio.activity.BaseActivity;

/**
 * The About screen, opened from the Settings tab.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
