/*
 * Turns fragment lifecycle calls into tab show and hide events for a MainActivity host. onStart
 * and onResume each set their own flag. Whichever of the two runs second, with the view marked
 * created, tells the host this is the current fragment and then calls onShowing and onShown;
 * onPause calls onHide. The visibility field blocks a second show or hide in a row, and
 * onDestroyView clears the view flag, so markViewCreated must run again for a new view.
 */
package app.standings;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veltalix.sportsradio.activity.main.MainActivity;

public abstract class BaseTabFragment extends Fragment implements TabFragmentListener {

    MainActivity mainActivity;
    boolean loaded;
    boolean enabled;

    private boolean viewCreated;
    private boolean resumed;
    private boolean started;
    private TabVisibility visibility;

    public BaseTabFragment() {
        super();
        Log.d("FragmentTab", "inside constructor");
        loaded = false;
        enabled = true;
        viewCreated = false;
        resumed = false;
        started = false;
        visibility = TabVisibility.NONE;
    }

    @Override
    public void onPause() {
        Log.d("FragmentTab", "inside onPause");
        // resumed is reset only when the hide actually runs, and the hide happens before
        // super.onPause while the fragment is still resumed.
        if (viewCreated && resumed && (visibility != TabVisibility.DISAPPEARED)) {
            resumed = false;
            onHide();
            visibility = TabVisibility.DISAPPEARED;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("FragmentTab", "inside onResume");
        super.onResume();
        resumed = true;
        if (viewCreated && started && (visibility != TabVisibility.APPEARED)) {
            mainActivity.setCurrentFragment(this);
            onShowing();
            onShown();
            visibility = TabVisibility.APPEARED;
        }
    }

    @Override
    public void onStart() {
        Log.d("FragmentTab", "inside onStart");
        super.onStart();
        started = true;
        if (viewCreated && resumed && (visibility != TabVisibility.APPEARED)) {
            mainActivity.setCurrentFragment(this);
            onShowing();
            onShown();
            visibility = TabVisibility.APPEARED;
        }
    }

    protected abstract void onShowing();

    /**
     * Must be called once the view exists; until then neither onStart nor onResume shows the tab.
     */
    public void markViewCreated() {
        Log.d("FragmentTab", "inside viewCreated");
        viewCreated = true;
    }

    /** Called when the tab becomes visible. */
    public abstract void onShown();

    /** Called when the tab is hidden. */
    public abstract void onHide();

    /**
     * Reports only whether a view is currently marked created, not whether the tab is shown.
     */
    public boolean isAlive() {
        return viewCreated;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        Log.d("FragmentTab", "inside deprecated onAttach");
        super.onAttach(activity);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        Log.d("FragmentTab", "inside onAttach");
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDestroyView() {
        Log.d("FragmentTab", "inside onDestroyView");
        super.onDestroyView();
        viewCreated = false;
    }
}
