/*
 * Binds a cell whose root is a FrameLayout to a HeaderRow, two TeamRow widgets, three Buttons and
 * a StatusView. bind resolves all seven children by resource ID and throws on the first one
 * missing. inflate builds the tree from the two_team_cell layout, optionally attaches it, and
 * binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.widgets.twoTeamCell.HeaderRow;
import com.veltalix.sportsradio.widgets.twoTeamCell.StatusView;
import com.veltalix.sportsradio.widgets.twoTeamCell.TeamRow;

import androidx.viewbinding.ViewBindings;

public final class TwoTeamCellBinding {

    private final FrameLayout rootView;

    public final HeaderRow headerRow;

    public final TeamRow firstTeamRow;

    public final Button radioButton;

    public final Button visitorRowButton;

    public final Button homeRowButton;

    public final StatusView statusView;

    public final TeamRow secondTeamRow;

    /**
     * Argument order follows the lookup order in bind, so the two TeamRow parameters are not
     * adjacent: the first comes right after the header and the second comes last, after the
     * StatusView.
     */
    private TwoTeamCellBinding(FrameLayout frameLayout, HeaderRow headerRow2, TeamRow teamRow, Button button, Button button2, Button button3, StatusView statusView2, TeamRow teamRow2) {
        this.rootView = frameLayout;
        this.headerRow = headerRow2;
        this.firstTeamRow = teamRow;
        this.radioButton = button;
        this.visitorRowButton = button2;
        this.homeRowButton = button3;
        this.statusView = statusView2;
        this.secondTeamRow = teamRow2;
    }

    public static TwoTeamCellBinding bind(View view) {
        // i is set to each ID before its lookup, so when a lookup returns null the throw reports
        // that ID's resource name. For example, a missing StatusView leaves i at the sixth ID
        // assigned.
        int i = 2131362072;
        HeaderRow headerRow2 = (HeaderRow) ViewBindings.findChildViewById(view, 2131362072);
        if (headerRow2 != null) {
            i = 2131362084;
            TeamRow teamRow = (TeamRow) ViewBindings.findChildViewById(view, 2131362084);
            if (teamRow != null) {
                i = 2131362151;
                Button button = (Button) ViewBindings.findChildViewById(view, 2131362151);
                if (button != null) {
                    i = 2131362489;
                    Button button2 = (Button) ViewBindings.findChildViewById(view, 2131362489);
                    if (button2 != null) {
                        i = 2131362490;
                        Button button3 = (Button) ViewBindings.findChildViewById(view, 2131362490);
                        if (button3 != null) {
                            i = 2131362507;
                            StatusView statusView2 = (StatusView) ViewBindings.findChildViewById(view, 2131362507);
                            if (statusView2 != null) {
                                i = 2131362533;
                                TeamRow teamRow2 = (TeamRow) ViewBindings.findChildViewById(view, 2131362533);
                                if (teamRow2 != null) {
                                    // Only reached after all seven lookups succeed; the root view
                                    // itself must be a FrameLayout or this cast throws.
                                    return new TwoTeamCellBinding((FrameLayout) view, headerRow2, teamRow, button, button2, button3, statusView2, teamRow2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * viewGroup must be non-null when attachToParent is true, because addView is called on it
     * before bind.
     */
    public static TwoTeamCellBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.two_team_cell, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
