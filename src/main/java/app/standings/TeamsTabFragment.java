/*
 * Shows a league's teams in a swipeable list tab, loads them through TeamsDao, and lets the user
 * follow or pin teams and open a team's radio stations. Loads start from onShown or from filter,
 * league and view-mode changes, and results arrive in onTeamsLoaded or onTeamsUpdated. Those merge
 * each result into one shared TeamsModel, save the selection to AppPreferences and switch between
 * the list and an empty-state view. Picking a station may first show an interstitial ad, with the
 * pick held in fields until onInterstitialClosed plays it. The binding field is usable only
 * between onCreateView and onDestroyView.
 */
package app.standings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.ListSelectionUtil;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.json.objects.TeamsModel;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;

import java.util.ArrayList;
import java.util.Random;

import app.dao.PushNotificationsDao;
import app.dao.TeamsDao;
import app.binding.SwipeListBinding;

/**
 * The fragment implements the list, dialog, loader and ad callbacks itself, so each collaborator
 * created in onCreateView is handed this instance.
 */
public class TeamsTabFragment extends BaseTabFragment implements SwipeListHandler.Callback, AdapterView.OnItemClickListener, TeamsDao.Callback, PushNotificationsDao.AdsGate, TeamPickerDialog.StationSelectionListener {
    // Fragment-level ViewBinding handle; created in onCreateView and cleared in onDestroyView.
    SwipeListBinding binding;
    /**
     * Created in onCreateView from the same package info as pushNotificationsDao; both stay null
     * if that lookup throws.
     */
    private TeamsDao loader;
    /**
     * Only the follow-refusal alert is kept here, so onHide can dismiss it when the tab leaves the
     * screen.
     */
    private AlertDialog dialog;
    private TeamsAdapter adapter;
    /**
     * Station pick waiting for the interstitial ad; set only in onStationPicked when an ad is
     * chosen, and read in onInterstitialClosed.
     */
    private Team selectedTeam;
    private RadioStation selectedStation;
    /**
     * League and sport of the last rendered result, recorded in onTeamsUpdated; both are null
     * until the first result.
     */
    private Integer lastLeagueId, lastSportId;
    private AppPreferences preferences;
    /**
     * Created from the first non-null result and updated in place afterwards; also returned by
     * getConferencesModel.
     */
    private TeamsModel teamsModel;
    private PushNotificationsDao pushNotificationsDao;
    /**
     * Set when a follow toggle succeeds and cleared on each onShown, so onHide pushes followed
     * teams only after changes made during this showing.
     */
    private boolean refreshAfterHide = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TeamsTabFragment", "inside onCreateView");
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.swipe_list, container, false);
        // Bind the inflated frameLayout via view binding.
        binding = SwipeListBinding.bind(frameLayout);

        // Created before the adapter, which is handed the same preferences object.
        preferences = new AppPreferences(inflater.getContext());

        adapter = new TeamsAdapter(mainActivity, preferences, this);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);

        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent);
        binding.refreshLayout.setOnRefreshListener(this::refreshTeams);

        // Both DAOs receive this app's own PackageInfo; if the lookup throws, the exception is
        // swallowed and both fields stay null.
        try {
            loader = new TeamsDao(this, inflater.getContext(), inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0));
            pushNotificationsDao = new PushNotificationsDao(this, inflater.getContext(), inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // Intentionally left blank.
        }

        markViewCreated();

        return frameLayout;
    }

    @Override
    public void onDestroyView() {
        Log.d("TeamsTabFragment", "inside onDestroyView");
        super.onDestroyView();

        // Release the binding to free the view hierarchy and listeners.
        binding = null;
    }

    @Override
    public boolean isEnabled() {
        return mainActivity.isEnabled();
    }

    @Override
    public boolean isFavoritesShowing() {
        Log.d("TeamsTabFragment", "inside getFavoritesShowing [" + preferences.isTeamsFavoritesShowing() + "]");
        return preferences.isTeamsFavoritesShowing();
    }

    @Override
    public void onShowing() {
        mainActivity.setUpToolbar(null, true, true, true, true, false, false);
    }

    @Override
    public void onInterstitialClosed() {
        // Plays the station that onStationPicked stored before the ad was shown.
        mainActivity.showStationInPlayer(selectedStation, selectedTeam);
    }

    @Override
    public void onShown() {
        Log.d("TeamsTabFragment", "inside viewDidAppear");
        refreshAfterHide = false;

        binding.notFoundView.setVisibility(View.GONE);
        // Rebuilds the league list from the resource array each time the tab shows, selecting the
        // league and sport saved in preferences.
        mainActivity.setLeagues(LeaguesModel.build(mainActivity.getResources().getStringArray(R.array.leagues_array), preferences.getScoresLeagueId(), preferences.getScoresSportId(), preferences));

        // Example: teams of league 3 were shown last and preferences now select league 5, so the
        // old rows are hidden until the new load arrives. Skipped before the first result, when
        // both ids are null.
        if (lastLeagueId != null && lastSportId != null && (!lastLeagueId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId()) || !lastSportId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getSportId()))) {
            binding.listView.setVisibility(View.GONE);
        }

        mainActivity.refreshToolbarFilters();

        // The first showing bypasses the cache because loaded only becomes true in
        // onTeamsUpdated; after that, only enabled bypasses it.
        loadTab(!loaded || enabled);
    }

    @Override
    public void onHide() {
        Log.d("TeamsTabFragment", "inside viewDidDisappear");
        // Cancels pending loads so no result updates this tab after it hides.
        loader.cancelAll();
        if (dialog != null) dialog.dismiss();

        if (refreshAfterHide) {
            pushNotificationsDao.updateFollowedTeams();
        }
    }

    @Override
    public void onFavoriteAdd(SwipeRow item, int section, int position, boolean checked) {
        // Section and position index teamsModel directly, so they must match the model the adapter
        // was last given.
        Team team = teamsModel.getTeamAt(section, position);

        Integer leagueId = team.getLeagueId().intValue();
        Integer sportId = team.getSportId().intValue();
        Long teamId = team.getTeamId();

        // When canSelect refuses, nothing is toggled and an alert is shown instead.
        if (ListSelectionUtil.canSelect(preferences, teamId, leagueId, sportId)) {
            ListSelectionUtil.toggleFollowed(preferences, teamId, leagueId, sportId);
            // In following-only mode the set of listed teams changes, so the tab reloads;
            // otherwise the adapter only redraws the rows.
            if (preferences.isTeamsFollowingShowing()) {
                reloadTab(false);
            } else {
                adapter.notifyDataSetChanged();
            }
            refreshAfterHide = true;
        } else {
            dialog = new AlertDialog.Builder(requireContext()).setMessage(getString(R.string.team_favorite_limit_message_text))
                    .setTitle(getString(R.string.you_have_used_all_your_favorites_text))
                    .setPositiveButton(getString(R.string.ok_text), null)
                    .create();
            dialog.show();
        }
    }

    @Override
    public void onFavoriteRemove(SwipeRow item, int section, int position, boolean checked) {
        Team team = teamsModel.getTeamAt(section, position);

        Integer leagueId = team.getLeagueId().intValue();
        Integer sportId = team.getSportId().intValue();
        Long teamId = team.getTeamId();

        // Removal toggles the pinned state, not the followed one, and has no canSelect check or
        // follow push.
        ListSelectionUtil.togglePinned(preferences, teamId, leagueId, sportId);

        // In pinned-only mode the team drops out of the list, so the tab reloads instead of
        // redrawing.
        if (preferences.isTeamsFavoritesShowing()) {
            reloadTab(false);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter maps the tapped position to its section and the team row inside it.
        int teamsSection = adapter.getSection(position);
        int teamsRow = adapter.getRow(position);

        Team team = teamsModel.getTeamAt(teamsSection, teamsRow);

        // Tapping a team with a null or empty station list does nothing.
        if (team.getRadioStationsList() != null && team.getRadioStationsList().size() > 0) {
            TeamPickerDialog modal = new TeamPickerDialog();
            ArrayList<Team> teams = new ArrayList<Team>();

            teams.add(team);

            // The picker gets a one-team list with the tapped team plus the model's stations
            // sorted using preferences.
            modal.showTeams(teams, teamsModel.getSortedRadioStations(preferences), this, preferences);

            modal.show(getChildFragmentManager(), "TeamRadioStationModalPanel");

            // The interstitial is requested as the picker opens, unless ads were removed.
            if (!preferences.hasRemovedAds()) {
                mainActivity.loadInterstitialAd();
            }
        }
    }

    @Override
    public void onStationPicked(Team team, RadioStation station) {
        // Stations rated "up" use the percent_up resource in shouldShowAd; every other rating,
        // including null, uses the normal one.
        boolean showingAd = shouldShowAd("up".equals(station.getRating()));

        if (showingAd) {
            // Playback stops before the ad; the pick is played later through onInterstitialClosed.
            mainActivity.stopPlayback();

            // Remember the pick, because onInterstitialClosed loads it once the ad flow returns to this tab.
            selectedStation = station;
            selectedTeam = team;

            mainActivity.showInterstitialAd();
        } else {
            mainActivity.showStationInPlayer(station, team);
        }
    }

    @Override
    public void showError(String message) {
        // Both progress indicators are cleared so the error dialog is not shown over a spinner.
        mainActivity.setProgressVisible(false);
        binding.loadingOverlay.setVisibility(View.GONE);

        mainActivity.showDialog("Error", message);
    }

    @Override
    public void setFavoritesShowing(boolean pinned) {
        // Pinned and following modes exclude each other, so choosing pinned always switches
        // following off.
        preferences.setTeamsFollowingShowing(false);
        preferences.setTeamsFavoritesShowing(pinned);

        binding.notFoundView.setVisibility(View.GONE);
        binding.listView.setVisibility(View.GONE);

        // Passes true to loadTab, so the cache is bypassed for the mode change.
        loadTab(true);
    }

    @Override
    public boolean isFollowingShowing() {
        return preferences.isTeamsFollowingShowing();
    }

    @Override
    public void onFilterSelected(int section, int position) {
        // The chosen position selects the filter; its id is saved so the conference choice
        // persists in preferences.
        teamsModel.setFilterIndex(position);

        Filter filter = teamsModel.getSelectedFilter();

        preferences.setScoresConferenceId(filter.getFilterId());

        binding.notFoundView.setVisibility(View.GONE);
        binding.listView.setVisibility(View.GONE);

        // Uses reload with the cache bypassed, keeping the current league.
        reloadTab(true);
    }

    @Override
    public void onLeagueSelected(int section, int position) {
        // A new league resets the saved conference and both list modes, since they belong to the
        // old league.
        mainActivity.getLeaguesModel().setSelectedLeague(section, position);
        League league = mainActivity.getLeaguesModel().getSelectedLeague();

        preferences.setScoresSportId(league.getSportId());
        preferences.setScoresLeagueId(league.getLeagueId());
        preferences.setScoresConferenceId(null);
        preferences.setSportLeagueOffseason("Y".equalsIgnoreCase(league.getIsOffseason()));
        preferences.setTeamsFollowingShowing(false);
        preferences.setTeamsFavoritesShowing(false);

        binding.notFoundView.setVisibility(View.GONE);
        binding.listView.setVisibility(View.GONE);

        // startLoading always bypasses the cache.
        startLoading();
    }

    @Override
    public void setFollowingShowing(boolean visible) {
        preferences.setTeamsFollowingShowing(visible);
        preferences.setTeamsFavoritesShowing(false);

        binding.notFoundView.setVisibility(View.GONE);
        binding.listView.setVisibility(View.GONE);

        loadTab(true);
    }

    @Override
    public void onTeamsLoaded(TeamsModelInt result, boolean ignoreCache) {
        // A null result keeps the existing model; teamsModel must already exist then, because it
        // is read below and in onTeamsUpdated.
        if (result != null) {
            if (teamsModel == null) {
                teamsModel = new TeamsModel(result);
            } else {
                teamsModel.update(result);
            }
        }

        mainActivity.refreshToolbarFilters();
        mainActivity.refreshToolbarLeague();

        // Saves the league now selected back to preferences, so the next onShown rebuilds the same
        // selection.
        if (mainActivity.getLeaguesModel() != null) {
            preferences.setScoresLeagueId(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId());
            preferences.setScoresSportId(mainActivity.getLeaguesModel().getSelectedLeague().getSportId());
            preferences.setSportLeagueOffseason("Y".equalsIgnoreCase(mainActivity.getLeaguesModel().getSelectedLeague().getIsOffseason()));
        }

        // With no selected filter, the saved conference is cleared rather than left at the
        // previous league's value.
        Filter filter = teamsModel.getSelectedFilter();
        if (filter != null) {
            preferences.setScoresConferenceId(filter.getFilterId());
        } else {
            preferences.setScoresConferenceId(null);
        }

        // Passes null so the result merged above is not merged a second time.
        onTeamsUpdated(null, ignoreCache);
    }

    @Override
    public void onTeamsUpdated(TeamsModelInt result, boolean ignoreCache) {
        if (result != null) {
            if (teamsModel == null) {
                teamsModel = new TeamsModel(result);
            } else {
                teamsModel.update(result);
            }
        }

        // Records the shown league and sport that onShown compares against.
        if (mainActivity.getLeaguesModel() != null) {
            lastLeagueId = mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId();
            lastSportId = mainActivity.getLeaguesModel().getSelectedLeague().getSportId();
        }

        adapter.setTeamsModel(teamsModel);

        // A null or empty section list picks one of three empty messages, checked in order: pinned
        // mode, following mode, then all teams.
        if (teamsModel.getTeamSections() == null || teamsModel.getTeamSections().size() <= 0) {
            if (preferences.isTeamsFavoritesShowing()) {
                showNoFavoritesMessage();
            } else if (preferences.isTeamsFollowingShowing()) {
                showNoFilteredMessage();
            } else {
                showNoTeamsMessage();
            }
            binding.listView.setVisibility(View.GONE);
            binding.notFoundView.setVisibility(View.VISIBLE);
        } else {
            binding.listView.setVisibility(View.VISIBLE);
            binding.notFoundView.setVisibility(View.GONE);
        }

        // Marks the tab loaded; from then on onShown uses the cache unless enabled is set.
        loaded = true;

        mainActivity.setProgressVisible(false);
        binding.loadingOverlay.setVisibility(View.GONE);
    }

    @Override
    public void scrollToTop() {
        binding.listView.smoothScrollToPosition(0);
    }

    @Override
    public ConferencesModel getConferencesModel() {
        return teamsModel;
    }

    /**
     * Shows the tab's own overlay instead of the activity progress, and cancels earlier loads so
     * an older result cannot arrive after this one.
     */
    private void startLoading() {
        mainActivity.setProgressVisible(false);
        this.binding.loadingOverlay.setVisibility(View.VISIBLE);

        loader.cancelAll();
        loader.load(true);
    }

    /**
     * With a league model present, the call goes to startLoading, which always bypasses the cache
     * and ignores the argument; only without one is ignoreCache honoured, with the activity
     * progress shown instead of the overlay.
     */
    private void loadTab(boolean ignoreCache) {
        Log.d("TeamsTabFragment", "inside loadTab");
        if (mainActivity.getLeaguesModel() != null) {
            startLoading();
        } else {
            this.binding.loadingOverlay.setVisibility(View.GONE);
            mainActivity.setProgressVisible(true);

            loader.cancelAll();
            loader.load(ignoreCache);
        }
    }

    /**
     * Uses loader.reload rather than load, always with the overlay, after cancelling pending
     * requests.
     */
    private void reloadTab(boolean ignoreCache) {
        mainActivity.setProgressVisible(false);
        this.binding.loadingOverlay.setVisibility(View.VISIBLE);

        loader.cancelAll();
        loader.reload(ignoreCache);
    }

    /**
     * Draws a number from 0 to 99 and compares it with a percentage resource; with percent 30,
     * draws 0 to 29 show an ad, about 30 times in 100. Removed ads always return false before any
     * draw.
     */
    private boolean shouldShowAd(boolean increase) {
        boolean pickAd = false;

        if (preferences.hasRemovedAds()) {
            return false;
        }

        if (increase) {
            int percent = getResources().getInteger(R.integer.team_interstitial_ads_percent_up);
            if (new Random().nextInt(100) < percent) {
                pickAd = true;
            }
        } else {
            int percent = getResources().getInteger(R.integer.team_interstitial_ads_percent_normal);
            if (new Random().nextInt(100) < percent) {
                pickAd = true;
            }
        }

        return pickAd;
    }

    /**
     * Stops the swipe spinner at once, because the overlay set by reloadTab shows progress
     * instead.
     */
    private void refreshTeams() {
        reloadTab(false);
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Each empty-state helper sets image and text lines, then makes the view visible;
     * onTeamsUpdated sets that visibility again afterwards.
     */
    private void showNoFavoritesMessage() {
        binding.notFoundView.setImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_gamessharp));
        binding.notFoundView.setLineOneText(getString(R.string.no_pinned_teams_text));
        binding.notFoundView.setLineTwoText(getString(R.string.swipe_to_pin_text));
        binding.notFoundView.setVisibility(View.VISIBLE);
    }

    private void showNoFilteredMessage() {
        binding.notFoundView.setImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_feedback));
        binding.notFoundView.setLineOneText(getString(R.string.no_favorite_teams_text));
        binding.notFoundView.setLineTwoText(getString(R.string.swipe_to_favorite_text));
        binding.notFoundView.setVisibility(View.VISIBLE);
    }

    private void showNoTeamsMessage() {
        binding.notFoundView.setImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sports));
        binding.notFoundView.setLineOneText(getString(R.string.no_teams_text));
        // The no-teams case has no second line.
        binding.notFoundView.setLineTwoText(null);
        binding.notFoundView.setVisibility(View.VISIBLE);
    }
}
