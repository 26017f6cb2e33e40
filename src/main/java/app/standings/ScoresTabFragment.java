/*
 * Runs the scores tab: a ViewPager of score pages that share one event list, or an empty-state
 * view, attached to whichever page is current. Loading runs onShown → loadTab → loadHeaders →
 * onHeadersLoaded → onScoresLoaded → showScores. onHeadersLoaded copies the selected league,
 * filter and page index into settings, and onScoresLoaded merges the result and restarts a
 * one-minute refresh timer. Page swipes, filter changes and pins go through loadScorePage, which
 * reads the page index from settings, kept separately for favorites and regular scores. A station
 * pick can be held back behind an interstitial ad and played in onInterstitialClosed.
 */
package app.standings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import sports.scores.adapter.EventListAdapter;
import headers.ColumnHeaderRenderer;
import headers.ColumnsViewHolder;
import app.dao.PushNotificationsDao;
import app.dao.SportsScoresDao;
import app.binding.PagedListBinding;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.ListSelectionUtil;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.ScoresModel;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class ScoresTabFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        SportsScoresDao.ScoresCallback, PushNotificationsDao.AdsGate,
        TwoTeamsScoreView.ScoreClickListener, ColumnHeaderRenderer.ColumnListener,
        TeamDialogFragment.Callback, ScorePageFragment.ScorePageListener,
        TeamPickerDialog.StationSelectionListener {

    /**
     * Bound in onCreateView and set to null in onDestroyView; every view-touching method here
     * assumes it is bound.
     */
    PagedListBinding binding;
    private ScorePagerAdapter tabPagerAdapter;
    /**
     * One list adapter for all pages; the single list view is moved between pages rather than
     * created per page.
     */
    private EventListAdapter scorePageAdapter;
    private AppPreferences settings;
    private Integer leagueId;
    private Integer sportId;
    /**
     * Pager position of the last shown page; stays null until the first scores load, which makes
     * onPageSelected ignore earlier swipes.
     */
    private Integer scorePageIndex;
    private SportsScoresDao scoresLoader;
    /**
     * Built from the first loader result, then updated in place by later ones, so the filter and
     * page index survive reloads.
     */
    private ScoresModel scoresModel;
    /**
     * Whichever of the list view or the not-found view showScores last attached to a page.
     */
    private View contentView = null;
    private PushNotificationsDao pushNotificationsDao;
    private androidx.appcompat.app.AlertDialog activeDialog;
    private TeamDialogFragment notifyDialogFragment;
    private Team selectedTeam;
    private RadioStation selectedRadioStation;
    /**
     * Set when followed teams change; onHide then sends the followed teams once, instead of once
     * per click.
     */
    private boolean needsRefresh = false;
    /**
     * Set only after onCreateView has attached the adapter and moved to item 2, so the page-change
     * guard in onPageSelected ignores events fired during setup.
     */
    private boolean pagerReady = false;

    /**
     * 60000 ms, so the current page reloads once a minute while the timer runs.
     */
    private final int refreshIntervalMs = 60000;
    private final Handler refreshHandler = new Handler();
    private final Runnable refreshRunnable = () -> refreshScores();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Returns early when onCreateView has not yet created the adapter; otherwise pauses the page
     * at the pager's current item.
     */
    private void pauseCurrentPage() {
        if (tabPagerAdapter == null) {
            return;
        }
        ScorePageFragment currentPage = tabPagerAdapter.getPage(binding.pager.getCurrentItem());
        if (currentPage != null) {
            currentPage.pause();
        }
    }

    /**
     * Called on league and favorites-mode switches, so each page's filter is reset before the
     * reload.
     */
    private void resetAllPages() {
        for (ScorePageFragment page : tabPagerAdapter.getPages()) {
            page.resetFilter("");
        }
    }

    /**
     * Reads the page index from the favorites or scores side of settings and falls back to item 2,
     * the item onCreateView opens the pager on.
     */
    private ScorePageFragment getCurrentPage() {
        Integer page = settings.isFavoritesShowing() ? settings.getFavoritesScorePage() : settings.getScoresScorePage();
        if (page == null) {
            page = 2;
        }
        return tabPagerAdapter.getPage(page);
    }

    /**
     * Moves the loading indicator from the whole screen to the page being loaded. It then cancels
     * in-flight requests so an older response cannot land on the new page. The conference name is
     * that of filters[filterIndex]: an index of 1 sends the second filter's name, and -1 sends
     * null.
     */
    private void loadScorePage(boolean showProgress) {
        mainActivity.setProgressVisible(false);
        binding.loadingOverlay.setVisibility(View.GONE);
        Integer pageIndex = settings.isFavoritesShowing() ? settings.getFavoritesScorePage() : settings.getScoresScorePage();
        String conferenceName = scoresModel.getFilterIndex() >= 0 ? scoresModel.getFilters().get(scoresModel.getFilterIndex()).getName() : null;
        ScorePageFragment page = tabPagerAdapter.getPage(pageIndex);
        if (page != null) {
            page.setLoadingVisibility(View.VISIBLE);
        }
        scoresLoader.cancelAll();
        scoresLoader.loadScores(scoresModel.getScorePages().get(pageIndex), conferenceName, showProgress);
    }

    /**
     * Attaches the list when the model has sections, otherwise the not-found view with a
     * favorites-empty, offseason or no-scores message. When the page fragment does not exist yet,
     * the adapter keeps the view for that position through setPageView.
     */
    private void showScores(ScoresModel model, boolean resetScroll) {
        tabPagerAdapter.setModel(model);
        // This is assigned before the pager moves. If the pager reports the move back,
        // onPageSelected sees a position equal to scorePageIndex and returns without starting
        // another load.
        scorePageIndex = model.getScorePageIndex();
        binding.pager.setCurrentItem(scorePageIndex, false);

        ViewGroup shownView;
        if (model.getSections().size() > 0) {
            shownView = binding.listView;
            ScorePageFragment currentPage = tabPagerAdapter.getPage(binding.pager.getCurrentItem());
            if (currentPage != null) {
                currentPage.attachView(binding.listView);
            } else {
                tabPagerAdapter.setPageView(binding.pager.getCurrentItem(), binding.listView);
            }
            scorePageAdapter.updateModel(model);
            // With resetScroll, the list jumps back to its first row after the header.
            if (resetScroll) {
                binding.listView.setSelectionAfterHeaderView();
            }
        } else if (settings.isFavoritesShowing()) {
            showFavoritesEmptyMessage();
            shownView = binding.notFoundView;
            ScorePageFragment currentPage = tabPagerAdapter.getPage(binding.pager.getCurrentItem());
            if (currentPage != null) {
                currentPage.attachView(binding.notFoundView);
            } else {
                tabPagerAdapter.setPageView(binding.pager.getCurrentItem(), binding.notFoundView);
            }
        } else {
            if (settings.isSportLeagueOffseason()) {
                showOffseasonMessage();
            } else {
                showNoScoresMessage();
            }
            shownView = binding.notFoundView;
            ScorePageFragment currentPage = tabPagerAdapter.getPage(binding.pager.getCurrentItem());
            if (currentPage != null) {
                currentPage.attachView(binding.notFoundView);
            } else {
                tabPagerAdapter.setPageView(binding.pager.getCurrentItem(), binding.notFoundView);
            }
        }

        // Only when switching between the list and the not-found view is the old one removed from
        // its parent, so the page that held it stops showing stale content.
        if (contentView != null && shownView != contentView) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        contentView = shownView;
    }

    /**
     * Used when a leagues model already exists: shows the overlay over the content and reloads
     * headers with progress on, which ends in onHeadersLoaded.
     */
    private void showScoresContent() {
        mainActivity.setProgressVisible(false);
        binding.loadingOverlay.setVisibility(View.VISIBLE);
        ScorePageFragment currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.setLoadingVisibility(View.GONE);
        }
        scoresLoader.cancelAll();
        scoresLoader.loadHeaders(true);
    }

    /**
     * Without a leagues model, the global progress indicator is shown instead of the overlay, and
     * showProgress is passed on to the loader.
     */
    private void loadTab(boolean showProgress) {
        Log.d("ScoresTabFragment", "inside loadTab");
        if (mainActivity.getLeaguesModel() != null) {
            showScoresContent();
            return;
        }

        binding.loadingOverlay.setVisibility(View.GONE);
        mainActivity.setProgressVisible(true);
        ScorePageFragment currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.setLoadingVisibility(View.GONE);
        }
        scoresLoader.cancelAll();
        scoresLoader.loadHeaders(showProgress);
    }

    /**
     * Redraws rows in place, for pin and follow changes that need no new data.
     */
    private void refreshAdapter() {
        scorePageAdapter.notifyDataSetChanged();
    }

    // Reloads the current page and schedules the next periodic refresh.
    private void refreshScores() {
        // Loads without progress; when the load finishes, onScoresLoaded removes this posting and
        // posts a new one, so the next tick counts from the end of the load.
        loadScorePage(false);
        refreshHandler.postDelayed(refreshRunnable, refreshIntervalMs);
    }

    /**
     * Empty state for favorites mode when the page has no sections.
     */
    private void showFavoritesEmptyMessage() {
        binding.notFoundView.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.nofavorites));
        binding.notFoundView.setLineOneText(getString(R.string.set_your_favorites_for));
        binding.notFoundView.setLineTwoText(getString(R.string.scores));
        binding.notFoundView.setVisibility(View.VISIBLE);
    }

    private void showNoScoresMessage() {
        binding.notFoundView.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.offseason_header));
        binding.notFoundView.setLineOneText(getString(R.string.no_scores_message));
        binding.notFoundView.setLineTwoText(null);
        binding.notFoundView.setVisibility(View.VISIBLE);
    }

    private void showOffseasonMessage() {
        binding.notFoundView.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.offseason_header));
        binding.notFoundView.setLineOneText(getString(R.string.offseason_message));
        binding.notFoundView.setLineTwoText(null);
        binding.notFoundView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false once ads are removed. Otherwise nextInt(100) yields 0 to 99, so a resource
     * value of 30 would return true for 30 of the 100 outcomes. The upvote or downvote value is
     * chosen by isUpvote.
     */
    private boolean shouldShowRatingPrompt(boolean isUpvote) {
        if (settings.hasRemovedAds()) {
            return false;
        }
        int percentage = isUpvote ? getResources().getInteger(R.integer.rating_upvote_percentage) : getResources().getInteger(R.integer.rating_downvote_percentage);
        return new Random().nextInt(100) < percentage;
    }

    /**
     * Opens the picker with the tapped teams and the model's stations sorted by settings, and
     * preloads an interstitial so onStationPicked can show one.
     */
    @Override
    public void onTeamsClick(List teams) {
        TeamPickerDialog dialog = new TeamPickerDialog();
        dialog.showTeams(teams, scoresModel.getSortedRadioStations(settings), this, settings);
        dialog.show(getChildFragmentManager(), "TeamRadioStationModalPanel");
        if (!settings.hasRemovedAds()) {
            mainActivity.loadInterstitialAd();
        }
    }

    /**
     * Hands the dialog the first two teams of the event, so the event must list at least two.
     */
    @Override
    public void onMoreClick(Event scoreModel) {
        notifyDialogFragment = new TeamDialogFragment();
        notifyDialogFragment.setData(scoreModel.getLeagueId(), scoreModel.getSportId(), scoreModel.getTeamsList().get(0), scoreModel.getTeamsList().get(1), this);
        notifyDialogFragment.show(getChildFragmentManager(), "FavNotifySelectModalFragment");
    }

    /**
     * Removing every posting on the handler stops the refresh timer while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onShowing() {
        // The ads flag passed to the toolbar comes from the "ads" string resource being "Y", not
        // from the stored purchase state.
        boolean hasRemovedAds = StringUtils.equals("Y", mainActivity.getString(R.string.ads));
        mainActivity.setUpToolbar(null, true, hasRemovedAds, false, true, false, false);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    /**
     * Rebuilds the leagues model from the resource array and the saved league and sport ids. If
     * these differ from the league last loaded, the current page is paused before the tab reloads.
     */
    @Override
    public void onShown() {
        Log.d("ScoresTabFragment", "inside viewDidAppear");
        needsRefresh = false;
        binding.notFoundView.setVisibility(View.INVISIBLE);
        mainActivity.setLeagues(LeaguesModel.build(mainActivity.getResources().getStringArray(R.array.leagues), settings.getScoresLeagueId(), settings.getScoresSportId(), settings));

        // leagueId and sportId stay null until onScoresLoaded runs, so this check is skipped on
        // first show.
        if (leagueId != null && sportId != null && (!leagueId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId())
                || !sportId.equals(mainActivity.getLeaguesModel().getSelectedLeague().getSportId()))) {
            pauseCurrentPage();
        }

        mainActivity.refreshToolbarFilters();
        // loaded turns true after the first scores load, so from then on enabled decides the
        // flag.
        loadTab(!loaded || enabled);
    }

    @Override
    public void onInterstitialClosed() {
        mainActivity.showStationInPlayer(selectedRadioStation, selectedTeam);
    }

    /**
     * Cancels loads, sends followed teams if they changed, stops the timer and dismisses both
     * kinds of open dialog.
     */
    @Override
    public void onHide() {
        Log.d("ScoresTabFragment", "inside viewDidDisappear");
        scoresLoader.cancelAll();
        if (needsRefresh) {
            pushNotificationsDao.updateFollowedTeams();
        }

        refreshHandler.removeCallbacksAndMessages(null);
        if (notifyDialogFragment != null) {
            notifyDialogFragment.dismiss();
        }
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
    }

    /**
     * Pauses the page being left and stores the new position in the field, the model and the
     * favorites or scores side of settings. It then loads with progress. Example: index 2, swipe
     * to 3: page 2 is paused, 3 is saved and page 3 loads.
     */
    @Override
    public void onPageSelected(int position) {
        // Skips setup-time events, swipes before the first load and moves to the page already showing.
        if (!pagerReady || scorePageIndex == null || position == scorePageIndex) {
            return;
        }
        ScorePageFragment currentPage = tabPagerAdapter.getPage(scorePageIndex);
        if (currentPage != null) {
            currentPage.pause();
        }
        if (pagerReady) {
            scorePageIndex = position;
            scoresModel.setScorePageIndex(position);
            if (settings.isFavoritesShowing()) {
                settings.setFavoritesScorePage(position);
            } else {
                settings.setScoresScorePage(position);
            }
        }
        loadScorePage(true);
    }

    /**
     * position selects team 0 or 1 of the event. In favorites mode the page is reloaded; otherwise
     * rows are only redrawn.
     */
    @Override
    public void onPinClick(Event scoreModel, int position) {
        Integer selectedLeagueId = scoreModel.getLeagueId();
        Integer selectedSportId = scoreModel.getSportId();
        Long teamId = scoreModel.getTeamsList().get(position).getTeamId();
        ListSelectionUtil.togglePinned(settings, teamId, selectedLeagueId, selectedSportId);
        if (settings.isFavoritesShowing()) {
            loadScorePage(false);
        } else {
            refreshAdapter();
        }
    }

    /**
     * canSelect decides whether another team may be followed; when it refuses, the limit dialog
     * goes into activeDialog so onHide can dismiss it.
     */
    @Override
    public void onFollowClick(Event scoreModel, int position) {
        Integer selectedLeagueId = scoreModel.getLeagueId();
        Integer selectedSportId = scoreModel.getSportId();
        Long teamId = scoreModel.getTeamsList().get(position).getTeamId();
        if (ListSelectionUtil.canSelect(settings, teamId, selectedLeagueId, selectedSportId)) {
            ListSelectionUtil.toggleFollowed(settings, teamId, selectedLeagueId, selectedSportId);
            refreshAdapter();
            needsRefresh = true;
        } else {
            activeDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.maximum_followed_teams))
                    .setTitle(getString(R.string.maximum_followed_teams_title))
                    .setPositiveButton(getString(R.string.ok_string),
                            null).create();
            activeDialog.show();
        }
    }

    /**
     * A null argument keeps the current model; onHeadersLoaded passes null after merging. It
     * records league and sport for onShown's comparison, restarts the timer and sets loaded, which
     * changes the flag onShown passes to loadTab.
     */
    @Override
    public void onScoresLoaded(ScoresModelInt scoresModel, boolean resetScroll) {
        if (scoresModel != null) {
            if (this.scoresModel == null) {
                this.scoresModel = new ScoresModel(scoresModel);
            } else {
                this.scoresModel.update(scoresModel);
            }
        }
        if (mainActivity.getLeaguesModel() != null) {
            leagueId = mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId();
            sportId = mainActivity.getLeaguesModel().getSelectedLeague().getSportId();
        }
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.postDelayed(refreshRunnable, refreshIntervalMs);
        showScores(this.scoresModel, resetScroll);
        loaded = true;
        mainActivity.setProgressVisible(false);
        binding.loadingOverlay.setVisibility(View.GONE);
        ScorePageFragment currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.setLoadingVisibility(View.GONE);
        }
    }

    /**
     * Offers the stations of the first event in the list, so scoreList must not be empty.
     */
    @Override
    public void showRadioStationSelector(ColumnsViewHolder columnsViewHolder, List<Event> scoreList) {
        TeamPickerDialog dialog = new TeamPickerDialog();
        dialog.showStations(scoreList.get(0).getSortedRadioStations(settings), this, settings);
        dialog.show(getChildFragmentManager(), "TeamRadioStationModalPanel");
        if (!settings.hasRemovedAds()) {
            mainActivity.loadInterstitialAd();
        }
    }

    @Override
    public void reloadScorePage() {
        Log.d("ScoresTabFragment", "inside refreshScorePage");
        loadScorePage(false);
    }

    /**
     * A station rated "up" counts as an upvote for the prompt odds. When the prompt is chosen,
     * playback stops and an interstitial is shown instead of playing at once.
     */
    @Override
    public void onStationPicked(Team team, RadioStation station) {
        if (shouldShowRatingPrompt("up".equals(station.getRating()))) {
            mainActivity.stopPlayback();
            // The pick is held for onInterstitialClosed instead of loading now.
            selectedRadioStation = station;
            selectedTeam = team;
            mainActivity.showInterstitialAd();
        } else {
            mainActivity.showStationInPlayer(station, team);
        }
    }

    /**
     * Clears every loading indicator before showing the error dialog.
     */
    @Override
    public void showError(String message) {
        mainActivity.setProgressVisible(false);
        binding.loadingOverlay.setVisibility(View.GONE);
        ScorePageFragment currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.setLoadingVisibility(View.GONE);
        }
        mainActivity.showDialog("Error", message);
    }

    @Override
    public boolean isEnabled() {
        return mainActivity.isEnabled();
    }

    /**
     * This tab has no following view: this always returns false, and setFollowingShowing does
     * nothing.
     */
    @Override
    public boolean isFollowingShowing() {
        return false;
    }

    @Override
    public boolean isFavoritesShowing() {
        Log.d("ScoresTabFragment", "inside getFavoritesShowing [" + settings.isFavoritesShowing() + "]");
        return settings.isFavoritesShowing();
    }

    @Override
    public void setFollowingShowing(boolean isVisible) {
    }

    @Override
    public void scrollToTop() {
        binding.listView.smoothScrollToPosition(0);
    }

    /**
     * Switching mode changes which stored page index applies, so pages are paused and reset and
     * headers are reloaded with progress.
     */
    @Override
    public void setFavoritesShowing(boolean showFavorites) {
        settings.setFavoritesShowing(showFavorites);
        pauseCurrentPage();
        resetAllPages();
        loadTab(true);
    }

    /**
     * Callback from the team dialog; follows the same reload-or-redraw rule as onPinClick.
     */
    @Override
    public void onFollowChanged() {
        needsRefresh = true;
        if (settings.isFavoritesShowing()) {
            loadScorePage(false);
        } else {
            refreshAdapter();
        }
    }

    /**
     * In favorites mode only the favorites conference id is saved; otherwise the scores and
     * standings conference ids both get the selected filter's id.
     */
    @Override
    public void onFilterSelected(int leagueIndex, int filterIndex) {
        scoresModel.setFilterIndex(filterIndex);
        if (isFavoritesShowing()) {
            settings.setFavoritesConferenceId(scoresModel.getSelectedFilter().getFilterId());
        } else {
            settings.setScoresConferenceId(scoresModel.getSelectedFilter().getFilterId());
            settings.setStandingsConferenceId(scoresModel.getSelectedFilter().getFilterId());
        }
        pauseCurrentPage();
        loadScorePage(true);
    }

    /**
     * Moves the pager one item back or forward; the loading itself happens in onPageSelected.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPrev) {
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1);
        } else if (v.getId() == R.id.btnNext) {
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1);
        }
    }

    /**
     * Saves the league's ids and its "Y" offseason flag, matched case-insensitively. It clears the
     * conference, leaves favorites mode and reloads headers for the new league.
     */
    @Override
    public void onLeagueSelected(int leagueIndex, int sectionIndex) {
        mainActivity.getLeaguesModel().setSelectedLeague(leagueIndex, sectionIndex);
        League selectedLeague = mainActivity.getLeaguesModel().getSelectedLeague();
        settings.setScoresSportId(selectedLeague.getSportId());
        settings.setScoresLeagueId(selectedLeague.getLeagueId());
        settings.setScoresConferenceId(null);
        settings.setSportLeagueOffseason("Y".equalsIgnoreCase(selectedLeague.getIsOffseason()));
        settings.setFavoritesShowing(false);
        pauseCurrentPage();
        resetAllPages();
        showScoresContent();
    }

    @Override
    public ConferencesModel getConferencesModel() {
        return scoresModel;
    }

    /**
     * After merging, in scores mode it copies the selected league, offseason flag and filter into
     * settings; a null filter clears the conference id. The page index goes to the active mode's
     * side, then onScoresLoaded(null, ...) shows the merged model.
     */
    @Override
    public void onHeadersLoaded(ScoresModelInt scoresModel, boolean resetScroll) {
        if (scoresModel != null) {
            if (this.scoresModel == null) {
                this.scoresModel = new ScoresModel(scoresModel);
            } else {
                this.scoresModel.update(scoresModel);
            }
        }

        mainActivity.refreshToolbarFilters();
        mainActivity.refreshToolbarLeague();
        boolean showFavorites = settings.isFavoritesShowing();
        if (!showFavorites) {
            if (mainActivity.getLeaguesModel() != null) {
                settings.setScoresLeagueId(mainActivity.getLeaguesModel().getSelectedLeague().getLeagueId());
                settings.setScoresSportId(mainActivity.getLeaguesModel().getSelectedLeague().getSportId());
                settings.setSportLeagueOffseason("Y".equalsIgnoreCase(mainActivity.getLeaguesModel().getSelectedLeague().getIsOffseason()));
            }
            Filter filter = this.scoresModel.getSelectedFilter();
            if (filter != null) {
                settings.setScoresConferenceId(filter.getFilterId());
            } else {
                settings.setScoresConferenceId(null);
            }
        }
        Integer pageIndex = this.scoresModel.getScorePageIndex();
        if (showFavorites) {
            settings.setFavoritesScorePage(pageIndex);
        } else {
            settings.setScoresScorePage(pageIndex);
        }

        onScoresLoaded(null, resetScroll);
    }

    /**
     * Inflates the shell, takes the list view out of the root so showScores can attach it to
     * pages, and opens the pager on item 2 before pagerReady is set. Both loaders need this app's
     * package info.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ScoresTabFragment", "inside onCreateView");
        ViewGroup rootView = (FrameLayout) inflater.inflate(R.layout.shell_pager_list, container, false);
        binding = PagedListBinding.bind(rootView);
        binding.pager.addOnPageChangeListener(this);
        settings = new AppPreferences(inflater.getContext());
        scorePageAdapter = new EventListAdapter(mainActivity, settings, this, this);
        binding.listView.setAdapter(scorePageAdapter);
        rootView.removeView(binding.listView);
        binding.listView.setVisibility(View.VISIBLE);
        tabPagerAdapter = new ScorePagerAdapter(getChildFragmentManager(), inflater.getContext(), this, this);
        binding.pager.setAdapter(tabPagerAdapter);
        binding.pager.setCurrentItem(2, false);
        pagerReady = true;
        try {
            scoresLoader = new SportsScoresDao(this, inflater.getContext(), inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0));
            pushNotificationsDao = new PushNotificationsDao(this, inflater.getContext(), inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
        }
        markViewCreated();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Log.d("ScoresTabFragment", "inside onDestroyView");
        super.onDestroyView();
        binding = null;
    }
}
