/*
 * Wraps an already inflated detail layout, whose root must be a LinearLayout, and exposes its
 * frame, six labels, two values and divider as final public fields. The constructor is private, so
 * the static bind method is the way to build an instance. bind resolves each child by resource ID
 * through ViewBindings.findChildViewById, one after another. It either returns a fully populated
 * binding or throws. Callers inflate the layout themselves and pass its root to bind.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class DetailContentBinding
{
    /**
     * Root passed to bind, stored as the LinearLayout it was cast to; the class offers no getter
     * for it.
     */
    private final LinearLayout rootView;

    public final FrameLayout frame;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView valueOne;
    public final TextView valueTwo;

    /**
     * Held as a plain View, so bind accepts whatever view carries that ID without a type cast.
     */
    public final View divider;

    private DetailContentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull View divider)
    {
        this.rootView = rootView;
        this.frame = frame;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.divider = divider;
    }

    @NonNull
    public static DetailContentBinding bind(@NonNull View rootView)
    {
        // i holds the ID of the lookup in progress. When a lookup returns null, control drops out
        // of the nested ifs with i unchanged, so the error names that first missing view and none
        // of the later ones.
        int i = 2131362154;

        // A view found under this ID but of another class throws ClassCastException here rather
        // than the NullPointerException at the end.
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362154);

        if (frame != null)
        {
            i = 2131362155;

            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, 2131362155);

            if (labelOne != null)
            {
                i = 2131362156;

                TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, 2131362156);

                if (labelTwo != null)
                {
                    i = 2131362157;

                    TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, 2131362157);

                    if (labelThree != null)
                    {
                        i = 2131362159;

                        TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, 2131362159);

                        if (labelFour != null)
                        {
                            i = 2131362160;

                            TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, 2131362160);

                            if (labelFive != null)
                            {
                                i = 2131362161;

                                TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, 2131362161);

                                if (labelSix != null)
                                {
                                    i = 2131362162;

                                    TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, 2131362162);

                                    if (valueOne != null)
                                    {
                                        i = 2131362163;

                                        TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, 2131362163);

                                        if (valueTwo != null)
                                        {
                                            i = 2131362371;

                                            View divider = ViewBindings.findChildViewById(rootView, 2131362371);

                                            if (divider != null)
                                            {
                                                // The root is cast last, so a root that is not a
                                                // LinearLayout fails with ClassCastException only
                                                // after all ten children were found.
                                                return new DetailContentBinding((LinearLayout) rootView, frame, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, valueOne, valueTwo, divider);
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

        // Example: if the frame and the first three labels resolve but labelFour does not, i is
        // 2131362159 and the message carries that ID's resource name.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException(message);
    }
}
