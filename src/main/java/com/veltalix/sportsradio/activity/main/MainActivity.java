package com.veltalix.sportsradio.activity.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;

import java.util.ArrayList;
import java.util.List;

import ads.interstitial.InterstitialAd;
import app.binding.HomeActivityBinding;
import app.binding.MainActivityBinding;
import app.leagues.picker.AppToolbarUtility;
import app.standings.ScoresTabFragment;
import app.standings.TabFragmentListener;
import l4.BaseActivity;

/**
 * The launcher activity. The first start shows the instructions pages until the user dismisses
 * them; then the home screen: the toolbar (league picker, conference filter, favorites and
 * following toggles), the tab pager and the player bar. The visible tab records itself through
 * setCurrentFragment, and every toolbar call is routed to it.
 */
public class MainActivity extends BaseActivity implements AppToolbarUtility.ToolbarCallbacks {

    private HomeActivityBinding binding;
    private AppToolbarUtility toolbar;
    private LeaguesModel leaguesModel;
    private TabFragmentListener currentFragment;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new AppPreferences(this).isDismiss1_2Instructions()) {
            showHome();
        } else {
            showInstructions();
        }
    }

    private void showInstructions() {
        MainActivityBinding instructions = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(instructions.getRoot());
        // TODO instructions pages: wait for the views layout
    }

    private void showHome() {
        binding = HomeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = new AppToolbarUtility(this, binding);

        TabsAdapter tabs = new TabsAdapter(getSupportFragmentManager());
        tabs.addTab(new ScoresTabFragment(), R.string.tab_scores);
        // Standings tab (issue 7): tabs.addTab(new StandingsTabFragment(), R.string.tab_standings);
        // Teams tab (issue 8): tabs.addTab(new TeamsTabFragment(), R.string.tab_teams);
        // Settings tab (issue 9): tabs.addTab(new SettingsTabFragment(), R.string.settings_tab_title);
        binding.viewPager.setAdapter(tabs);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                currentFragment.scrollToTop();
            }
        });
    }

    /** Called by the tab that is shown (resumed); toolbar calls go to it from then on. */
    public void setCurrentFragment(TabFragmentListener fragment) {
        currentFragment = fragment;
    }

    /** The leagues model of the shown tab; the toolbar's league list and label follow it. */
    public void setLeagues(LeaguesModel leagues) {
        leaguesModel = leagues;
        toolbar.loadLeaguesFromModel();
    }

    @Override
    public LeaguesModel getLeaguesModel() {
        return leaguesModel;
    }

    /** After a tab has loaded: the toolbar shows the tab's conference filters. */
    public void resumeStreamPresenter() {
        toolbar.refreshFilters();
    }

    /** After a tab has loaded: the toolbar's label shows the loaded league. */
    public void pauseStreamPresenter() {
        toolbar.loadLeaguesFromModel();
    }

    public void setProgressVisible(boolean visible) {
        binding.loadingOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Sets up the toolbar for the shown tab: the title (shown where the league picker is hidden),
     * which buttons it shows and the filter state.
     */
    public void updatePresenterSettings(String title, boolean leagueVisible, boolean favoritesVisible,
                                        boolean followingVisible, boolean filterAvailable,
                                        boolean filterButtonShown, boolean filterSelected) {
        toolbar.collapseLists();
        toolbar.setLeagueLabel(title);
        toolbar.setLeagueVisible(leagueVisible);
        toolbar.setFavoritesVisible(favoritesVisible);
        toolbar.setFollowingVisible(followingVisible);
        toolbar.setFilterAvailable(filterAvailable);
        toolbar.setFilterButtonShown(filterButtonShown);
        toolbar.setFilterSelected(filterSelected);
    }

    /** Preloads an interstitial; the tabs ask for it only while ads are not removed. */
    public void loadInterstitialAd() {
        interstitialAd = InterstitialAd.load(this);
    }

    /** Before the interstitial a tab shows ahead of a station. */
    public void prepareRatingPrompt() {
    }

    /**
     * Shows the preloaded interstitial; when it closes, the shown tab's onTabReset plays the
     * station it held back.
     */
    public void showSleepTimerOrLive() {
        if (interstitialAd == null) {
            currentFragment.onTabReset();
            return;
        }
        interstitialAd.show(this, () -> currentFragment.onTabReset());
        interstitialAd = null;
    }

    /** Shows the chosen station in the player bar (RadioService is joined by the radio issue). */
    public void loadStationInPresenter(RadioStation station, Team team) {
        if (station != null) {
            toolbar.showStation(station, team);
        }
    }

    /** Whether ads are showing (the requests report it). */
    public boolean isEnabled() {
        return !new AppPreferences(this).hasRemovedAds();
    }

    // AppToolbarUtility.ToolbarCallbacks: the toolbar's state and actions belong to the shown tab.

    @Override
    public boolean isFavoritesActive() {
        return currentFragment.canRefresh();
    }

    @Override
    public boolean isFollowingActive() {
        return currentFragment.isFilterEnabled();
    }

    @Override
    public ConferencesModel getConferencesModel() {
        return currentFragment.getStandingsModel();
    }

    @Override
    public void setFavoritesActive(boolean active) {
        currentFragment.onPageSelected(active);
    }

    @Override
    public void setFollowingActive(boolean active) {
        currentFragment.onVisibilityChanged(active);
    }

    @Override
    public void onFilterSelected(int filterIndex, int conferenceIndex) {
        currentFragment.onFilterSelected(filterIndex, conferenceIndex);
    }

    @Override
    public void onLeagueChildSelected(int groupIndex, int childIndex) {
        currentFragment.onLeagueSelected(groupIndex, childIndex);
    }

    // The player bar's callbacks: the radio issue joins RadioService here.

    @Override
    public void onFavoriteAdded() {
    }

    @Override
    public void onFavoriteRemoved() {
    }

    @Override
    public void onRatingChanged(RadioStation station, String rating) {
    }

    @Override
    public void onRatingCleared(RadioStation station) {
    }

    @Override
    public void onSleepTimerChanged() {
    }

    @Override
    public void onStationSelected(RadioStation station, Team team) {
    }

    /** The tabs of the home pager; only the shown tab is resumed. */
    private class TabsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> tabs = new ArrayList<>();
        private final List<Integer> titles = new ArrayList<>();

        TabsAdapter(FragmentManager manager) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        void addTab(Fragment tab, int title) {
            tabs.add(tab);
            titles.add(title);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return tabs.get(position);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles.get(position));
        }
    }
}
