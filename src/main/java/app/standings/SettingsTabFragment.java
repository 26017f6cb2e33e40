/*
 * Runs the settings tab as a preference screen. onCreatePreferences loads the preference XML and
 * registers this fragment as the click listener. onShown then sets the titles and summaries of the
 * two purchase items from the stored purchase state. onPreferenceClick dispatches by key, and for
 * purchase items the summary text set earlier picks an already-bought dialog, a pending dialog or
 * the billing flow. Dialogs go into activeDialog so onHide can dismiss the last one.
 */
package app.standings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import app.dao.PushNotificationsDao;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.activity.about.AboutActivity;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.activity.settings.SettingsActivity;
import com.veltalix.sportsradio.constants.AppPreferences;

import org.apache.commons.lang3.StringUtils;

public class SettingsTabFragment extends PreferenceTabFragment implements Preference.OnPreferenceClickListener, PushNotificationsDao.AdsGate {

    /**
     * Created in onCreatePreferences; refreshPreferenceSummaries reads purchase state and item
     * texts from it.
     */
    private AppPreferences settings;
    /**
     * Holds only the most recent dialog, which is the one onHide dismisses.
     */
    private androidx.appcompat.app.AlertDialog activeDialog;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        settings = new AppPreferences(getActivity());
        bindPreferenceListeners();
    }

    /**
     * The unlimited favorites and app settings items are looked up with a null check; the other
     * five are expected to exist in the XML.
     */
    private void bindPreferenceListeners() {
        // Bind the unlimited favorites premium item's click listener
        Preference unlimitedFavorites = findPreference(getString(R.string.pref_unlimited_favorites));

        if (unlimitedFavorites != null) {
            unlimitedFavorites.setOnPreferenceClickListener(this);
        }

        // Bind the app settings item's click listener
        Preference appSettings = findPreference(getString(R.string.pref_app_settings));
        if (appSettings != null) {
            appSettings.setOnPreferenceClickListener(this);
        }

        // Other preference listeners (Remove Ads, Support, Settings, Notifications, About)
        findPreference(getString(R.string.pref_remove_ads)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.pref_contact_us)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.pref_settings)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.pref_manage_notifications)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.pref_about)).setOnPreferenceClickListener(this);
    }

    @Override
    public boolean isEnabled() {
        return mainActivity.isEnabled();
    }

    @Override
    public void onShowing() {
        // Settings title with every toolbar flag off.
        mainActivity.setUpToolbar(getString(R.string.settings_tab_title), false, false, false, false, false, false);
    }

    @Override
    public void onShown() {
        Log.d("SettingsTabFragment", "inside viewDidAppear");
        refreshPreferenceSummaries();
    }

    @Override
    public void onInterstitialClosed() {
        // The settings tab holds no station back.
    }

    @Override
    public void onHide() {
        Log.d("SettingsTabFragment", "inside viewDidDisappear");
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
    }

    /**
     * Returns early when detached, since getString and findPreference need an attached fragment.
     * Each summary is chosen in order: bought, then pending, then the item's description. If both
     * the bought and pending flags are true, the bought text wins.
     */
    public void refreshPreferenceSummaries() {
        if (getActivity() == null || !isAdded()) return;

        // Update the title and summary for the premium item
        Preference removeAds = findPreference(getString(R.string.pref_remove_ads));

        if (removeAds != null) {
            removeAds.setTitle(settings.getRemoveAdsItemTitle());

            if (settings.hasRemovedAds()) {
                removeAds.setSummary(getString(R.string.ads_removed_already));
            } else if (settings.hasRemovedAdsPending()) {
                removeAds.setSummary(getString(R.string.purchase_pending));
            } else {
                removeAds.setSummary(settings.getRemoveAdsItemDescription());
            }
        }

        // Update the title and summary for the unlimited favorites premium item
        Preference unlimitedFavorites = findPreference(getString(R.string.pref_unlimited_favorites));
        if (unlimitedFavorites != null) {
            unlimitedFavorites.setTitle(settings.getFollowedLimitItemTitle());
            if (settings.hasUnlockedFollowedLimit()) {
                unlimitedFavorites.setSummary(getString(R.string.followed_limit_unlocked_already));
            } else if (settings.hasUnlockedFollowedLimitPending()) {
                unlimitedFavorites.setSummary(getString(R.string.purchase_pending));
            } else {
                unlimitedFavorites.setSummary(settings.getFollowedLimitItemDescription());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set on the activity before super.onCreate runs.
        getActivity().setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the view created before the preference screen builds its view.
        markViewCreated();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Matches the clicked key against string resources. Only the about and app settings items
     * return true; every other branch, and an unknown key, returns false.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (StringUtils.equals(getString(R.string.pref_contact_us), preference.getKey())) {
            SupportLauncher.openSupport(getActivity());
        } else if (StringUtils.equals(getString(R.string.pref_settings), preference.getKey())) {
            getActivity().startActivity(SettingsIntents.create(getActivity(), settings));
        } else if (StringUtils.equals(getString(R.string.pref_remove_ads), preference.getKey())) {
            // Purchase state is read back from the summary text, so these strings must match those
            // used in refreshPreferenceSummaries. Before onShown has run, the summary is the XML
            // default and the click reaches the billing flow.
            if (StringUtils.equals(preference.getSummary(), getString(R.string.ads_removed_already))) {
                activeDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.remove_ads_summary_already))
                        .setTitle(getString(R.string.remove_ads_summary_already_title))
                        .setPositiveButton(getString(R.string.ok_string),
                                null).create();
                activeDialog.show();
            } else if (StringUtils.equals(preference.getSummary(), getString(R.string.purchase_pending))) {
                activeDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.purchase_pending_message))
                        .setTitle(getString(R.string.purchase_pending_title))
                        .setPositiveButton(getString(R.string.ok_string),
                                null).create();
                activeDialog.show();
            } else {
                // Any exception from getting the billing helper or launching the flow is shown in
                // an error dialog with its message.
                try {
                    Log.d("SettingsTabFragment", "Upgrade button clicked for Remove Ads: launching purchase flow for upgrade.");
                    ((MainActivity) getActivity()).getBillingHelperOrThrow().launchBillingFlow(getActivity(), getString(R.string.sku_remove_ads));
                } catch (Exception e) {
                    activeDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                            .setMessage(e.getMessage())
                            .setTitle(getString(R.string.error))
                            .setPositiveButton(getString(R.string.ok_string),
                                    null).create();
                    activeDialog.show();
                }
            }
        } else if (StringUtils.equals(getString(R.string.pref_unlimited_favorites), preference.getKey())) {
            // Makes the same three-way choice as remove ads, keyed on the followed-limit summary
            // texts and launching the followed-limit SKU.
            if (StringUtils.equals(preference.getSummary(), getString(R.string.followed_limit_unlocked_already))) {
                activeDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.remove_ads_summary_already))
                        .setTitle(getString(R.string.remove_ads_summary_already_title))
                        .setPositiveButton(getString(R.string.ok_string),
                                null).create();
                activeDialog.show();
            } else if (StringUtils.equals(preference.getSummary(), getString(R.string.purchase_pending))) {
                activeDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.purchase_pending_message))
                        .setTitle(getString(R.string.purchase_pending_title))
                        .setPositiveButton(getString(R.string.ok_string),
                                null).create();
                activeDialog.show();
            } else {
                try {
                    Log.d("SettingsTabFragment", "Upgrade button clicked for Following Unlimited Teams: launching purchase flow for upgrade.");
                    ((MainActivity) getActivity()).getBillingHelperOrThrow().launchBillingFlow(getActivity(), getString(R.string.sku_followed_limit));
                } catch (Exception e) {
                    activeDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                            .setMessage(e.getMessage())
                            .setTitle(getString(R.string.error))
                            .setPositiveButton(getString(R.string.ok_string),
                                    null).create();
                    activeDialog.show();
                }
            }
        } else if (StringUtils.equals(getString(R.string.pref_manage_notifications), preference.getKey())) {
            // One listener serves both buttons; only the positive one opens the help page, and the
            // negative one just closes the dialog.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        openHelpPage();
                    }
                }
            };
            activeDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.instructions_for_notifications))
                    .setTitle(getString(R.string.manage_notifications_settings))
                    .setPositiveButton(getString(R.string.go_to_settings),
                            dialogClickListener)
                    .setNegativeButton(getString(R.string.dismiss_string),
                            dialogClickListener).create();
            activeDialog.show();
        } else if (StringUtils.equals(getString(R.string.pref_about), preference.getKey())) {
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
            return true;
        } else if (StringUtils.equals(getString(R.string.pref_app_settings), preference.getKey())) {
            Intent intent = new Intent(getActivity(), SettingsActivity.class);
            startActivity(intent);
            return true;
        }

        return false;
    }

    private void openHelpPage() {
        // Opens the link from the manage_notifications_link string with ACTION_VIEW.
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.manage_notifications_link)));
        startActivity(myIntent);
    }
}
