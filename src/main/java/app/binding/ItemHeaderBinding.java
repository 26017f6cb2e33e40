/*
 * Binds an inflated header row with a LinearLayout root to its image view and two text views. bind
 * resolves the three children in order. As in the other bindings, a missing child throws a
 * NullPointerException naming its resource, and the constructor is private.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemHeaderBinding
{
    /**
     * Kept without a getter, so only the three child views are reachable from callers.
     */
    private final LinearLayout rootView;

    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;

    private ItemHeaderBinding(@NonNull LinearLayout rootView,
                              @NonNull ImageView iconImage,
                              @NonNull TextView titleText,
                              @NonNull TextView subtitleText)
    {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView)
    {
        // Holds the ID being looked up, so the failure message names the first child that was not
        // found.
        int i = 2131362099;

        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362099);

        if (iconImage != null)
        {
            i = 2131362148;

            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362148);

            if (titleText != null)
            {
                i = 2131362150;

                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362150);

                if (subtitleText != null)
                {
                    // The root is cast last; a root that is not a LinearLayout throws
                    // ClassCastException.
                    return new ItemHeaderBinding((LinearLayout) rootView, iconImage, titleText, subtitleText);
                }
            }
        }

        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(message);
    }
}
