/*
 * Gives typed access to the children of one cell view whose root is a RelativeLayout: a
 * LinearLayout, a BaseballInfo widget and three TextViews. Either inflate builds the tree from a
 * layout resource and hands it to bind, or a caller passes an existing tree straight to bind. Both
 * paths run the same lookup chain, so any instance that exists has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.widgets.twoTeamCell.BaseballInfo;

import androidx.viewbinding.ViewBindings;

public final class BaseballCellBinding {

    private final RelativeLayout rootView;

    public final LinearLayout innerLayout;

    public final BaseballInfo baseballInfo;

    public final TextView statusLine3;

    public final TextView statusLine4;

    public final TextView statusLine5;

    private BaseballCellBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, BaseballInfo baseballInfo2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = relativeLayout;
        this.innerLayout = linearLayout;
        this.baseballInfo = baseballInfo2;
        this.statusLine3 = textView;
        this.statusLine4 = textView2;
        this.statusLine5 = textView3;
    }

    /**
     * Each child is found by its numeric resource ID and cast to its expected widget type, in a
     * fixed order. A lookup that returns null stops the chain, and i, set just before each lookup,
     * still holds that ID for the exception message. For example, if the LinearLayout is found but
     * the BaseballInfo lookup fails, the message names the second ID's resource.
     */
    public static BaseballCellBinding bind(View view) {
        int i = 2131362152;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362152);
        if (linearLayout != null) {
            i = 2131362484;
            BaseballInfo baseballInfo2 = (BaseballInfo) ViewBindings.findChildViewById(view, 2131362484);
            if (baseballInfo2 != null) {
                i = 2131362504;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362504);
                if (textView != null) {
                    i = 2131362505;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362505);
                    if (textView2 != null) {
                        i = 2131362506;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131362506);
                        if (textView3 != null) {
                            return new BaseballCellBinding((RelativeLayout) view, linearLayout, baseballInfo2, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because the view is added to it
     * before binding.
     */
    public static BaseballCellBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.status_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
