/*
 * Binds a row layout with a LinearLayout root and eight TextViews, one per column, looked up by
 * ids cell1_text through cell8_text. The static bind method resolves the columns in order from one
 * to eight and throws NullPointerException naming the first id it cannot find. Only then does it
 * cast the root and build the binding through the private constructor, so a returned binding has
 * all eight columns set.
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
public final class EightColumnTextBinding {
    private final LinearLayout rootView;

    /**
     * cellNText maps to id cellN_text for N from 1 to 8, so renaming an id in the layout means
     * changing the matching lookup in bind.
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
     * Takes views already checked by bind and stores them without further validation.
     */
    private EightColumnTextBinding(@NonNull LinearLayout rootView, @NonNull TextView cell1Text,
                                   @NonNull TextView cell2Text, @NonNull TextView cell3Text,
                                   @NonNull TextView cell4Text, @NonNull TextView cell5Text,
                                   @NonNull TextView cell6Text, @NonNull TextView cell7Text,
                                   @NonNull TextView cell8Text) {
        this.rootView = rootView;
        this.cell1Text = cell1Text;
        this.cell2Text = cell2Text;
        this.cell3Text = cell3Text;
        this.cell4Text = cell4Text;
        this.cell5Text = cell5Text;
        this.cell6Text = cell6Text;
        this.cell7Text = cell7Text;
        this.cell8Text = cell8Text;
    }

    @NonNull
    public static EightColumnTextBinding bind(@NonNull View rootView) {
        // findChildViewById looks only below the root, so the root itself never counts as a match
        // even if it carries this id.
        TextView cell1TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.cell1_text);
        if (cell1TextView == null) {
            // The integer id is turned into its resource name, so the message shows a
            // package:type/name string rather than a number.
            String missingId = rootView.getResources().getResourceName(R.id.cell1_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView cell2TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.cell2_text);
        if (cell2TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.cell2_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView cell3TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.cell3_text);
        if (cell3TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.cell3_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Lookups stop at the first absent column. For example, if cell4_text is absent,
        // cell5_text through cell8_text are never searched and the message names only cell4_text.
        TextView cell4TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.cell4_text);
        if (cell4TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.cell4_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView cell5TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.cell5_text);
        if (cell5TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.cell5_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView cell6TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.cell6_text);
        if (cell6TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.cell6_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView cell7TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.cell7_text);
        if (cell7TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.cell7_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // cell8_text is the last lookup, so reaching the return means every column was found.
        TextView cell8TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.cell8_text);
        if (cell8TextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.cell8_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast happens after the eight checks, so a non-LinearLayout root with all
        // columns present throws ClassCastException here.
        return new EightColumnTextBinding((LinearLayout) rootView, cell1TextView, cell2TextView,
                cell3TextView, cell4TextView, cell5TextView, cell6TextView, cell7TextView,
                cell8TextView);
    }

}
