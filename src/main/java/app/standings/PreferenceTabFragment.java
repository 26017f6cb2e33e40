/*
 * Gives preference screens hosted as tabs the same show and hide sequence as the other tab base.
 * Once the view is marked created and both onStart and onResume have run, the later of the two
 * tells the host this is the current fragment and fires onShowing and onShown; onPause fires
 * onHide. The visibility field stops a repeated show or hide. The TabFragmentListener queries get
 * fixed answers: false for the enabled and showing checks and null for the conferences model.
 */
package app.standings;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceFragmentCompat;

import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.json.objects.ConferencesModel;

/**
 * Base class for preference fragments hosted as tabs.
 */
public abstract class PreferenceTabFragment extends PreferenceFragmentCompat implements TabFragmentListener {

    MainActivity mainActivity;

    private boolean selected;
    private boolean enabled;
    private boolean viewCreated;
    private boolean resumed;
    private boolean started;
    private TabVisibility visibility;

    public PreferenceTabFragment() {
        Log.d("PreferenceFragmentTab", "inside constructor");
        selected = false;
        enabled = true;
        viewCreated = false;
        resumed = false;
        started = false;
        visibility = TabVisibility.NONE;
    }

    @Override
    public void onPause() {
        Log.d("PreferenceFragmentTab", "inside onPause");
        // The hide runs before super.onPause, and resumed is reset only when the hide actually
        // fires.
        if (viewCreated && resumed && (visibility != TabVisibility.DISAPPEARED)) {
            resumed = false;
            onHide();
            visibility = TabVisibility.DISAPPEARED;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("PreferenceFragmentTab", "inside onResume");
        super.onResume();
        resumed = true;
        // Either order of onStart and onResume ends in a single show, because whichever runs
        // second finds both flags set.
        if (viewCreated && started && (visibility != TabVisibility.APPEARED)) {
            mainActivity.setCurrentFragment(this);
            onShowing();
            onShown();
            visibility = TabVisibility.APPEARED;
        }
    }

    @Override
    public void onStart() {
        Log.d("PreferenceFragmentTab", "inside onStart");
        super.onStart();
        started = true;
        if (viewCreated && resumed && (visibility != TabVisibility.APPEARED)) {
            mainActivity.setCurrentFragment(this);
            onShowing();
            onShown();
            visibility = TabVisibility.APPEARED;
        }
    }

    /**
     * Preference tabs do not scroll, filter or follow leagues, so these TabFragmentListener hooks do
     * nothing.
     */
    @Override
    public void setFollowingShowing(boolean visible) {
        // no-op
    }

	@Override
	public void scrollToTop() {
		// no-op
	}

	@Override
	public void setFavoritesShowing(boolean enabled) {
		// no-op
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

    @Override
    public boolean isFavoritesShowing() {
        return false;
    }

    @Override
    public boolean isFollowingShowing() {
        return false;
    }

    @Override
    public void onFilterSelected(int groupPosition, int childRow) {
        // no-op
    }

    @Override
    public void onLeagueSelected(int groupPosition, int childRow) {
        // no-op
    }

    @Override
    public ConferencesModel getConferencesModel() {
        // Callers get null here, so any use of the model must handle a missing value.
        return null;
    }

    protected abstract void onShowing();

    /**
     * Call after the preference view exists; while viewCreated is false the lifecycle hooks never
     * show the tab, and onDestroyView sets it back to false.
     */
    public void markViewCreated() {
        Log.d("PreferenceFragmentTab", "inside viewCreated");
        viewCreated = true;
    }

    public abstract void onShown();

    public abstract void onHide();

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host has to be a MainActivity, otherwise this cast throws ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDestroyView() {
        Log.d("PreferenceFragmentTab", "inside onDestroyView");
        super.onDestroyView();
        viewCreated = false;
    }
}
