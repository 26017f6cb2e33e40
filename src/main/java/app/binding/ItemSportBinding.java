/*
 * Binds a row layout whose root is a LinearLayout to two image views and a text view, and can
 * inflate the item_sport layout itself. inflate passes its result to bind. bind resolves the three
 * children in order and throws a NullPointerException naming the first missing resource.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltalix.sportsradio.R;

public final class ItemSportBinding
{
    private final LinearLayout rootView;

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView titleText;

    private ItemSportBinding(@NonNull LinearLayout rootView,
                             @NonNull ImageView leftIcon,
                             @NonNull ImageView rightIcon,
                             @NonNull TextView titleText)
    {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
    }

    /**
     * Returns the root cast during bind, typed as LinearLayout.
     */
    @NonNull
    public LinearLayout getRootView()
    {
        return rootView;
    }

    @NonNull
    public static ItemSportBinding bind(@NonNull View rootView)
    {
        // Starts at the first lookup's ID. Example: if the left icon resolves and the right one
        // does not, i is 2131361807 when the nested ifs are left, and that ID's name goes into the
        // message.
        int i = 2131361806;

        ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131361806);

        if (leftIcon != null)
        {
            i = 2131361807;

            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131361807);

            if (rightIcon != null)
            {
                i = 2131361808;

                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131361808);

                if (titleText != null)
                {
                    return new ItemSportBinding((LinearLayout) rootView, leftIcon, rightIcon, titleText);
                }
            }
        }

        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(message);
    }

    @NonNull
    public static ItemSportBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because parent.addView is then called.
     */
    @NonNull
    public static ItemSportBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent)
    {
        // Never attaches during inflation, so the returned view is the layout's own root rather
        // than parent.
        View root = inflater.inflate(R.layout.item_sport, parent, false);

        if (attachToParent)
        {
            parent.addView(root);
        }

        return bind(root);
    }
}
