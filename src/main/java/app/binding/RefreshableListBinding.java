/*
 * Binds a refreshable list screen with a FrameLayout root to four children: a not-found view, a
 * loading overlay, a ListView and a SwipeRefreshLayout. The static bind method looks them up by id
 * in that order, throws NullPointerException naming the first id it cannot find, and casts the
 * root last; the private constructor stores the results. It holds the same four view types as
 * SwipeListBinding but finds the list under refreshable_list_view and checks the list before the
 * refresh layout.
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
public final class RefreshableListBinding {
    private final FrameLayout rootView;

    public final NotFoundView notFoundView;

    public final LoadingOverlay loadingOverlay;

    /**
     * Found from refreshable_list_view. Because it is a separate field from refreshLayout, nothing
     * here checks that the list sits inside the refresh layout.
     */
    public final ListView listView;

    public final SwipeRefreshLayout refreshLayout;

    private RefreshableListBinding(@NonNull FrameLayout rootView, @NonNull NotFoundView notFoundView,
                                   @NonNull LoadingOverlay loadingOverlay,
                                   @NonNull ListView listView,
                                   @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.notFoundView = notFoundView;
        this.loadingOverlay = loadingOverlay;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static RefreshableListBinding bind(@NonNull View rootView) {
        // not_found_view is the same id the paged and swipe list bindings look up, so one layout
        // id serves all three.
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

        ListView listViewView = (ListView) ViewBindings.findChildViewById(rootView, R.id.refreshable_list_view);
        if (listViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.refreshable_list_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        SwipeRefreshLayout refreshLayoutView = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
        if (refreshLayoutView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.refresh_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only after all four ids resolved, and a root that is not a FrameLayout throws
        // ClassCastException at this cast.
        return new RefreshableListBinding((FrameLayout) rootView, notFoundViewView, loadingOverlayView,
                listViewView, refreshLayoutView);
    }

}
