/*
 * Binds a stat row with a LinearLayout root to eight TextViews and a divider view. The static bind
 * method looks up stat1_text through stat8_text in order, then divider_view, and throws
 * NullPointerException with the resource name at the first one that is absent. It casts the root
 * only after all nine are found. The field names cell1Text to cell8Text match
 * EightColumnTextBinding, but the ids behind them differ.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veltalix.sportsradio.R;

/**
 * ViewBinding-style wrapper for an Android XML layout.
 */
public final class StatRowWithDividerBinding {
    private final LinearLayout rootView;

    /**
     * cellNText is filled from id statN_text, not cellN_text; for example, cell3Text comes from
     * stat3_text.
     */
    public final TextView cell1Text;

    public final TextView cell2Text;

    public final TextView cell3Text;

    public final TextView cell4Text;

    public final TextView cell5Text;

    public final TextView cell6Text;

    public final TextView cell7Text;

    public final TextView cell8Text;

    /**
     * Filled from divider_view with no cast, so any View type is accepted.
     */
    public final View dividerView;

    /**
     * Stores the nine checked views plus the root, with no validation here.
     */
    private StatRowWithDividerBinding(@NonNull LinearLayout rootView, @NonNull TextView cell1Text,
                                      @NonNull TextView cell2Text, @NonNull TextView cell3Text,
                                      @NonNull TextView cell4Text, @NonNull TextView cell5Text,
                                      @NonNull TextView cell6Text, @NonNull TextView cell7Text,
                                      @NonNull TextView cell8Text, @NonNull View dividerView) {
        this.rootView = rootView;
        this.cell1Text = cell1Text;
        this.cell2Text = cell2Text;
        this.cell3Text = cell3Text;
        this.cell4Text = cell4Text;
        this.cell5Text = cell5Text;
        this.cell6Text = cell6Text;
        this.cell7Text = cell7Text;
        this.cell8Text = cell8Text;
        this.dividerView = dividerView;
    }

    @NonNull
    public static StatRowWithDividerBinding bind(@NonNull View rootView) {
        // The local is named for the field while the id is stat1_text, and within this code the
        // field-to-id pairing in this method is the only place the two are tied.
        TextView cell1TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.stat1_text);
        if (cell1TextView == null) {
            // getResourceName renders the id as package:type/name for the message and throws
            // Resources.NotFoundException if the id is unknown to the resources.
            String missingId = rootView.getResources().getResourceName(R.id.stat1_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView cell2TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.stat2_text);
        if (cell2TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.stat2_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A view under stat3_text that is not a TextView fails the cast with ClassCastException.
        TextView cell3TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.stat3_text);
        if (cell3TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.stat3_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView cell4TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.stat4_text);
        if (cell4TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.stat4_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Lookups halt at the first absent id. If stat5_text is absent, stat6_text, stat7_text,
        // stat8_text and divider_view are never searched.
        TextView cell5TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.stat5_text);
        if (cell5TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.stat5_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView cell6TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.stat6_text);
        if (cell6TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.stat6_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView cell7TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.stat7_text);
        if (cell7TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.stat7_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView cell8TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.stat8_text);
        if (cell8TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.stat8_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // divider_view is checked last, after all eight stats, so a row lacking only the divider
        // passes eight lookups before failing.
        View dividerViewView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
        if (dividerViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.divider_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to LinearLayout here, so a root of another type throws
        // ClassCastException only now.
        return new StatRowWithDividerBinding((LinearLayout) rootView, cell1TextView, cell2TextView,
                cell3TextView, cell4TextView, cell5TextView, cell6TextView, cell7TextView,
                cell8TextView, dividerViewView);
    }

}
