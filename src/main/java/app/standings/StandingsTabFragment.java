/*
 * Shows a league's standings table in a tab, driven by StandingsDao callbacks. When the tab is
 * shown, onShown rebuilds the leagues model from saved preferences and loadTab asks the DAO for
 * filters. onFiltersLoaded merges the result into standingsModel, saves the selected league,
 * sport, offseason flag and conference to AppPreferences, then hands off to onStandingsLoaded,
 * which fills the adapter and switches between the list and the empty view. Swipe refresh and
 * filter picks reload only the standings, while a league pick reloads the filters first. Each
 * request first calls standingsDao.cancelAll, and the loading overlay stays up until a load
 * callback or showError hides it.
 */
package app.standings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.binding.RefreshableListBinding;
import app.dao.StandingsDao;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.StandingsModel;
import com.veltalix.sportsradio.json.objects.StandingsModelInt;

public class StandingsTabFragment extends BaseTabFragment implements StandingsDao.StandingsCallback {
    RefreshableListBinding binding;
    private AppPreferences prefs;

    private StandingsDao standingsDao;

    private StandingsTableAdapter standingsAdapter;

    /**
     * Single model reused across loads: it is created from the first non-null DAO result and
     * updated in place afterwards, so the adapter and getConferencesModel share the same object.
     */
    private StandingsModel standingsModel;
    /**
     * League and sport of the last rendered standings, copied from the selected league in
     * onStandingsLoaded; both stay null until then, which lets onShown skip its stale-list check
     * on the first show.
     */
    private Integer sportId;
    private Integer leagueId;

    private void refreshStandings() {
        loadStandings(true);
        // The swipe spinner is stopped right after the load starts, so progress is shown only by
        // loadingOverlay until onStandingsLoaded or showError hides it.
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Restarts from the filter request rather than the standings request, so the filter list is
     * fetched again and rendering happens through onFiltersLoaded; the refresh is always forced.
     */
    private void reloadStandings() {
        mainActivity.setProgressVisible(false);
        binding.loadingOverlay.setVisibility(View.VISIBLE);
        standingsDao.cancelAll();
        standingsDao.loadFilters(true);
    }

    private void loadStandings(boolean refresh) {
        mainActivity.setProgressVisible(false);
        binding.loadingOverlay.setVisibility(View.VISIBLE);
        standingsDao.cancelAll();
        standingsDao.loadStandings(refresh);
    }

    /**
     * With a leagues model present, the overlay is used and the load is forced; otherwise the
     * overlay is hidden, the activity's progress indicator is shown instead, and the caller's
     * refresh flag is passed on.
     */
    private void loadTab(boolean refresh) {
        Log.d("StandingsTabFragment", "inside loadTab");
        if (mainActivity.getLeaguesModel() != null) {
            reloadStandings();
        } else {
            binding.loadingOverlay.setVisibility(View.GONE);
            mainActivity.setProgressVisible(true);
            standingsDao.cancelAll();
            standingsDao.loadFilters(refresh);
        }
    }

    /**
     * Fills notFoundView with the standings icon and text once, at view creation; later code only
     * toggles its visibility. Line two is cleared with null.
     */
    private void showEmptyMessage() {
        binding.notFoundView.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.standings_icon_gray));
        binding.notFoundView.setLineOneText(getString(R.string.no_standings_available));
        binding.notFoundView.setLineTwoText(null);
        binding.notFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // Both progress indicators are cleared before the dialog, so a failed request does not
        // leave the overlay covering the list.
        mainActivity.setProgressVisible(false);
        binding.loadingOverlay.setVisibility(View.GONE);

        mainActivity.showDialog("Error", message);
    }

    @Override
    public void onShowing() {
        mainActivity.setUpToolbar(null, true, false, false, true, true, false);
    }

    @Override
    public void onShown() {
        Log.d("StandingsTabFragment", "inside viewDidAppear");
        binding.notFoundView.setVisibility(View.GONE);
        // The leagues model is rebuilt on every show from the saved sport and league ids, so picks
        // stored by onLeagueSelected or onFiltersLoaded are restored.
        mainActivity.setLeagues(LeaguesModel.build(mainActivity.getResources().getStringArray(R.array.sports), prefs.getScoresLeagueId(), prefs.getScoresSportId(), prefs));
        // Hides the list when the standings on screen belong to a different league or sport than
        // the one now selected, e.g. stored league 5 against selected league 7; the list reappears
        // once onStandingsLoaded renders.
        if (leagueId != null && sportId != null && (!leagueId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId()) || !sportId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getSportId()))) {
            binding.listView.setVisibility(View.GONE);
        }
        mainActivity.refreshToolbarFilters();
        // A forced load happens until the first standings arrive (onStandingsLoaded sets
        // loaded), and whenever enabled is set.
        loadTab(!loaded || enabled);
    }

    @Override
    public void onInterstitialClosed() {
    }

    @Override
    public void onHide() {
        Log.d("StandingsTabFragment", "inside didDisappear");
        standingsDao.cancelAll();
    }

    @Override
    public boolean isEnabled() {
        return mainActivity.isEnabled();
    }

    @Override
    public boolean isFavoritesShowing() {
        return false;
    }

    @Override
    public void setFollowingShowing(boolean enabled) {
    }

    @Override
    public void scrollToTop() {
        binding.listView.smoothScrollToPosition(0);
    }

    @Override
    public void setFavoritesShowing(boolean enabled) {  }

    @Override
    public boolean isFollowingShowing() {
        return false;
    }

    @Override
    public ConferencesModel getConferencesModel() {
        return standingsModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("StandingsTabFragment", "inside onCreateView");
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.fragment_refreshable_list, container, false);
        binding = RefreshableListBinding.bind(layout);

        prefs = new AppPreferences(inflater.getContext());
        standingsAdapter = new StandingsTableAdapter(mainActivity);

        binding.listView.setAdapter(standingsAdapter);

        binding.refreshLayout.setColorSchemeResources(R.color.list_background);
        // The swipe gesture is routed to refreshStandings.
        binding.refreshLayout.setOnRefreshListener(this::refreshStandings);

        showEmptyMessage();
        try {
            // The DAO reports back through this fragment's StandingsCallback methods and is given
            // the app's own PackageInfo.
            standingsDao = new StandingsDao(this, inflater.getContext(), inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(),0));
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Called last, once the binding, adapter and standingsDao are all assigned.
        markViewCreated();

        return layout;
    }

    @Override
    public void onStandingsLoaded(StandingsModelInt standingsModelParam, boolean enabled) {
        // A null model leaves the existing standingsModel as it is; onFiltersLoaded relies on this
        // when it calls here with null after doing the merge itself.
        if (standingsModelParam != null) {
            if (standingsModel == null) {
                standingsModel = new StandingsModel(standingsModelParam);
            } else {
                standingsModel.update(standingsModelParam);
            }
        }
        // Records which league and sport these standings belong to, for the comparison in onShown.
        if (mainActivity.getLeaguesModel() != null) {
            leagueId = mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId();
            sportId = mainActivity.getLeaguesModel().getSelectedLeague().getSportId();
        }
        standingsAdapter.setStandings(standingsModel);
        // Missing or empty rows show notFoundView in place of the list.
        if (standingsModel.getRows() == null || standingsModel.getRows().size() <= 0) {
            binding.listView.setVisibility(View.GONE);
            binding.notFoundView.setVisibility(View.VISIBLE);
        } else {
            binding.listView.setVisibility(View.VISIBLE);
            binding.notFoundView.setVisibility(View.GONE);
        }
        // Once loaded is set, later onShown calls make non-forced loads unless enabled is set.
        loaded = true;
        mainActivity.setProgressVisible(false);
        binding.loadingOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        binding = null;
    }

    @Override
    public void onFiltersLoaded(StandingsModelInt standingsModelParam, boolean enabled) {
        if (standingsModelParam != null) {
            if (standingsModel == null) {
                standingsModel = new StandingsModel(standingsModelParam);
            } else {
                standingsModel.update(standingsModelParam);
            }
        }
        mainActivity.refreshToolbarFilters();
        mainActivity.refreshToolbarLeague();
        // Persists the selected league, sport and offseason flag (true only for an isOffseason
        // value of Y, in any letter case), so the next onShown rebuilds the same selection.
        if (mainActivity.getLeaguesModel() != null) {
            prefs.setScoresLeagueId(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId());
            prefs.setScoresSportId(mainActivity.getLeaguesModel().getSelectedLeague().getSportId());
            prefs.setSportLeagueOffseason("Y".equalsIgnoreCase(mainActivity.getLeaguesModel().getSelectedLeague().getIsOffseason()));

        }
        // Stores the selected conference filter id, or null when no filter is selected.
        Filter filter = standingsModel.getSelectedFilter();
        if (filter != null) {
            prefs.setStandingsConferenceId(filter.getFilterId());
        } else {
            prefs.setStandingsConferenceId(null);
        }
        // Passing null makes onStandingsLoaded skip the merge already done above and only render.
        onStandingsLoaded(null, enabled);
    }

    @Override
    public void onFilterSelected(int groupPosition, int childRow) {
        // Only childRow picks the filter; groupPosition is not used. Both views stay hidden until
        // the new standings arrive.
        standingsModel.setFilterIndex(childRow);
        prefs.setStandingsConferenceId(standingsModel.getSelectedFilter().getFilterId());
        binding.listView.setVisibility(View.GONE);
        binding.notFoundView.setVisibility(View.GONE);
        loadStandings(true);
    }


    @Override
    public void onLeagueSelected(int groupPosition, int childRow) {
        // The new selection is persisted before reloading, and the reload goes through the filter
        // request, so the new league's filters come back via onFiltersLoaded.
        mainActivity.getLeaguesModel().setSelectedLeague(groupPosition, childRow);
        League newLeague = mainActivity.getLeaguesModel().getSelectedLeague();
        prefs.setScoresSportId(newLeague.getSportId());
        prefs.setScoresLeagueId(newLeague.getLeagueId());
        prefs.setSportLeagueOffseason("Y".equalsIgnoreCase(newLeague.getIsOffseason()));
        binding.listView.setVisibility(View.GONE);
        binding.notFoundView.setVisibility(View.GONE);
        reloadStandings();
    }
}
