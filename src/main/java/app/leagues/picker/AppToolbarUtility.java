/*
 * Drives a home-screen toolbar and a bottom player frame from one bound layout. It wires the bound
 * views' click listeners to itself, tracks visibility and open/closed flags, and reports user
 * actions to the hosting context through ToolbarCallbacks. It also reads favorites and following
 * state and the leagues and conferences models from that host. The league list and the conference
 * filter list open and close with vertical scale animations, and opening one first closes the
 * other. showStation or bindStation sets the current station and team. Play/pause, go-live,
 * rating, sleep-timer and close buttons then act on that station.
 */
package app.leagues.picker;

import app.util.ColorParser;
import app.util.IconResolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.binding.HomeActivityBinding;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.activity.sleepTimer.SleepTimerSelector;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.sleepTimer.SleepManager;

import org.apache.commons.lang3.StringUtils;

/**
 * One instance serves as the click, item-click, child-click and group-click listener, so onClick
 * tells its sources apart by view identity.
 */
public class AppToolbarUtility implements View.OnClickListener,
        AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    private static final String LOG_TAG = "AppToolbarUtility";

    /**
     * Implemented by the context handed to the constructor. Each getter is called again whenever
     * it is needed, so the toolbar always reads the host's current mode and models instead of a
     * cached copy.
     */
    public interface ToolbarCallbacks {
        boolean isFavoritesActive();
        boolean isFollowingActive();
        LeaguesModel getLeaguesModel();
        ConferencesModel getConferencesModel();
        void setFavoritesActive(boolean active);
        void setFollowingActive(boolean active);
        void onFilterSelected(int filterIndex, int conferenceIndex);
        void onLeagueChildSelected(int groupIndex, int childIndex);
        void onGoLive();
        void onPauseStream();
        void onRatingChanged(RadioStation station, String rating);
        void onRatingCleared(RadioStation station);
        void onPlayerClosed();
        void onPlayStation(RadioStation station, Team team);
    }

    /**
     * Used both to load resources and as the callback target, cast to ToolbarCallbacks on each
     * report. openSleepTimerSelector also casts it to Activity.
     */
    private final Context context;

    /**
     * Defaults: favorites and league picker shown, following hidden. favoritesVisible and
     * followingVisible gate the host's flags, so a mode counts as showing only when its button is
     * visible and the host reports it active.
     */
    private boolean favoritesVisible = true, followingVisible = false, leagueVisible = true;
    /**
     * filtersAvailable comes from setFilterAvailable and filterSelected from setFilterSelected.
     * filterButtonShown lets refreshFilters and setFilterButtonShown keep the filter button
     * visible while favorites mode is showing.
     */
    private boolean filtersAvailable = false, filterSelected = false, filterButtonShown = false;
    /**
     * Chooses which label gets league text: leaguePickerButton with a chevron when true, titleText
     * without one when false.
     */
    private boolean multipleLeagues = true;
    /**
     * Both open flags flip in the animation's onAnimationStart, not when the toggle is requested.
     */
    private boolean leagueListOpen = false;
    private boolean filterListOpen = false;

    /**
     * Current player station and team. Both stay null until showStation or bindStation runs, and
     * team may be null after that.
     */
    private RadioStation station;
    private Team team;

    /**
     * Mirrors the play/pause icon: true goes with ic_star_on and false with ic_star_off.
     */
    private boolean playing = false;

    private final HomeActivityBinding views;
    private final LeagueListAdapter leagueAdapter;
    private final ConferenceFilterAdapter filterAdapter;

    /**
     * Throws IllegalArgumentException for a null context or one that does not implement
     * ToolbarCallbacks, so later casts to ToolbarCallbacks hold.
     */
    public AppToolbarUtility(Context context, HomeActivityBinding views) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        if (!(context instanceof ToolbarCallbacks)) {
            throw new IllegalArgumentException("context is not an " +
                    "instance of ToolbarCallbacks");
        }

        this.context = context;

        this.views = views;
        // The league adapter also receives this instance, along with the expandable list it fills.
        leagueAdapter = new LeagueListAdapter(context, views.expandableList, this);
        views.expandableList.setAdapter(leagueAdapter);
        views.expandableList.setOnChildClickListener(this);
        views.expandableList.setOnGroupClickListener(this);
        filterAdapter = new ConferenceFilterAdapter(context);
        views.listView.setAdapter(filterAdapter);
        views.listView.setOnItemClickListener(this);
        views.favoritesButton.setOnClickListener(this);
        views.followingButton.setOnClickListener(this);
        views.leaguePickerButton.setOnClickListener(this);
        views.filterButton.setOnClickListener(this);
        views.playPauseButton.setOnClickListener(this);
        views.goLiveButton.setOnClickListener(this);
        views.thumbsUpButton.setOnClickListener(this);
        views.thumbsDownButton.setOnClickListener(this);
        views.sleepTimerButton.setOnClickListener(this);
        views.closeButton.setOnClickListener(this);

        // Initial visibility follows the field defaults: favorites and league picker visible,
        // following and filter buttons gone.
        views.favoritesButton.setVisibility(favoritesVisible ? View.VISIBLE : View.GONE);
        views.followingButton.setVisibility(followingVisible ? View.VISIBLE : View.GONE);
        views.leaguePickerButton.setVisibility(leagueVisible ? View.VISIBLE : View.GONE);
        views.filterButton.setVisibility(filtersAvailable ? View.VISIBLE : View.GONE);
        // The sleep timer starts dimmed, and updateSleepState later sets the real alpha.
        views.sleepTimerButton.setAlpha(0.35f);
    }

    private void animateFilterList() {
        // Opening the filter list while the league list is open closes the league list first, so
        // only one dropdown is open at a time.
        if (!filterListOpen && leagueListOpen) {
            toggleLeagueList();
        }

        float startY;
        float endY;
        // Scales only Y, from 1 to 0 when closing and 0 to 1 when opening. With the four-argument
        // ScaleAnimation the pivot is the top-left corner, so the list folds toward its top.
        if (filterListOpen) {
            startY = 1;
            endY = 0;
        } else {
            startY = 0;
            endY = 1;
        }

        // Read once when the animation is requested, so the icon choice in onAnimationStart uses
        // the favorites state from that moment.
        final boolean favoritesActive = favoritesVisible
                && ((ToolbarCallbacks) context).isFavoritesActive();

        Animation animation = new ScaleAnimation(1.0f, 1.0f, startY,
                endY);
        // A fixed 250 ms, while the league list takes its duration from a resource.
        animation.setDuration(250);
        views.listView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // filterListOpen has already flipped in onAnimationStart, so false here means the
                // list just closed. The view then becomes GONE.
                if (!filterListOpen) {
                    views.listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                ConferencesModel cmodel = ((ToolbarCallbacks) context).getConferencesModel();
                // filterListOpen still holds its pre-toggle value here, so false means the list is
                // opening. An opening list gets ic_filter_red when favorites is active, a filter
                // was selected or the filter index is above 0, and ic_filter otherwise. A closing
                // list gets the matching _selected icons. Example: index 2 while opening gives
                // ic_filter_red.
                if (!filterListOpen) {
                    views.listView.setVisibility(View.VISIBLE);

                    if (favoritesActive || filterSelected
                            || (cmodel != null && cmodel.getFilterIndex() > 0)) {
                        views.filterButton.setImageResource(R.drawable.ic_filter_red);
                    } else {
                        views.filterButton.setImageResource(R.drawable.ic_filter);
                    }
                } else {
                    if (!favoritesActive && !filterSelected
                            && (cmodel == null || cmodel.getFilterIndex() <= 0)) {
                        views.filterButton.setImageResource(R.drawable.ic_filter_selected);
                    } else {
                        views.filterButton.setImageResource(R.drawable.ic_filter_selected_red);
                    }
                }

                // Flipping at animation start means the flag reports the target state while the
                // animation is still running.
                filterListOpen = !filterListOpen;
            }
        });
    }

    private void animateLeagueList() {
        // Mirrors animateFilterList: opening the league list closes an open filter list first.
        if (!leagueListOpen && filterListOpen) {
            toggleFilterList();
        }

        float startY;
        float endY;

        int duration = context.getResources().getInteger(R.integer.default_anim_duration);

        if (leagueListOpen) {
            startY = 1;
            endY = 0;
        } else {
            startY = 0;
            endY = 1;
        }

        Animation animation = new ScaleAnimation(1.0f, 1.0f, startY,
                endY);
        animation.setDuration(duration);
        views.expandableList.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden as INVISIBLE rather than GONE, so the list keeps its layout space after
                // closing.
                if (!leagueListOpen) {
                    views.expandableList.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                // When opening, the right-hand chevron on the picker button turns up, and when
                // closing it turns down. The left drawable, the league icon, is carried over from
                // getCompoundDrawables()[0].
                if (!leagueListOpen) {
                    views.expandableList.setVisibility(View.VISIBLE);
                    Drawable[] drawables = views.leaguePickerButton.getCompoundDrawables();
                    views.leaguePickerButton.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null,
                            ContextCompat.getDrawable(context, R.drawable.ic_chevron_up), null);
                } else {
                    Drawable[] drawables = views.leaguePickerButton.getCompoundDrawables();
                    views.leaguePickerButton.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null,
                            ContextCompat.getDrawable(context, R.drawable.ic_chevron_down), null);
                }
                // As with the filter list, the flag flips when the animation starts.
                leagueListOpen = !leagueListOpen;

            }
        });
    }

    /**
     * Tells the host to pause before switching the icon to ic_star_off and clearing playing.
     */
    private void pauseStation() {
        if (context != null) {
            ((ToolbarCallbacks) context).onPauseStream();
        }
        views.playPauseButton.setImageResource(R.drawable.ic_star_off);
        playing = false;
    }

    /**
     * Reports onPlayStation, not onGoLive (goLive reports that). station must already be set.
     */
    private void playStation() {
        // Reuses the stored station and team, so resuming from togglePlayPause reports
        // onPlayStation again with the same pair.
        views.stationNameText.setText(station.getName());
        views.playPauseButton.setImageResource(R.drawable.ic_star_on);
        playing = true;

        if (context != null) {
            ((ToolbarCallbacks) context).onPlayStation(station, team);
        }
    }

    private void closePlayer() {
        stopAndHidePlayer();
    }

    private void togglePlayPause() {
        // Chooses by the playing flag rather than by the icon, so bindStation and resetStation
        // must keep that flag in step with the icon.
        if (playing) {
            pauseStation();
        } else {
            playStation();
        }
    }

    private void openSleepTimerSelector() {
        // The context must be an Activity. The selector's result returns to that Activity under
        // request code 1001.
        Intent intent = new Intent(context, SleepTimerSelector.class);

        // When SleepManager has a trigger time, it is passed as a "seconds" string: the
        // millisecond value divided by 1000, so 90000 becomes "90". With no trigger time, no extra
        // is added.
        Long triggerTime = SleepManager.getInstance().getTriggerTime();

        if (triggerTime != null) {
            String seconds = String.valueOf(triggerTime / 1000);
            intent.putExtra("seconds", seconds);
        }

        ((Activity) context).startActivityForResult(intent, 1001);
    }

    private void dislikeStation() {
        boolean posted;
        // Full alpha on thumbs down means the station is already rated "down", so a second tap
        // clears the rating. Otherwise the rating becomes "down", which also replaces an "up"
        // rating.
        if (views.thumbsDownButton.getAlpha() == 1.0f) {
            station.setRating(null);
            posted = false;
        } else {
            station.setRating("down");
            posted = true;
        }
        // The buttons are updated from the new rating before the host hears onRatingChanged or
        // onRatingCleared.
        updateRatingButtons(station);
        
        if (posted) {
            ((ToolbarCallbacks) context).onRatingChanged(station, "down");
        } else {
            ((ToolbarCallbacks) context).onRatingCleared(station);
        }
    }

    /**
     * Mirror of dislikeStation. thumbsUpButton at full alpha means the station is already rated "up".
     */
    private void likeStation() {
        boolean posted;
        if (views.thumbsUpButton.getAlpha() == 1.0f) {
            station.setRating(null);
            posted = false;
        } else {
            // Setting "up" here also replaces an existing "down" rating. updateRatingButtons then
            // dims thumbs down.
            station.setRating("up");
            posted = true;
        }
        updateRatingButtons(station);

        if (posted) {
            ((ToolbarCallbacks) context).onRatingChanged(station, "up");
        } else {
            ((ToolbarCallbacks) context).onRatingCleared(station);
        }
    }

    private void goLive() {
        // Marks the player as playing without touching the station name. The host gets only
        // onGoLive.
        views.playPauseButton.setImageResource(R.drawable.ic_star_on);
        playing = true;
        if (context != null) {
            ((ToolbarCallbacks) context).onGoLive();
        }
    }

    /**
     * Thumbs up is lit only for "up" and thumbs down only for "down". A null rating dims both.
     */
    private void updateRatingButtons(RadioStation station) {
        // equals is case-sensitive, so any rating other than exactly "up" or "down" also dims both
        // buttons.
        views.thumbsUpButton.setAlpha(
                "up".equals(station.getRating()) ? 1.0f : 0.35f);
        views.thumbsDownButton.setAlpha(
                "down".equals(station.getRating()) ? 1.0f : 0.35f);
    }

    private void applyTeamColors(Team team) {
        // A null team leaves both specs null, which gives an opaque white background and opaque
        // black text.
        String mainColorSpec = team != null
                ? team.getColor() : null;
        String textColorSpec = team != null
                ? team.getSecondColor() : null;

        int mainColor;
        int textColor;

        // A spec is used only when it splits on commas into exactly four parts, such as
        // "255,0,128,64". ColorParser turns those four parts into the color. Any other shape falls
        // back to opaque white (0xFFFFFFFF).
        if (mainColorSpec != null
                && mainColorSpec.split(",").length == 4) {
            String[] mainColors = mainColorSpec.split(",");
            mainColor = ColorParser.parse(mainColors);
        } else {
            mainColor = 0xFFFFFFFF;
        }

        // The same four-part rule applies to the text color, with opaque black (0xFF000000) as the
        // fallback.
        if (textColorSpec != null
                && textColorSpec.split(",").length == 4) {
            String[] secondColors = textColorSpec.split(",");
            textColor = ColorParser.parse(secondColors);
        } else {
            textColor = 0xFF000000;
        }

        // The main color fills the bottom frame. The text color sets both title texts and tints
        // every player button through setColorFilter.
        views.bottomFrame.setBackgroundColor(mainColor);

        views.playerTitleText.setTextColor(textColor);
        views.stationNameText.setTextColor(textColor);
        views.playPauseButton.setColorFilter(textColor);
        views.goLiveButton.setColorFilter(textColor);
        views.thumbsUpButton.setColorFilter(textColor);
        views.thumbsDownButton.setColorFilter(textColor);
        views.sleepTimerButton.setColorFilter(textColor);
        views.closeButton.setColorFilter(textColor);
    }

    private void setFilterButtonVisible(boolean visible) {
        views.filterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void toggleFilterList() {
        animateFilterList();
    }

    private void refreshFavorites() {
        // Closes any open dropdown before switching modes.
        if (leagueListOpen) toggleLeagueList();
        if (filterListOpen) toggleFilterList();

        // When favorites is showing, this branch leaves favorites mode. Otherwise the else branch
        // enters it.
        if (favoritesVisible && ((ToolbarCallbacks) context).isFavoritesActive()) {
            LeaguesModel model = ((ToolbarCallbacks) context).getLeaguesModel();
            views.favoritesButton.setImageResource(R.drawable.ic_music_outline);

            // The league label and icon are restored only when the leagues model has a non-null
            // index of 0 or more. Otherwise the label keeps the favorites text.
            if (model != null && model.getLeagueIndex() != null
                    && model.getLeagueIndex() > -1) {
                League league = model.getSelectedLeague();
                TextView view = multipleLeagues ? views.leaguePickerButton : views.titleText;
                Drawable drawable = multipleLeagues ? ContextCompat.getDrawable(context,
                        R.drawable.ic_chevron_down) : null;

                view.setText(
                        league != null ? league.getName() : ""
                );
                // Sets the league icon on the left and, only for the picker button, a down chevron
                // on the right. A null league gives empty text and no icon.
                view.setCompoundDrawablesWithIntrinsicBounds(
                        league != null ? ContextCompat.getDrawable(context,
                                IconResolver.resolve(league.getImageName())) : null,
                        null,
                        drawable,
                        null
                );
            }

            // The filter button is hidden on both paths. It comes back only through
            // setFilterAvailable, setFilterButtonShown or refreshFilters.
            setFilterButtonVisible(false);
            ((ToolbarCallbacks) context).setFavoritesActive(false);
        } else {
            // On entering favorites, the following icon resets to outline. The label shows the
            // favorites string with no league icon.
            views.favoritesButton.setImageResource(R.drawable.ic_music_favorites);
            views.followingButton.setImageResource(R.drawable.ic_toolbar_calendar_outline);

            TextView view = multipleLeagues ? views.leaguePickerButton : views.titleText;
            Drawable drawable = multipleLeagues ? ContextCompat.getDrawable(context,
                    R.drawable.ic_chevron_down) : null;

            view.setText(context.getString(R.string.favorites));
            view.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
            );
            setFilterButtonVisible(false);
            ((ToolbarCallbacks) context).setFavoritesActive(true);
        }
    }

    /**
     * Toggles following mode in the same way as refreshFavorites.
     */
    private void refreshFollowing() {
        if (leagueListOpen) {
            toggleLeagueList();
        }

        if (filterListOpen) {
            toggleFilterList();
        }

        // Following counts as active only when its button is visible and the host reports it
        // active.
        if (followingVisible && ((ToolbarCallbacks) context).isFollowingActive()) {
            LeaguesModel model = ((ToolbarCallbacks) context).getLeaguesModel();
            views.followingButton.setImageResource(R.drawable.ic_toolbar_calendar_outline);

            // Unlike refreshFavorites, leaving following mode does not change the filter button's
            // visibility.
            if (model != null && model.getLeagueIndex() > -1) {
                League league = model.getSelectedLeague();
                TextView view = multipleLeagues ? views.leaguePickerButton : views.titleText;
                Drawable drawable = multipleLeagues ? ContextCompat.getDrawable(context,
                        R.drawable.ic_chevron_down) : null;

                view.setText(
                        league != null ? league.getName() : ""
                );
                view.setCompoundDrawablesWithIntrinsicBounds(
                        league != null ? ContextCompat.getDrawable(context,
                                IconResolver.resolve(league.getImageName())) : null,
                        null,
                        drawable,
                        null
                );
            }

            ((ToolbarCallbacks) context).setFollowingActive(false);
        } else {
            // On entering following, the favorites icon resets to outline and the filter button is
            // hidden.
            views.followingButton.setImageResource(R.drawable.ic_toolbar_calendar_selected);
            views.favoritesButton.setImageResource(R.drawable.ic_music_outline);

            TextView view = multipleLeagues ? views.leaguePickerButton : views.titleText;
            Drawable drawable = multipleLeagues ? ContextCompat.getDrawable(context,
                    R.drawable.ic_chevron_down) : null;

            view.setText(context.getString(R.string.following));
            view.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
            );
            setFilterButtonVisible(false);
            ((ToolbarCallbacks) context).setFollowingActive(true);
        }
    }

    private void toggleLeagueList() {
        animateLeagueList();
    }

    /**
     * Pauses before cancelling, so onPauseStream is reported before onPlayerClosed.
     * The player frame is hidden as well.
     */
    private void stopAndHidePlayer() {
        if (playing) {
            pauseStation();
        }

        // The frame is hidden and the sleep timer cancelled before the host hears onPlayerClosed.
        views.bottomFrame.setVisibility(View.GONE);
        SleepManager.getInstance().cancel(context);

        if (context != null) {
            ((ToolbarCallbacks) context).onPlayerClosed();
        }
    }

    private void toggleAllGroups(Button btn) {
        // Chooses by the button's current text, compared case-insensitively with the expand_all
        // string. A match expands the last group and turns edit mode on. Any other text collapses
        // it and turns edit mode off. The button text is not changed here.
        if (StringUtils.equalsIgnoreCase(context.getString(R.string.expand_all), btn.getText())) {
            views.expandableList.expandGroup(leagueAdapter.getGroupCount() - 1);
            leagueAdapter.setEditMode(true);
        } else {
            views.expandableList.collapseGroup(leagueAdapter.getGroupCount() - 1);
            leagueAdapter.setEditMode(false);
        }
    }

    /**
     * station must not be null. The method ends in playStation(), which sets the star and name again
     * and reports onPlayStation.
     */
    public void showStation(RadioStation station, Team team) {
        this.station = station;
        this.team = team;
        // Team colors and rating buttons are applied from the new values before any text is set.
        applyTeamColors(team);
        updateRatingButtons(station);

        if (team != null) {
            // A team's name takes precedence over the league name as the player title.
            views.playerTitleText.setText(team.getName());
        } else {
            // With no team, the selected league's name is shown instead. The text is cleared when
            // there is no leagues model or no selected league.
            LeaguesModel model = ((ToolbarCallbacks) context).getLeaguesModel();
            
            if (model != null) {
                League league = model.getSelectedLeague();
                views.playerTitleText.setText(league != null ? league.getName() : null);
            } else {
                views.playerTitleText.setText(null);
            }
        }
        views.stationNameText.setText(station.getName());
        views.playPauseButton.setImageResource(R.drawable.ic_star_on);
        // Refreshes the sleep button alpha before the frame becomes visible.
        updateSleepState();
        views.bottomFrame.setVisibility(View.VISIBLE);
        playStation();
    }

    /**
     * Only resets local state: the host is not told, so the stream itself is not paused from here.
     */
    public void resetStation() {
        views.playPauseButton.setImageResource(R.drawable.ic_star_off);
        // With no station, the format string receives an empty name.
        String name = this.station != null ? this.station.getName() : "";
        views.stationNameText.setText(
                context.getString(R.string.app_name_station, name));
        playing = false;
    }

    public void updateSleepState() {
        // Full alpha when SleepManager reports a scheduled timer, otherwise the same 0.35 dim used
        // by the rating buttons.
        views.sleepTimerButton.setAlpha(
                SleepManager.getInstance().isScheduled(context) ? 1.0f : 0.35f);
    }

    public void setFilterSelected(boolean isSelected) {
        filterSelected = isSelected;

        ConferencesModel cmodel = ((ToolbarCallbacks) context).getConferencesModel();
        // Without available filters or with an empty filter list, only the flag is stored and the
        // icon is left alone.
        if (filtersAvailable && cmodel != null
                && cmodel.getFilters().size() > 0) {
            // Red icons appear when the flag is set or the filter index is above 0. An open list
            // takes ic_filter or ic_filter_red, a closed one the _selected variants. Unlike
            // refreshFilters, favorites mode does not turn the icon red here.
            if (filterSelected || cmodel.getFilterIndex() > 0) {
                if (filterListOpen) {
                    views.filterButton.setImageResource(R.drawable.ic_filter_red);
                } else {
                    views.filterButton.setImageResource(R.drawable.ic_filter_selected_red);
                }
            } else {
                if (filterListOpen) {
                    views.filterButton.setImageResource(R.drawable.ic_filter);
                } else {
                    views.filterButton.setImageResource(R.drawable.ic_filter_selected);
                }
            }
        }
    }

    public void setFilterAvailable(boolean filterAvailable) {
        filtersAvailable = filterAvailable;

        ConferencesModel model = ((ToolbarCallbacks) context).getConferencesModel();
        // The button shows only when filters are available and the model has at least one filter.
        // Favorites and following mode are not checked here.
        boolean filterReady = filtersAvailable && model != null
                && model.getFilters().size() > 0;
        views.filterButton.setVisibility(filterReady ? View.VISIBLE : View.GONE);
    }

    public void setFilterButtonShown(boolean shown) {
        filterButtonShown = shown;

        // The new setting applies to the view only while favorites is showing. Otherwise it is
        // just stored for refreshFilters.
        if (favoritesVisible && ((ToolbarCallbacks) context).isFavoritesActive()) {
            views.filterButton.setVisibility(
                    filterButtonShown ? View.VISIBLE : View.GONE);
        }
    }

    public void setFavoritesVisible(boolean visible) {
        // Hiding the button also makes the host's favorites-active flag count as off in every
        // check that tests favoritesVisible.
        favoritesVisible = visible;
        views.favoritesButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFollowingVisible(boolean visible) {
        followingVisible = visible;
        views.followingButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * multipleLeagues is tied to this flag until loadLeaguesFromModel recomputes it. titleText is
     * shown exactly when leaguePickerButton is hidden.
     */
    public void setLeagueVisible(boolean visible) {
        leagueVisible = visible;
        multipleLeagues = visible;
        views.leaguePickerButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        views.titleText.setVisibility(!leagueVisible ? View.VISIBLE : View.GONE);
    }

    public void setLeagueLabel(String label) {
        views.titleText.setText(label);
        // Clears all compound drawables, so the title shows neither a league icon nor a chevron.
        views.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
    
    public void bindStation(League league, RadioStation station, Team team,
                            boolean scheduled, boolean stationAlive) {
        // A null station is logged and ignored, which leaves the current station, team and views
        // unchanged.
        if (station == null) {
            Log.e(LOG_TAG, "RadioStation object cannot be null");
            return;
        }

        // Unlike showStation, binding reports nothing to the host. It only fills the player from
        // the given state.
        this.station = station;
        this.team = team;

        // The player title falls back from the team name to the league name, and is cleared when
        // both are null.
        if (team != null) {
            views.playerTitleText.setText(team.getName());
        } else if (league != null) {
            views.playerTitleText.setText(league.getName());
        } else {
            views.playerTitleText.setText(null);
        }

        // A live station shows its name through the app_name_station format, and any other station
        // shows the bare name.
        if (stationAlive) {
            views.stationNameText.setText(
                    context.getString(R.string.app_name_station,
                            station.getName()));
        } else {
            views.stationNameText.setText(station.getName());
        }

        applyTeamColors(team);
        updateRatingButtons(station);

        // The station is marked as playing only when it is not live but is scheduled. For example,
        // scheduled true and stationAlive true gives the ic_star_off icon with playing false.
        if (!stationAlive && scheduled) {
            views.playPauseButton.setImageResource(R.drawable.ic_star_on);
            playing = true;
        } else {
            views.playPauseButton.setImageResource(R.drawable.ic_star_off);
            playing = false;
        }

        updateSleepState();
        views.bottomFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // The adapter records the selection before the child is read back for its name and icon.
        leagueAdapter.selectLeague(groupPosition, childPosition);
        League league = leagueAdapter.getChild(groupPosition, childPosition);
        views.leaguePickerButton.setText(league.getName());
        Drawable icon = ContextCompat.getDrawable(context, IconResolver.resolve(league.getImageName()));
        // The up chevron is short-lived: animateLeagueList starts the closing animation, and its
        // onAnimationStart switches the chevron to down.
        Drawable chevron = ContextCompat.getDrawable(context, R.drawable.ic_chevron_up);
        views.leaguePickerButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, chevron, null);

        // Choosing a league leaves favorites and following mode: the filter button is hidden and
        // both mode icons revert to outline.
        views.filterButton.setVisibility(View.GONE);
        views.favoritesButton.setImageResource(R.drawable.ic_music_outline);
        views.followingButton.setImageResource(R.drawable.ic_toolbar_calendar_outline);

        // Toggles rather than closes, relying on the list being open because one of its children
        // was clicked.
        animateLeagueList();
        ((ToolbarCallbacks) context).onLeagueChildSelected(groupPosition, childPosition);
        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, except the edit button, which is matched by its id
        // because it is not a field of the binding.
        if (v.equals(views.favoritesButton)) {
            refreshFavorites();
        } else if (v.equals(views.followingButton)) {
            refreshFollowing();
        } else if (v.equals(views.leaguePickerButton)) {
            toggleLeagueList();
        } else if (v.equals(views.filterButton)) {
            toggleFilterList();
        } else if (v.getId() == R.id.buttonEdit) {
            toggleAllGroups((Button) v);
        } else if (v.equals(views.playPauseButton)) {
            togglePlayPause();
        } else if (v.equals(views.goLiveButton)) {
            goLive();
        } else if (v.equals(views.thumbsUpButton)) {
            likeStation();
        } else if (v.equals(views.thumbsDownButton)) {
            dislikeStation();
        } else if (v.equals(views.sleepTimerButton)) {
            openSleepTimerSelector();
        } else if (v.equals(views.closeButton)) {
            closePlayer();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // Clicks on a group view with the league_activity id are consumed, so that group neither
        // expands nor collapses.
        if (v.getId() == R.id.league_activity) {
            return true;
        }

        // A group that is already expanded is about to collapse, so edit mode turns off, and it
        // turns on for a group about to expand. Returning false lets the list carry out its
        // default expand or collapse.
        boolean isCollapsing = parent.isGroupExpanded(groupPosition);
        leagueAdapter.setEditMode(!isCollapsing);
        return false;
    }

    @Override
    public void onItemClick(android.widget.AdapterView parent, View v, int position, long id) {
        // Highlights the tapped row and reports it as the conference index with filter index 0. It
        // then toggles the list, which is open because one of its rows was tapped.
        filterAdapter.selectIndex(position);
        ((ToolbarCallbacks) context).onFilterSelected(0, position);
        animateFilterList();
    }

    public void collapseLists() {
        // Closes only the lists whose open flag is set, so calling this with both closed does
        // nothing.
        if (leagueListOpen) toggleLeagueList();
        if (filterListOpen) toggleFilterList();
    }

    public void refreshFilters() {
        // The adapter is reloaded first so its rows and highlight match the host's current
        // conferences model.
        filterAdapter.setConferences(
                ((ToolbarCallbacks) context).getConferencesModel());

        ConferencesModel cmodel = ((ToolbarCallbacks) context).getConferencesModel();
        boolean favoritesShowing = favoritesVisible
                && ((ToolbarCallbacks) context).isFavoritesActive();
        boolean followingShowing = followingVisible
                && ((ToolbarCallbacks) context).isFollowingActive();

        // This local shadows the field: it holds true only when the field is set and the model has
        // at least one filter.
        boolean filtersAvailable = this.filtersAvailable && cmodel != null
                && cmodel.getFilters().size() > 0;
        // The button is updated unless following is showing, or favorites is showing without
        // filterButtonShown. Example: favorites showing with filterButtonShown false leaves the
        // button untouched.
        if (!(!filterButtonShown && favoritesShowing) && !followingShowing) {
            setFilterButtonVisible(filtersAvailable);

            if (filtersAvailable) {
                // Here favorites mode also counts as an active filter, so it turns the icon red as
                // well.
                if (favoritesShowing || filterSelected || cmodel.getFilterIndex() > 0) {
                    // An open list takes ic_filter_red and a closed one ic_filter_selected_red,
                    // and the same open/closed split applies to the non-red icons.
                    if (filterListOpen) {
                        views.filterButton.setImageResource(R.drawable.ic_filter_red);
                    } else {
                        views.filterButton.setImageResource(R.drawable.ic_filter_selected_red);
                    }
                } else {
                    if (filterListOpen) {
                        views.filterButton.setImageResource(R.drawable.ic_filter);
                    } else {
                        views.filterButton.setImageResource(R.drawable.ic_filter_selected);
                    }
                }
            }
        }
    }

    public void loadLeaguesFromModel() {
        Log.d(LOG_TAG, "inside loadLeaguesFromModel");
        LeaguesModel model = ((ToolbarCallbacks) context).getLeaguesModel();
        // A null model or a single league means there is no league picker: titleText replaces
        // leaguePickerButton. This overrides the value set by setLeagueVisible.
        multipleLeagues = model != null && model.getNumberOfLeagues() > 1;

        boolean favoritesShowing = favoritesVisible
                && ((ToolbarCallbacks) context).isFavoritesActive();

        boolean followingShowing = followingVisible
                && ((ToolbarCallbacks) context).isFollowingActive();

        // Exactly one of the picker button and titleText is visible.
        views.leaguePickerButton.setVisibility(multipleLeagues ? View.VISIBLE : View.GONE);
        views.titleText.setVisibility(!multipleLeagues ? View.VISIBLE : View.GONE);

        //refresh league list
        if (leagueVisible && multipleLeagues) {
            // The adapter is refreshed only when the picker is both enabled and needed.
            leagueAdapter.updateLeagues(model);
        }
        
        // Favorites takes priority over following, and following over plain league mode.
        if (favoritesShowing) {
            Log.d(LOG_TAG, "favoritesShowing == true");
            views.favoritesButton.setImageResource(R.drawable.ic_music_favorites);
            views.followingButton.setImageResource(R.drawable.ic_toolbar_calendar_outline);

            // When leagueVisible is false, the label text is left alone. For titleText, the
            // existing drawables are kept and only the text changes.
            if (leagueVisible) {
                TextView view = multipleLeagues ? views.leaguePickerButton : views.titleText;

                if (multipleLeagues) {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.ic_chevron_down), null);
                }
                view.setText(context.getString(R.string.favorites));
            }
            
            // The filter button is hidden in favorites and following mode. Plain league mode
            // leaves its visibility as it was.
            setFilterButtonVisible(false);
        } else if (followingShowing) {
            Log.d(LOG_TAG, "followingShowing == true");
            views.favoritesButton.setImageResource(R.drawable.ic_music_outline);
            views.followingButton.setImageResource(R.drawable.ic_toolbar_calendar_selected);
            
            if (leagueVisible) {
                TextView view = multipleLeagues ? views.leaguePickerButton : views.titleText;

                if (multipleLeagues) {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.ic_chevron_down), null);
                }
                view.setText(context.getString(R.string.following));
            }

            setFilterButtonVisible(false);
        } else {
            Log.d(LOG_TAG, "else");
            views.favoritesButton.setImageResource(R.drawable.ic_music_outline);
            views.followingButton.setImageResource(R.drawable.ic_toolbar_calendar_outline);

            // Restores the selected league's name and icon. A null selected league gives empty
            // text and no icon.
            if (leagueVisible && model != null) {
                League league = model.getSelectedLeague();
                TextView view = multipleLeagues ? views.leaguePickerButton : views.titleText;
                Drawable drawable = multipleLeagues ? ContextCompat.getDrawable(context,
                        R.drawable.ic_chevron_down) : null;

                view.setText(league != null ? league.getName() : "");
                view.setCompoundDrawablesWithIntrinsicBounds(
                        league != null ? ContextCompat.getDrawable(context,
                                IconResolver.resolve(league.getImageName())) : null,
                        null,
                        drawable,
                        null
                );
            }
        }
    }
}
