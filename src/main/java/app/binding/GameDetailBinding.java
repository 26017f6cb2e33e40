/*
 * Binds a game-detail layout with a LinearLayout root to seventeen child views: two logos, an
 * action button, two LinearLayouts, eleven text views and a footer view. The static bind method is
 * the sole entry point and runs one lookup per field in field order. It throws
 * NullPointerException with the resource name at the first id it cannot resolve, and it casts the
 * root last. The private constructor stores the results, so each public field of a returned
 * binding refers to a view found under that root.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veltalix.sportsradio.R;

/**
 * ViewBinding-style wrapper for an Android XML layout.
 */
public final class GameDetailBinding {
    /**
     * Layout root, taken from the view passed to bind and cast to LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * homeLogo and awayLogo accept any ImageView, from ids home_logo and away_logo.
     */
    public final ImageView homeLogo;

    public final ImageView awayLogo;

    public final Button actionButton;

    /**
     * detailsLayout is resolved from details_layout like any other child, and bind does not check
     * which views sit inside it.
     */
    public final LinearLayout detailsLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView timeText;

    /**
     * scoresLayout comes from scores_layout. The score and name texts after it are found from the
     * root, not from this container.
     */
    public final LinearLayout scoresLayout;

    /**
     * Home and away fields come in pairs: home_score_text and away_score_text, then home_name_text
     * and away_name_text.
     */
    public final TextView homeScoreText;

    public final TextView awayScoreText;

    public final TextView homeNameText;

    public final TextView awayNameText;

    public final TextView statusText;

    public final TextView periodText;

    public final TextView clockText;

    public final TextView venueText;

    /**
     * Filled from the view with id divider_view, so the field name and the id differ, and renaming
     * the id requires changing the lookup in bind.
     */
    public final View footerView;

    /**
     * Eighteen parameters come in the same order as the fields. Swapping two of the same type,
     * such as homeScoreText and awayScoreText, would still compile, so the argument order in bind
     * must match.
     */
    private GameDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeLogo,
                              @NonNull ImageView awayLogo, @NonNull Button actionButton,
                              @NonNull LinearLayout detailsLayout, @NonNull TextView titleText,
                              @NonNull TextView subtitleText, @NonNull TextView timeText,
                              @NonNull LinearLayout scoresLayout, @NonNull TextView homeScoreText,
                              @NonNull TextView awayScoreText, @NonNull TextView homeNameText,
                              @NonNull TextView awayNameText, @NonNull TextView statusText,
                              @NonNull TextView periodText, @NonNull TextView clockText,
                              @NonNull TextView venueText, @NonNull View footerView) {
        // These plain assignments are the only place the fields are written, and because the
        // fields are final they cannot change after bind returns.
        this.rootView = rootView;
        this.homeLogo = homeLogo;
        this.awayLogo = awayLogo;
        this.actionButton = actionButton;
        this.detailsLayout = detailsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.scoresLayout = scoresLayout;
        this.homeScoreText = homeScoreText;
        this.awayScoreText = awayScoreText;
        this.homeNameText = homeNameText;
        this.awayNameText = awayNameText;
        this.statusText = statusText;
        this.periodText = periodText;
        this.clockText = clockText;
        this.venueText = venueText;
        this.footerView = footerView;
    }

    @NonNull
    public static GameDetailBinding bind(@NonNull View rootView) {
        // Each lookup both finds and casts. A view with this id of a different class fails the
        // cast with ClassCastException rather than reaching the null check.
        ImageView homeLogoView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.home_logo);
        if (homeLogoView == null) {
            // getResourceName yields the package:type/name form of the id for the message. For an
            // id unknown to the resources it throws Resources.NotFoundException instead.
            String missingId = rootView.getResources().getResourceName(R.id.home_logo);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView awayLogoView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.away_logo);
        if (awayLogoView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.away_logo);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Cast to Button, so the action_button view must be a Button or a subclass of it.
        Button actionButtonView = (Button) ViewBindings.findChildViewById(rootView, R.id.action_button);
        if (actionButtonView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.action_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        LinearLayout detailsLayoutView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.details_layout);
        if (detailsLayoutView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.details_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.title_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.subtitle_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView timeTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.time_text);
        if (timeTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.time_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Checks run in field order, so if both scores_layout and status_text are absent, the
        // exception names scores_layout, the earlier one.
        LinearLayout scoresLayoutView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scores_layout);
        if (scoresLayoutView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.scores_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView homeScoreTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.home_score_text);
        if (homeScoreTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.home_score_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView awayScoreTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.away_score_text);
        if (awayScoreTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.away_score_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView homeNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.home_name_text);
        if (homeNameTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.home_name_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView awayNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.away_name_text);
        if (awayNameTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.away_name_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // status_text, period_text and clock_text are each required, and none may be left out of
        // the layout.
        TextView statusTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.status_text);
        if (statusTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.status_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView periodTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.period_text);
        if (periodTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.period_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView clockTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.clock_text);
        if (clockTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.clock_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView venueTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.venue_text);
        if (venueTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.venue_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // No cast is applied, so any View class is accepted for divider_view.
        View footerViewView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
        if (footerViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.divider_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast comes after every child was found, so a root of another type fails here
        // with ClassCastException rather than earlier.
        return new GameDetailBinding((LinearLayout) rootView, homeLogoView, awayLogoView, actionButtonView,
                detailsLayoutView, titleTextView, subtitleTextView, timeTextView, scoresLayoutView,
                homeScoreTextView, awayScoreTextView, homeNameTextView, awayNameTextView,
                statusTextView, periodTextView, clockTextView, venueTextView, footerViewView);
    }

}
