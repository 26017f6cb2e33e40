/*
 * Binds a two-row panel layout whose root is a LinearLayout and exposes four panels, four image
 * buttons and two resizing text views as final fields. Callers get an instance only through the
 * static bind method, and the private constructor just stores what bind found. bind checks each
 * child for null before moving on and casts the root last. A layout lacking a child therefore
 * fails with NullPointerException before a wrong root type could surface as ClassCastException,
 * and a returned binding has every field set to a non-null view.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

/**
 * ViewBinding-style wrapper for an Android XML layout.
 */
public final class DualPanelBinding {
    /**
     * Kept as the layout root. bind supplies it by casting the view it was given, which must be a
     * LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * The top row is two RelativeLayout panels, resolved from top_left_panel and top_right_panel.
     */
    public final RelativeLayout topLeftPanel;

    public final RelativeLayout topRightPanel;

    /**
     * leftButton and rightButton come from left_button and right_button, ids without a top prefix,
     * unlike their bottom-row counterparts bottom_left_button and bottom_right_button.
     */
    public final ImageButton leftButton;

    public final ImageButton rightButton;

    public final AutoResizeTextView topTeamName;

    /**
     * The bottom row mirrors the top one, using bottom_ ids for its panels and buttons.
     */
    public final RelativeLayout bottomLeftPanel;

    public final RelativeLayout bottomRightPanel;

    public final ImageButton bottomLeftButton;

    public final ImageButton bottomRightButton;

    public final AutoResizeTextView bottomTeamName;

    /**
     * Stores each argument as given with no checks, so the non-null guarantee rests on bind having
     * validated every lookup first.
     */
    private DualPanelBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout topLeftPanel,
                             @NonNull RelativeLayout topRightPanel, @NonNull ImageButton leftButton,
                             @NonNull ImageButton rightButton, @NonNull AutoResizeTextView topTeamName,
                             @NonNull RelativeLayout bottomLeftPanel,
                             @NonNull RelativeLayout bottomRightPanel,
                             @NonNull ImageButton bottomLeftButton,
                             @NonNull ImageButton bottomRightButton,
                             @NonNull AutoResizeTextView bottomTeamName) {
        this.rootView = rootView;
        this.topLeftPanel = topLeftPanel;
        this.topRightPanel = topRightPanel;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.topTeamName = topTeamName;
        this.bottomLeftPanel = bottomLeftPanel;
        this.bottomRightPanel = bottomRightPanel;
        this.bottomLeftButton = bottomLeftButton;
        this.bottomRightButton = bottomRightButton;
        this.bottomTeamName = bottomTeamName;
    }

    /**
     * Ten required lookups run in field order. The top panels and buttons come first with the
     * top team name, then the bottom set with the bottom team name. The first missing id throws
     * NullPointerException with its resource name.
     */
    @NonNull
    public static DualPanelBinding bind(@NonNull View rootView) {
        // Each lookup casts its result to the field's type. If the layout gives this id to a view
        // of another class, the cast throws ClassCastException instead of the null check firing.
        RelativeLayout topLeftPanelView = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.top_left_panel);
        if (topLeftPanelView == null) {
            // getResourceName converts the integer id into a readable package:type/name string for
            // the exception text. It throws Resources.NotFoundException if the id is not a known
            // resource.
            String missingId = rootView.getResources().getResourceName(R.id.top_left_panel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        RelativeLayout topRightPanelView = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.top_right_panel);
        if (topRightPanelView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.top_right_panel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageButton leftButtonView = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.left_button);
        if (leftButtonView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.left_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageButton rightButtonView = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.right_button);
        if (rightButtonView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.right_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // topTeamName and bottomTeamName map to panel_title_text and panel_subtitle_text. Both must be
        // AutoResizeTextView or a subclass.
        AutoResizeTextView topTeamNameView = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, R.id.panel_title_text);
        if (topTeamNameView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.panel_title_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The bottom set starts only after the top team name has been found, so a layout lacking
        // both top and bottom views reports the top one.
        RelativeLayout bottomLeftPanelView = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_left_panel);
        if (bottomLeftPanelView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bottom_left_panel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        RelativeLayout bottomRightPanelView = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_right_panel);
        if (bottomRightPanelView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bottom_right_panel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageButton bottomLeftButtonView = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.bottom_left_button);
        if (bottomLeftButtonView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bottom_left_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageButton bottomRightButtonView = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.bottom_right_button);
        if (bottomRightButtonView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bottom_right_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        AutoResizeTextView bottomTeamNameView = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, R.id.panel_subtitle_text);
        if (bottomTeamNameView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.panel_subtitle_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only now, after all ten lookups, so a root of another layout type
        // throws ClassCastException here.
        return new DualPanelBinding((LinearLayout) rootView, topLeftPanelView, topRightPanelView,
                leftButtonView, rightButtonView, topTeamNameView, bottomLeftPanelView,
                bottomRightPanelView, bottomLeftButtonView, bottomRightButtonView, bottomTeamNameView);
    }

}
