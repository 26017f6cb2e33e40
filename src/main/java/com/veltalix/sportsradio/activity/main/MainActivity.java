package com.veltalix.sportsradio.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.MapEntryUtil;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.mediaPlayer.RadioService;
import com.veltalix.sportsradio.sleepTimer.SleepManager;
import com.veltalix.sportsradio.widgets.instructionsPage.InstructionsPage;

import java.util.ArrayList;
import java.util.List;

import ads.interstitial.InterstitialAd;
import app.billing.BillingManager;
import app.binding.HomeActivityBinding;
import app.dao.RadioStationsDao;
import app.binding.MainActivityBinding;
import app.leagues.picker.AppToolbarUtility;
import app.standings.ScoresTabFragment;
import app.standings.SettingsTabFragment;
import app.standings.StandingsTabFragment;
import app.standings.TabFragmentListener;
import app.standings.TeamsTabFragment;
import com.veltalix.sportsradio.activity.BaseActivity;
import radio.PlaybackState;

/**
 * The launcher activity. The first start shows the instructions pages until the user dismisses
 * them; then the home screen: the toolbar (league picker, conference filter, favorites and
 * following toggles), the tab pager and the player bar. The visible tab records itself through
 * setCurrentFragment, and every toolbar call is routed to it.
 */
public class MainActivity extends BaseActivity implements AppToolbarUtility.ToolbarCallbacks, BillingManager.BillingListener {

    private HomeActivityBinding binding;
    private AppToolbarUtility toolbar;
    private LeaguesModel leaguesModel;
    private TabFragmentListener currentFragment;
    private InterstitialAd interstitialAd;
    private BillingManager billingManager;
    private RadioStationsDao radioStationsDao;

    /** RadioService's reports: the player bar shows what the stream does. */
    private final BroadcastReceiver radioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("result");
            if ("com.example.sportsradio.mediaPlayer.RESULT_PLAY".equals(result)) {
                toolbar.bindStation(leaguesModel != null ? leaguesModel.getSelectedLeague() : null,
                        PlaybackState.currentStation, PlaybackState.currentTeam, true, false);
            } else if ("com.example.sportsradio.mediaPlayer.RESULT_PAUSE".equals(result)
                    || "com.example.sportsradio.mediaPlayer.RESULT_ERROR".equals(result)) {
                toolbar.resetStation();
                toolbar.updateSleepState();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingManager = new BillingManager();
        billingManager.setListener(this);
        billingManager.startConnection(this, new AppPreferences(this));
        if (new AppPreferences(this).isDismiss1_2Instructions()) {
            showHome();
        } else {
            showInstructions();
        }
    }

    /** The instructions pages: Skip or Done dismisses them for good, Next turns the page. */
    private void showInstructions() {
        final MainActivityBinding instructions = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(instructions.getRootView());
        String[] headers = getResources().getStringArray(R.array.instructions_headers);
        String[] texts = getResources().getStringArray(R.array.instructions_texts);
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < headers.length; i++) {
            InstructionsPage page = new InstructionsPage(this, null);
            page.setHeaderText(headers[i]);
            page.setDescriptionText(texts[i]);
            pages.add(page);
        }
        instructions.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        instructions.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showInstructionsPage(instructions, position);
            }
        });
        instructions.skipButton.setText(R.string.instructions_skip);
        instructions.nextButton.setText(R.string.instructions_next);
        instructions.doneButton.setText(R.string.instructions_done);
        instructions.skipButton.setOnClickListener(v -> dismissInstructions());
        instructions.nextButton.setOnClickListener(
                v -> instructions.pager.setCurrentItem(instructions.pager.getCurrentItem() + 1));
        instructions.doneButton.setOnClickListener(v -> dismissInstructions());
        showInstructionsPage(instructions, 0);
    }

    /** The dot of the shown page is lit; the last page offers Done instead of Next. */
    private void showInstructionsPage(MainActivityBinding instructions, int position) {
        ImageView[] dots = {instructions.imageOne, instructions.imageTwo, instructions.imageThree,
                instructions.imageFour, instructions.imageFive, instructions.imageSix};
        for (int i = 0; i < dots.length; i++) {
            dots[i].setAlpha(i == position ? 1.0f : 0.35f);
        }
        boolean last = position == dots.length - 1;
        instructions.nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        instructions.doneButton.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    private void dismissInstructions() {
        new AppPreferences(this).setDismiss1_2Instructions(true);
        showHome();
    }

    private void showHome() {
        binding = HomeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        toolbar = new AppToolbarUtility(this, binding);
        LocalBroadcastManager.getInstance(this).registerReceiver(radioReceiver,
                new IntentFilter("com.example.sportsradio.mediaPlayer.RECEIVERRESULT"));

        TabsAdapter tabs = new TabsAdapter(getSupportFragmentManager());
        tabs.addTab(new ScoresTabFragment(), R.string.tab_scores);
        tabs.addTab(new StandingsTabFragment(), R.string.tab_standings);
        tabs.addTab(new TeamsTabFragment(), R.string.tab_teams);
        tabs.addTab(new SettingsTabFragment(), R.string.settings_tab_title);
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
    public void refreshToolbarFilters() {
        toolbar.refreshFilters();
    }

    /** After a tab has loaded: the toolbar's label shows the loaded league. */
    public void refreshToolbarLeague() {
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
    public void setUpToolbar(String title, boolean leagueVisible, boolean favoritesVisible,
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

    /**
     * Shows the preloaded interstitial; when it closes, the shown tab's onInterstitialClosed plays the
     * station it held back.
     */
    public void showInterstitialAd() {
        if (interstitialAd == null) {
            currentFragment.onInterstitialClosed();
            return;
        }
        interstitialAd.show(this, () -> currentFragment.onInterstitialClosed());
        interstitialAd = null;
    }

    /** Shows the chosen station in the player bar, which has RadioService play it. */
    public void showStationInPlayer(RadioStation station, Team team) {
        if (station != null) {
            toolbar.showStation(station, team);
        }
    }

    /** Stops the stream (a tab does so before it shows an interstitial). */
    public void stopPlayback() {
        startRadioService("com.example.sportsradio.mediaPlayer.STOP", null, null);
    }

    /** Sends RadioService a command in its "action" extra, with the station and team to play. */
    private void startRadioService(String action, RadioStation station, Team team) {
        Intent intent = new Intent(this, RadioService.class);
        intent.putExtra("action", action);
        intent.putExtra("radioStation", station);
        intent.putExtra("team", team);
        startService(intent);
    }

    private RadioStationsDao getRadioStationsDao() {
        if (radioStationsDao == null) {
            try {
                radioStationsDao = new RadioStationsDao(this::isEnabled, this, getPackageManager().getPackageInfo(getPackageName(), 0));
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return radioStationsDao;
    }

    /** SleepTimerSelector answers with result code 1001 and "seconds", or no "seconds" for Off. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1001) {
            String seconds = data.getStringExtra("seconds");
            if (seconds != null) {
                SleepManager.getInstance().schedule(this, Long.parseLong(seconds) * 1000);
            } else {
                SleepManager.getInstance().cancel(this);
            }
            toolbar.updateSleepState();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(radioReceiver);
        super.onDestroy();
    }

    /** Whether ads are showing (the requests report it). */
    public boolean isEnabled() {
        return !new AppPreferences(this).hasRemovedAds();
    }

    /** The in-app purchases (created in onCreate); the Settings tab starts its purchases here. */
    public BillingManager getBillingHelperOrThrow() {
        return billingManager;
    }

    /** BillingManager has stored the purchases: the Settings tab shows them if it is shown. */
    @Override
    public void onPurchasesProcessed() {
        if (currentFragment instanceof SettingsTabFragment) {
            ((SettingsTabFragment) currentFragment).refreshPreferenceSummaries();
        }
    }

    @Override
    public void onError(String message) {
        showDialog(getString(R.string.error), message);
    }

    // AppToolbarUtility.ToolbarCallbacks: the toolbar's state and actions belong to the shown tab.

    @Override
    public boolean isFavoritesActive() {
        return currentFragment.isFavoritesShowing();
    }

    @Override
    public boolean isFollowingActive() {
        return currentFragment.isFollowingShowing();
    }

    @Override
    public ConferencesModel getConferencesModel() {
        return currentFragment.getConferencesModel();
    }

    @Override
    public void setFavoritesActive(boolean active) {
        currentFragment.setFavoritesShowing(active);
    }

    @Override
    public void setFollowingActive(boolean active) {
        currentFragment.setFollowingShowing(active);
    }

    @Override
    public void onFilterSelected(int filterIndex, int conferenceIndex) {
        currentFragment.onFilterSelected(filterIndex, conferenceIndex);
    }

    @Override
    public void onLeagueChildSelected(int groupIndex, int childIndex) {
        currentFragment.onLeagueSelected(groupIndex, childIndex);
    }

    // The player bar's callbacks: each goes to RadioService, the ratings to the server and the
    // stored ratings.

    /** Go live. */
    @Override
    public void onGoLive() {
        startRadioService("com.example.sportsradio.mediaPlayer.TO_LIVE", null, null);
    }

    /** Pause. */
    @Override
    public void onPauseStream() {
        startRadioService("com.example.sportsradio.mediaPlayer.PAUSE", null, null);
    }

    @Override
    public void onRatingChanged(RadioStation station, String rating) {
        getRadioStationsDao().rateRadioStation(String.valueOf(station.getId()), rating);
        MapEntryUtil.putEntry(String.valueOf(station.getId()), rating, new AppPreferences(this));
    }

    @Override
    public void onRatingCleared(RadioStation station) {
        getRadioStationsDao().rateRadioStation(String.valueOf(station.getId()), null);
        MapEntryUtil.removeEntry(String.valueOf(station.getId()), new AppPreferences(this));
    }

    /** The player bar was closed (and its sleep timer cancelled): the stream stops. */
    @Override
    public void onPlayerClosed() {
        stopPlayback();
    }

    /** Play. */
    @Override
    public void onPlayStation(RadioStation station, Team team) {
        startRadioService("com.example.sportsradio.mediaPlayer.PLAY", station, team);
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
