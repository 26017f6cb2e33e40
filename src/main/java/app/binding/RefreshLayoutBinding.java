/*
 * Binds a screen with a FrameLayout root to its two image buttons, a content LinearLayout, a
 * title, the app's loading overlay and a SwipeRefreshLayout. bind resolves the six children one by
 * one and returns a binding only when all are present. Callers inflate the layout themselves, and
 * the root is held without a getter.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;

public final class RefreshLayoutBinding
{
    private final FrameLayout rootView;

    public final ImageButton backButton;
    public final ImageButton menuButton;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final LoadingOverlay loadingOverlay;
    /**
     * AndroidX SwipeRefreshLayout; bind casts the found view to this class.
     */
    public final SwipeRefreshLayout swipeRefresh;

    private RefreshLayoutBinding(@NonNull FrameLayout rootView,
                                 @NonNull ImageButton backButton,
                                 @NonNull ImageButton menuButton,
                                 @NonNull LinearLayout contentLayout,
                                 @NonNull TextView titleText,
                                 @NonNull LoadingOverlay loadingOverlay,
                                 @NonNull SwipeRefreshLayout swipeRefresh)
    {
        this.rootView = rootView;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.loadingOverlay = loadingOverlay;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static RefreshLayoutBinding bind(@NonNull View rootView)
    {
        // i follows lookup order, not ID order. The title is looked up under 2131362291 before the
        // overlay under 2131362290, so if both are missing the message names the title's ID.
        int i = 2131361899;

        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131361899);

        if (backButton != null)
        {
            i = 2131361900;

            ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131361900);

            if (menuButton != null)
            {
                i = 2131361928;

                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361928);

                if (contentLayout != null)
                {
                    i = 2131362291;

                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362291);

                    if (titleText != null)
                    {
                        i = 2131362290;

                        LoadingOverlay loadingOverlay = (LoadingOverlay) ViewBindings.findChildViewById(rootView, 2131362290);

                        if (loadingOverlay != null)
                        {
                            i = 2131362420;

                            // Last lookup; the root is cast only after it succeeds.
                            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, 2131362420);

                            if (swipeRefresh != null)
                            {
                                // A root that is not a FrameLayout throws ClassCastException here,
                                // after all six children were found.
                                return new RefreshLayoutBinding((FrameLayout) rootView, backButton, menuButton, contentLayout, titleText, loadingOverlay, swipeRefresh);
                            }
                        }
                    }
                }
            }
        }

        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        // The NullPointerException carries the name of the first missing child; nothing is
        // returned in that case.
        throw new NullPointerException(message);
    }
}
