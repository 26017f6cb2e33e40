package app.standings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.veltalix.sportsradio.constants.AppPreferences;

/**
 * Intents to the device's settings, for the Settings tab's "settings" item.
 */
public class SettingsIntents {

    /** The system settings page of this app (its permissions and notifications). */
    public static Intent create(Activity activity, AppPreferences settings) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
    }
}
