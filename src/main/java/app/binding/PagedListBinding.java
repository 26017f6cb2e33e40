/*
 * Binds a paged list screen whose root is a FrameLayout holding a loading overlay, a not-found
 * view, a ListView and a ViewPager. The static bind method resolves the four children in that
 * order and throws NullPointerException naming the first id it cannot find. It then casts the root
 * to FrameLayout, and the private constructor stores everything.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsradio.widgets.notFound.NotFoundView;

/**
 * ViewBinding-style wrapper for an Android XML layout.
 */
public final class PagedListBinding {
    private final FrameLayout rootView;

    /**
     * Filled from paged_loading_overlay, not from the loading_overlay id that the swipe and
     * refreshable list bindings use.
     */
    public final LoadingOverlay loadingOverlay;

    public final NotFoundView notFoundView;

    /**
     * Filled from paged_list_view rather than list_view.
     */
    public final ListView listView;

    public final ViewPager pager;

    private PagedListBinding(@NonNull FrameLayout rootView, @NonNull LoadingOverlay loadingOverlay,
                             @NonNull NotFoundView notFoundView, @NonNull ListView listView,
                             @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.loadingOverlay = loadingOverlay;
        this.notFoundView = notFoundView;
        this.listView = listView;
        this.pager = pager;
    }

    @NonNull
    public static PagedListBinding bind(@NonNull View rootView) {
        // A view with this id that is not a LoadingOverlay makes the cast throw ClassCastException
        // before the null check runs.
        LoadingOverlay loadingOverlayView = (LoadingOverlay) ViewBindings.findChildViewById(rootView, R.id.paged_loading_overlay);
        if (loadingOverlayView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.paged_loading_overlay);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        NotFoundView notFoundViewView = (NotFoundView) ViewBindings.findChildViewById(rootView, R.id.not_found_view);
        if (notFoundViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.not_found_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ListView listViewView = (ListView) ViewBindings.findChildViewById(rootView, R.id.paged_list_view);
        if (listViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.paged_list_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The ViewPager is the androidx class, so the view at id pager must be that type or a
        // subclass.
        ViewPager pagerView = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.pager);
        if (pagerView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.pager);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The FrameLayout cast follows all four lookups, so an absent child is reported before a
        // wrong root type.
        return new PagedListBinding((FrameLayout) rootView, loadingOverlayView, notFoundViewView,
                listViewView, pagerView);
    }

}
