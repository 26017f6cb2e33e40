/*
 * Binds a control-bar layout whose root is a LinearLayout and exposes five required child views by
 * resource id as final fields. The static bind method is the only way to build an instance, since
 * the constructor is private. bind casts the root first, then looks up the badge, play button,
 * favorite button, logo and title in turn. It throws on the first id it cannot find, so a returned
 * binding always holds every view.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

/**
 * ViewBinding-style wrapper for an Android XML layout.
 */
public final class ControlBarBinding {
    private final LinearLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes the one cast root for both.
     */
    public final LinearLayout cellLayout;

    public final View badgeView;

    public final ImageButton playButton;

    public final ImageButton favoriteButton;

    public final ImageView logoImage;

    /**
     * Filled from the view with id bar_title_text, not from a title_text id.
     */
    public final AutoResizeTextView titleText;

    private ControlBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cellLayout,
                              @NonNull View badgeView, @NonNull ImageButton playButton,
                              @NonNull ImageButton favoriteButton, @NonNull ImageView logoImage,
                              @NonNull AutoResizeTextView titleText) {
        this.rootView = rootView;
        this.cellLayout = cellLayout;
        this.badgeView = badgeView;
        this.playButton = playButton;
        this.favoriteButton = favoriteButton;
        this.logoImage = logoImage;
        this.titleText = titleText;
    }

    @NonNull
    public static ControlBarBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when every child id exists.
        LinearLayout cellLayoutView = (LinearLayout) rootView;

        // findChildViewById searches below the root, not the root itself. A null here means the
        // layout lacks that id, and getResourceName turns the integer id into its
        // package:type/name form for the message.
        View badgeViewView = ViewBindings.findChildViewById(rootView, R.id.badge_view);
        if (badgeViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.badge_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageButton playButtonView = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.play_button);
        if (playButtonView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.play_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageButton favoriteButtonView = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.favorite_button);
        if (favoriteButtonView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.favorite_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView logoImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo_image);
        if (logoImageView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.logo_image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        AutoResizeTextView titleTextView = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, R.id.bar_title_text);
        if (titleTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bar_title_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only when all five lookups succeeded, so each constructor argument is non-null.
        return new ControlBarBinding(cellLayoutView, cellLayoutView, badgeViewView, playButtonView,
                favoriteButtonView, logoImageView, titleTextView);
    }

}
