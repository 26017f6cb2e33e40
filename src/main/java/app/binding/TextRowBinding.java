/*
 * Binds a text row with a LinearLayout root to a content view and a title TextView. The static
 * bind method finds both by id, throws NullPointerException with the id name if either is absent,
 * and casts the root last.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veltalix.sportsradio.R;

/**
 * ViewBinding-style wrapper for an Android XML layout.
 */
public final class TextRowBinding {
    private final LinearLayout rootView;

    /**
     * Filled from the view with id divider_view and accepted as any View type, since no cast is
     * applied.
     */
    public final View contentView;

    public final TextView titleView;

    private TextRowBinding(@NonNull LinearLayout rootView, @NonNull View contentView,
                           @NonNull TextView titleView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.titleView = titleView;
    }

    @NonNull
    public static TextRowBinding bind(@NonNull View rootView) {
        View contentViewView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
        if (contentViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.divider_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Looked up only after divider_view was found, so an absent divider is reported first.
        TextView titleViewView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_view);
        if (titleViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.title_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new TextRowBinding((LinearLayout) rootView, contentViewView, titleViewView);
    }

}
