/*
 * Binds a swipe-to-refresh list screen with a FrameLayout root to a not-found view, a loading
 * overlay, a SwipeRefreshLayout and a ListView. The static bind method resolves them in that order
 * and throws NullPointerException naming the first id it cannot find. It casts the root to
 * FrameLayout last and passes everything to the private constructor. Unlike
 * RefreshableListBinding, it checks refresh_layout before the list and takes the list from
 * swipe_list_view.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsradio.widgets.notFound.NotFoundView;

/**
 * ViewBinding-style wrapper for an Android XML layout.
 */
public final class SwipeListBinding {
    private final FrameLayout rootView;

    public final NotFoundView notFoundView;

    public final LoadingOverlay loadingOverlay;

    /**
     * The androidx SwipeRefreshLayout, found by refresh_layout. The ListView is a separate field,
     * and nothing here requires it to be nested in this layout.
     */
    public final SwipeRefreshLayout refreshLayout;

    public final ListView listView;

    private SwipeListBinding(@NonNull FrameLayout rootView, @NonNull NotFoundView notFoundView,
                             @NonNull LoadingOverlay loadingOverlay,
                             @NonNull SwipeRefreshLayout refreshLayout,
                             @NonNull ListView listView) {
        this.rootView = rootView;
        this.notFoundView = notFoundView;
        this.loadingOverlay = loadingOverlay;
        this.refreshLayout = refreshLayout;
        this.listView = listView;
    }

    @NonNull
    public static SwipeListBinding bind(@NonNull View rootView) {
        NotFoundView notFoundViewView = (NotFoundView) ViewBindings.findChildViewById(rootView, R.id.not_found_view);
        if (notFoundViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.not_found_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        LoadingOverlay loadingOverlayView = (LoadingOverlay) ViewBindings.findChildViewById(rootView, R.id.loading_overlay);
        if (loadingOverlayView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.loading_overlay);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Checked before the list, so a layout lacking both refresh_layout and swipe_list_view
        // reports refresh_layout.
        SwipeRefreshLayout refreshLayoutView = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
        if (refreshLayoutView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.refresh_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ListView listViewView = (ListView) ViewBindings.findChildViewById(rootView, R.id.swipe_list_view);
        if (listViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.swipe_list_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Only reached when all four lookups succeeded, and a root that is not a FrameLayout
        // throws ClassCastException here.
        return new SwipeListBinding((FrameLayout) rootView, notFoundViewView, loadingOverlayView,
                refreshLayoutView, listViewView);
    }

}
