/*
 * Binds the home_activity layout, whose root must be a RelativeLayout, and exposes twenty-five
 * child views as typed public fields. Either inflate overload inflates the layout and hands the
 * root to bind. bind looks up the children in a fixed order through ViewBindings.findChildViewById
 * and builds the binding only when every one is present. A missing child ends bind with a
 * NullPointerException that names its resource, and a view of the wrong class ends it with a
 * ClassCastException. The fields are final and set once by the private constructor.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.widgets.dragdroplist.DragNDropExpandableListView;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;

public final class HomeActivityBinding
{
    /**
     * Same object as mainLayout; getRootView returns it typed as RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final FrameLayout contentFrame;

    /**
     * AppBarLayout from the Material library; bind casts the found view to this class.
     */
    public final AppBarLayout appBar;
    public final ImageButton favoritesButton;
    public final ImageButton filterButton;
    public final ImageButton followingButton;
    public final Button leaguePickerButton;

    public final RelativeLayout headerLayout;

    /**
     * Typed as the app's own list class, so callers reach its methods without a further cast.
     */
    public final DragNDropExpandableListView expandableList;
    public final ListView listView;

    public final TextView titleText;

    public final FrameLayout overlayFrame;

    /**
     * Not filled by a child lookup: bind fills it with the root itself, so this field and rootView
     * refer to one object.
     */
    public final RelativeLayout mainLayout;

    /**
     * App widget class; bind casts the found view to it, so a view of another class under that ID
     * fails the cast.
     */
    public final LoadingOverlay loadingOverlay;

    public final FrameLayout bottomFrame;
    public final ImageButton closeButton;
    public final ImageButton playPauseButton;
    public final ImageButton sleepTimerButton;
    public final TextView playerTitleText;
    public final TextView stationNameText;
    public final ImageButton thumbsDownButton;
    public final ImageButton thumbsUpButton;
    public final ImageButton goLiveButton;

    /**
     * Typed as View, so any view class is accepted under its ID.
     */
    public final View dividerView;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    /**
     * Looked up under the same ID that MainActivityBinding uses for its pager, so each of the two
     * layouts needs a ViewPager under that ID for its bind to succeed.
     */
    public final ViewPager viewPager;

    /**
     * Private and called only from bind, with every view already null-checked. It takes
     * twenty-seven arguments because the root is passed twice, as rootView and as mainLayout.
     */
    private HomeActivityBinding(@NonNull RelativeLayout rootView,
                                @NonNull FrameLayout contentFrame,
                                @NonNull AppBarLayout appBar,
                                @NonNull ImageButton favoritesButton, @NonNull ImageButton filterButton, @NonNull ImageButton followingButton, @NonNull Button leaguePickerButton,
                                @NonNull RelativeLayout headerLayout,
                                @NonNull DragNDropExpandableListView expandableList,
                                @NonNull ListView listView,
                                @NonNull TextView titleText,
                                @NonNull FrameLayout overlayFrame,
                                @NonNull RelativeLayout mainLayout,
                                @NonNull LoadingOverlay loadingOverlay,
                                @NonNull FrameLayout bottomFrame,
                                @NonNull ImageButton closeButton, @NonNull ImageButton playPauseButton, @NonNull ImageButton sleepTimerButton,
                                @NonNull TextView playerTitleText, @NonNull TextView stationNameText,
                                @NonNull ImageButton thumbsDownButton, @NonNull ImageButton thumbsUpButton, @NonNull ImageButton goLiveButton,
                                @NonNull View dividerView,
                                @NonNull TabLayout tabLayout,
                                @NonNull Toolbar toolbar,
                                @NonNull ViewPager viewPager)
    {
        // Plain assignments; nothing is validated here because bind has already checked each view.
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.appBar = appBar;
        this.favoritesButton = favoritesButton;
        this.filterButton = filterButton;
        this.followingButton = followingButton;
        this.leaguePickerButton = leaguePickerButton;
        this.headerLayout = headerLayout;
        this.expandableList = expandableList;
        this.listView = listView;
        this.titleText = titleText;
        this.overlayFrame = overlayFrame;
        this.mainLayout = mainLayout;
        this.loadingOverlay = loadingOverlay;
        this.bottomFrame = bottomFrame;
        this.closeButton = closeButton;
        this.playPauseButton = playPauseButton;
        this.sleepTimerButton = sleepTimerButton;
        this.playerTitleText = playerTitleText;
        this.stationNameText = stationNameText;
        this.thumbsDownButton = thumbsDownButton;
        this.thumbsUpButton = thumbsUpButton;
        this.goLiveButton = goLiveButton;
        this.dividerView = dividerView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * Returns the same RelativeLayout that mainLayout holds.
     */
    @NonNull
    public RelativeLayout getRootView()
    {
        return rootView;
    }

    @NonNull
    public static HomeActivityBinding bind(@NonNull View rootView)
    {
        // i tracks the resource ID of the lookup under way. Each success moves it to the next ID,
        // so on failure it still holds the ID that returned null.
        int i = 2131361863;

        // findChildViewById returns null when no view with this ID is found under rootView; that
        // null sends control to the throw at the end.
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131361863);

        if (contentFrame != null)
        {
            i = 2131361874;

            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131361874);

            if (appBar != null)
            {
                i = 2131361895;

                ImageButton favoritesButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131361895);

                if (favoritesButton != null)
                {
                    i = 2131361896;

                    ImageButton filterButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131361896);

                    if (filterButton != null)
                    {
                        i = 2131361897;

                        ImageButton followingButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131361897);

                        if (followingButton != null)
                        {
                            i = 2131361898;

                            // Cast to Button, unlike the neighbouring ImageButton lookups, so the
                            // view under this ID must be a Button or a subclass.
                            Button leaguePickerButton = (Button) ViewBindings.findChildViewById(rootView, 2131361898);

                            if (leaguePickerButton != null)
                            {
                                i = 2131361926;

                                RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131361926);

                                if (headerLayout != null)
                                {
                                    i = 2131362031;

                                    // The cast requires the app's own list class; a stock
                                    // ExpandableListView under this ID would throw
                                    // ClassCastException.
                                    DragNDropExpandableListView expandableList = (DragNDropExpandableListView) ViewBindings.findChildViewById(rootView, 2131362031);

                                    if (expandableList != null)
                                    {
                                        i = 2131362040;

                                        ListView listView = (ListView) ViewBindings.findChildViewById(rootView, 2131362040);

                                        if (listView != null)
                                        {
                                            i = 2131362136;

                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362136);

                                            if (titleText != null)
                                            {
                                                i = 2131362169;

                                                FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362169);

                                                if (overlayFrame != null)
                                                {
                                                    // The root is cast here, between two lookups. A root
                                                    // that is not a RelativeLayout therefore fails only
                                                    // after the first eleven children were found, and
                                                    // before the rest are searched.
                                                    RelativeLayout mainLayout = (RelativeLayout) rootView;
                                                    i = 2131362171;

                                                    LoadingOverlay loadingOverlay = (LoadingOverlay) ViewBindings.findChildViewById(rootView, 2131362171);

                                                    // Lookups continue from rootView; mainLayout is kept
                                                    // only for the constructor and is not used for
                                                    // searching.
                                                    if (loadingOverlay != null)
                                                    {
                                                        i = 2131362324;

                                                        FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362324);

                                                        if (bottomFrame != null)
                                                        {
                                                            i = 2131362325;

                                                            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131362325);

                                                            if (closeButton != null)
                                                            {
                                                                i = 2131362327;

                                                                ImageButton playPauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131362327);

                                                                if (playPauseButton != null)
                                                                {
                                                                    i = 2131362328;

                                                                    ImageButton sleepTimerButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131362328);

                                                                    if (sleepTimerButton != null)
                                                                    {
                                                                        i = 2131362329;

                                                                        TextView playerTitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362329);

                                                                        if (playerTitleText != null)
                                                                        {
                                                                            i = 2131362330;

                                                                            TextView stationNameText = (TextView) ViewBindings.findChildViewById(rootView, 2131362330);

                                                                            if (stationNameText != null)
                                                                            {
                                                                                i = 2131362331;

                                                                                ImageButton thumbsDownButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131362331);

                                                                                if (thumbsDownButton != null)
                                                                                {
                                                                                    i = 2131362332;

                                                                                    ImageButton thumbsUpButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131362332);

                                                                                    if (thumbsUpButton != null)
                                                                                    {
                                                                                        i = 2131362333;

                                                                                        ImageButton goLiveButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131362333);

                                                                                        if (goLiveButton != null)
                                                                                        {
                                                                                            i = 2131362373;

                                                                                            // This lookup has no cast, so it fails only when no
                                                                                            // view has the ID.
                                                                                            View dividerView = ViewBindings.findChildViewById(rootView, 2131362373);

                                                                                            if (dividerView != null)
                                                                                            {
                                                                                                i = 2131362423;

                                                                                                // TabLayout, and below it Toolbar and ViewPager,
                                                                                                // come from the Material, AppCompat and AndroidX
                                                                                                // libraries. The view under each ID must be of these
                                                                                                // classes or subclasses, for example the AppCompat
                                                                                                // Toolbar rather than android.widget.Toolbar.
                                                                                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, 2131362423);

                                                                                                if (tabLayout != null)
                                                                                                {
                                                                                                    i = 2131362464;

                                                                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131362464);

                                                                                                    if (toolbar != null)
                                                                                                    {
                                                                                                        i = 2131362521;

                                                                                                        // Last lookup; reaching the return below requires
                                                                                                        // all twenty-five checks to pass.
                                                                                                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, 2131362521);

                                                                                                        if (viewPager != null)
                                                                                                        {
                                                                                                            // mainLayout is passed twice, first as the root and
                                                                                                            // again in the mainLayout slot, matching the
                                                                                                            // constructor's parameter order. Swapping
                                                                                                            // neighbouring arguments of the same type would
                                                                                                            // still compile but would bind the wrong views.
                                                                                                            return new HomeActivityBinding(mainLayout, contentFrame, appBar, favoritesButton, filterButton, followingButton, leaguePickerButton, headerLayout, expandableList, listView, titleText, overlayFrame, mainLayout, loadingOverlay, bottomFrame, closeButton, playPauseButton, sleepTimerButton, playerTitleText, stationNameText, thumbsDownButton, thumbsUpButton, goLiveButton, dividerView, tabLayout, toolbar, viewPager);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if everything through the thumbs-up button resolves but the view under
        // 2131362333 does not, i stays 2131362333 and its resource name goes into the message.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        // Thrown instead of returning null, so bind's @NonNull result holds whenever bind returns.
        throw new NullPointerException(message);
    }

    /**
     * Inflates with no parent, so LayoutInflater has no container from which to build layout
     * parameters for the root.
     */
    @NonNull
    public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls
     * parent.addView.
     */
    @NonNull
    public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent)
    {
        // Always inflates without attaching. With attachToRoot true, inflate would return parent
        // instead of the layout's root, and bind needs the root. Passing parent still lets
        // LayoutInflater build the root's layout parameters from it.
        View root = inflater.inflate(R.layout.home_activity, parent, false);

        if (attachToParent)
        {
            // Added before bind runs, so if bind then throws, the layout remains attached to
            // parent.
            parent.addView(root);
        }

        return bind(root);
    }
}
