/*
 * Binds a cell whose LinearLayout root holds a single score view found by id score_view. The
 * static bind method casts the root first and stores it as both rootView and cellLayout. It throws
 * NullPointerException naming the id if the score view is absent.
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
public final class ScoreCellBinding {
    private final LinearLayout rootView;

    public final LinearLayout cellLayout;

    public final TwoTeamsScoreView scoreView;

    private ScoreCellBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cellLayout, @NonNull TwoTeamsScoreView scoreView) {
        this.rootView = rootView;
        this.cellLayout = cellLayout;
        this.scoreView = scoreView;
    }

    @NonNull
    public static ScoreCellBinding bind(@NonNull View rootView) {
        // Cast before the lookup, so a non-LinearLayout root fails with ClassCastException even if
        // score_view exists.
        LinearLayout cellLayoutView = (LinearLayout) rootView;

        TwoTeamsScoreView scoreViewView = (TwoTeamsScoreView) ViewBindings.findChildViewById(rootView, R.id.score_view);
        if (scoreViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.score_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ScoreCellBinding(cellLayoutView, cellLayoutView, scoreViewView);
    }

}
