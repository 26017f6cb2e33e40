/*
 * Binds the main_activity layout, whose root is a FrameLayout, to six image views, a content
 * LinearLayout, three buttons and a ViewPager. The inflate overloads create the view tree and pass
 * its root to bind. bind resolves the eleven children in a fixed order and builds the binding only
 * when all are found. Otherwise it throws a NullPointerException with the first missing resource's
 * name. The private constructor only stores what bind found.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.veltalix.sportsradio.R;

public final class MainActivityBinding
{
    /**
     * Root as cast in bind; getRootView returns it.
     */
    private final FrameLayout rootView;

    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ImageView imageSix;
    /**
     * A LinearLayout found by ID inside the root, distinct from the FrameLayout root itself.
     */
    public final LinearLayout contentLayout;
    public final Button skipButton;
    public final Button nextButton;
    public final Button doneButton;
    /**
     * Looked up under the same ID as HomeActivityBinding's viewPager, so each of the two layouts
     * needs a ViewPager under that ID.
     */
    public final ViewPager pager;

    /**
     * Called only from bind, after every child has passed its null check.
     */
    private MainActivityBinding(@NonNull FrameLayout rootView,
                                @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
                                @NonNull ImageView imageFour, @NonNull ImageView imageFive, @NonNull ImageView imageSix,
                                @NonNull LinearLayout contentLayout,
                                @NonNull Button skipButton, @NonNull Button nextButton, @NonNull Button doneButton,
                                @NonNull ViewPager pager)
    {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.contentLayout = contentLayout;
        this.skipButton = skipButton;
        this.nextButton = nextButton;
        this.doneButton = doneButton;
        this.pager = pager;
    }

    @NonNull
    public FrameLayout getRootView()
    {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView)
    {
        // i is advanced just before each lookup, so when one returns null the throw below reports
        // that lookup's ID.
        int i = 2131362101;

        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, 2131362101);

        if (imageOne != null)
        {
            i = 2131362102;

            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, 2131362102);

            if (imageTwo != null)
            {
                i = 2131362103;

                ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, 2131362103);

                if (imageThree != null)
                {
                    i = 2131362104;

                    ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, 2131362104);

                    if (imageFour != null)
                    {
                        i = 2131362105;

                        ImageView imageFive = (ImageView) ViewBindings.findChildViewById(rootView, 2131362105);

                        if (imageFive != null)
                        {
                            // The IDs are not consecutive here, but i still follows the lookup
                            // order. If imageFive resolves and imageSix does not, the message
                            // names 2131362120.
                            i = 2131362120;

                            ImageView imageSix = (ImageView) ViewBindings.findChildViewById(rootView, 2131362120);

                            if (imageSix != null)
                            {
                                i = 2131362172;

                                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362172);

                                if (contentLayout != null)
                                {
                                    i = 2131362253;

                                    // The three buttons are cast to Button; a view of another
                                    // class under their IDs throws ClassCastException instead of
                                    // the missing-view exception.
                                    Button skipButton = (Button) ViewBindings.findChildViewById(rootView, 2131362253);

                                    if (skipButton != null)
                                    {
                                        i = 2131362320;

                                        Button nextButton = (Button) ViewBindings.findChildViewById(rootView, 2131362320);

                                        if (nextButton != null)
                                        {
                                            i = 2131362386;

                                            Button doneButton = (Button) ViewBindings.findChildViewById(rootView, 2131362386);

                                            if (doneButton != null)
                                            {
                                                i = 2131362521;

                                                ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, 2131362521);

                                                if (pager != null)
                                                {
                                                    // The root is cast only after all eleven children
                                                    // are found, so a root that is not a FrameLayout
                                                    // fails last.
                                                    return new MainActivityBinding((FrameLayout) rootView, imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, contentLayout, skipButton, nextButton, doneButton, pager);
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

        // getResourceName turns i back into the resource's name for the message.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(message);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater)
    {
        // With a null parent there are no parent layout parameters to apply to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent)
    {
        // attachToRoot stays false so inflate returns the layout root itself, which bind needs;
        // attaching is done below instead.
        View root = inflater.inflate(R.layout.main_activity, parent, false);

        if (attachToParent)
        {
            // Requires a non-null parent. It runs before bind, so a bind failure leaves the view
            // attached.
            parent.addView(root);
        }

        return bind(root);
    }
}
