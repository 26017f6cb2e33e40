/*
 * Binds a row whose root is a LinearLayout to an inner LinearLayout and thirteen TextView cells,
 * cellValue1 through cellValue13. bind resolves all fourteen children by resource ID in one nested
 * chain and fails on the first one absent, while inflate creates the tree from a layout resource
 * and then calls bind. The fields are final and public, so a caller fills the row by setting text
 * on them after binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.veltalix.sportsradio.R;

public final class StatsRowBinding {

    /**
     * The view passed to bind, cast to LinearLayout; a root of another type raises
     * ClassCastException in bind, after all lookups have succeeded.
     */
    private final LinearLayout rootView;

    /**
     * A LinearLayout found under the root. The cell TextViews are looked up from the root, not
     * from this layout, so they only need to be somewhere below the root.
     */
    public final LinearLayout contentLayout;

    public final TextView cellValue1;

    public final TextView cellValue2;

    public final TextView cellValue3;

    public final TextView cellValue4;

    public final TextView cellValue5;

    public final TextView cellValue6;

    public final TextView cellValue7;

    public final TextView cellValue8;

    public final TextView cellValue9;

    public final TextView cellValue10;

    public final TextView cellValue11;

    public final TextView cellValue12;

    public final TextView cellValue13;

    /**
     * Fifteen arguments in lookup order: the root, the content layout, then cells one to thirteen.
     * The constructor is private, so only bind can supply them.
     */
    private StatsRowBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13) {
        this.rootView = linearLayout;
        this.contentLayout = linearLayout2;
        this.cellValue1 = textView;
        this.cellValue2 = textView2;
        this.cellValue3 = textView3;
        this.cellValue4 = textView4;
        this.cellValue5 = textView5;
        this.cellValue6 = textView6;
        this.cellValue7 = textView7;
        this.cellValue8 = textView8;
        this.cellValue9 = textView9;
        this.cellValue10 = textView10;
        this.cellValue11 = textView11;
        this.cellValue12 = textView12;
        this.cellValue13 = textView13;
    }

    public static StatsRowBinding bind(View view) {
        // i tracks the ID being resolved and is replaced before each of the fourteen lookups, so
        // at the throw it is the ID of the first lookup that returned null. For instance, if the
        // content layout and cells one to four are found but the cellValue5 lookup fails, i holds
        // the ID assigned just before that lookup.
        int i = 2131362071;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362071);
        if (linearLayout != null) {
            i = 2131362485;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362485);
            if (textView != null) {
                i = 2131362486;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362486);
                if (textView2 != null) {
                    i = 2131362487;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131362487);
                    if (textView3 != null) {
                        i = 2131362495;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131362495);
                        if (textView4 != null) {
                            i = 2131362496;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131362496);
                            if (textView5 != null) {
                                i = 2131362497;
                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, 2131362497);
                                if (textView6 != null) {
                                    i = 2131362498;
                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, 2131362498);
                                    if (textView7 != null) {
                                        i = 2131362499;
                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(view, 2131362499);
                                        if (textView8 != null) {
                                            i = 2131362500;
                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(view, 2131362500);
                                            if (textView9 != null) {
                                                i = 2131362501;
                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(view, 2131362501);
                                                if (textView10 != null) {
                                                    i = 2131362502;
                                                    TextView textView11 = (TextView) ViewBindings.findChildViewById(view, 2131362502);
                                                    if (textView11 != null) {
                                                        i = 2131362503;
                                                        TextView textView12 = (TextView) ViewBindings.findChildViewById(view, 2131362503);
                                                        if (textView12 != null) {
                                                            i = 2131362511;
                                                            TextView textView13 = (TextView) ViewBindings.findChildViewById(view, 2131362511);
                                                            if (textView13 != null) {
                                                                // Reached only when all fourteen lookups returned
                                                                // non-null, so no partly filled binding is ever
                                                                // created.
                                                                return new StatsRowBinding((LinearLayout) view, linearLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13);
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
        // Thrown when any lookup failed. The message uses the resource name of the ID held in i
        // rather than the number, and the type is NullPointerException even though nothing null
        // was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static StatsRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with false lets the inflater build layout parameters for that parent
        // without adding the view, so the addView below decides attachment on its own.
        View inflate = layoutInflater.inflate(R.layout.header_row, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null; with false, it may be null and the
        // view stays detached.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
