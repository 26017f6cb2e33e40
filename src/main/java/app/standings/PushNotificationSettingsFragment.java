/*
 * Shows the push notification checkboxes and sends their changes through a PushNotificationsDao
 * when the screen pauses. onCreatePreferences inflates the screen and creates the preference
 * store. It wires each listed checkbox to onPreferenceChange and the allow entry to
 * onPreferenceClick, and any change sets the changed flag. Tapping the allow entry opens a
 * confirmation dialog whose yes button runs loadPreferences, which calls persistFeatureToggles and
 * re-reads every checkbox from the store. onPause sends updates only when changed is set, then
 * dismisses any open dialog.
 */
package app.standings;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.dao.PushNotificationsDao;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import org.apache.commons.lang3.StringUtils;

public class PushNotificationSettingsFragment extends PreferenceFragmentCompat implements
        Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener,
        PushNotificationsDao.AdsGate {

    private PushNotificationsDao pushManager;
    private AlertDialog dialog;
    private AppPreferences teamPrefs;
    /**
     * Set by any checkbox change or a confirmed reset; onPause reads it to decide whether to send
     * anything.
     */
    private boolean changed = false;

    /**
     * Called when the confirmation dialog's positive button is pressed.
     * Reloads the rendered preference values.
     */
    static void refreshOnConfirm(final PushNotificationSettingsFragment host) {
        host.loadPreferences();
    }

    private void bindPreferenceListeners() {

        // Every key in this array must name a preference on the inflated screen, because
        // findPreference returns null for an unknown key and the next call would throw.
        final String[] prefs = getResources().getStringArray(R.array.push_notification_prefs);

        if (prefs != null) {

            for (final String label : prefs) {
                final Preference checkBoxPref = findPreference(label);
                checkBoxPref.setOnPreferenceChangeListener(this);
            }
        }
    }

    private void bindAllowPreference() {

        final String key = getString(R.string.preference_allow_push_notifications);
        final Preference allowPref = findPreference(key);

        allowPref.setOnPreferenceClickListener(this);
    }

    /**
     * Load the stored values into the preference objects
     */
    private void loadPreferences() {

        teamPrefs.persistFeatureToggles();

        // Marks the reset as a change so the next onPause sends the reloaded values.
        changed = true;

        final String[] prefs = getResources().getStringArray(R.array.push_notification_prefs);

        if (prefs != null) {

            for (final String label : prefs) {
                // Each listed key must be a CheckBoxPreference for this assignment to hold.
                final CheckBoxPreference checkBoxPref = findPreference(label);
                checkBoxPref.setChecked(teamPrefs.isFlagSet(label));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it is in place before any preference views are
        // inflated.
        getActivity().setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        Log.d("PushNotSettingsFragment", "inside onPause");
        // Send pending push-prefs changes
        if (changed) {
            pushManager.updatePushNotifications();
        }

        // Dismissed here so a dialog opened from this screen does not outlive it.
        if (dialog != null)
            dialog.dismiss();

        super.onPause();
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {

        changed = true;

        // Returning true lets the framework accept and store the new value.
        return true;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {

        final String key = getString(R.string.preference_allow_push_notifications);

        if (StringUtils.equals(key, preference.getKey())) {

            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel shares this listener, but only the positive button reloads.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        refreshOnConfirm(PushNotificationSettingsFragment.this);
                    }
                }
            };

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                    getActivity());

            dialogBuilder.setMessage(getString(R.string.reset_preferences_message))
                    .setTitle(getString(R.string.reset_preferences_title))
                    .setPositiveButton(getString(R.string.btn_yes),
                            clickListener)
                    .setNegativeButton(getString(R.string.btn_cancel), clickListener);

            dialog = dialogBuilder.create();

            dialog.show();
        }

        // Returns true for every click, so the click counts as handled whether or not it came from
        // the allow entry.
        return true;
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        Log.d("PushNotSettingsFragment", "Inside onCreatePreferences");

        // The screen must be inflated before the bind calls, which look preferences up by key.
        setPreferencesFromResource(R.xml.push_notification_settings, rootKey);

        teamPrefs = new AppPreferences(getActivity());

        bindAllowPreference();
        bindPreferenceListeners();

        try {
            pushManager = new PushNotificationsDao(this, getActivity(),
                    getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0));
        } catch (final PackageManager.NameNotFoundException e) {
            // leave the push manager unset
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
