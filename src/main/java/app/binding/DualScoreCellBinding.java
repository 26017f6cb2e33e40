/*
 * Binds a cell layout with a LinearLayout root that holds two score views, found by id and exposed
 * as final fields through the static bind method. The root is cast first and stored twice, as
 * rootView and cellLayout. Each score view is checked for null, so an incomplete layout fails at
 * bind time.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

/**
 * ViewBinding-style wrapper for an Android XML layout.
 */
public final class DualScoreCellBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView, because bind passes one cast root for both.
     */
    public final LinearLayout cellLayout;

    public final TwoTeamsScoreView firstScoreView;

    public final TwoTeamsScoreView secondScoreView;

    private DualScoreCellBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cellLayout,
                                 @NonNull TwoTeamsScoreView firstScoreView,
                                 @NonNull TwoTeamsScoreView secondScoreView) {
        this.rootView = rootView;
        this.cellLayout = cellLayout;
        this.firstScoreView = firstScoreView;
        this.secondScoreView = secondScoreView;
    }

    @NonNull
    public static DualScoreCellBinding bind(@NonNull View rootView) {
        // Casting before the lookups means a root of another type throws ClassCastException before
        // any id is checked.
        LinearLayout cellLayoutView = (LinearLayout) rootView;

        TwoTeamsScoreView firstScoreViewView = (TwoTeamsScoreView) ViewBindings.findChildViewById(rootView, R.id.first_score_view);
        if (firstScoreViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.first_score_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TwoTeamsScoreView secondScoreViewView = (TwoTeamsScoreView) ViewBindings.findChildViewById(rootView, R.id.second_score_view);
        if (secondScoreViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.second_score_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // cellLayoutView fills both the rootView and cellLayout slots.
        return new DualScoreCellBinding(cellLayoutView, cellLayoutView, firstScoreViewView,
                secondScoreViewView);
    }

}
