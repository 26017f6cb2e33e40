/*
 * Binds a layout with a LinearLayout root around one ListView and exposes the list as a final
 * field through the static bind method. bind throws NullPointerException with the id name if
 * list_view cannot be found under the root.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.veltalix.sportsradio.R;

/**
 * ViewBinding-style wrapper for an Android XML layout.
 */
public final class ListBinding {
    private final LinearLayout rootView;

    public final ListView listView;

    private ListBinding(@NonNull LinearLayout rootView, @NonNull ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        ListView listViewView = (ListView) ViewBindings.findChildViewById(rootView, R.id.list_view);
        if (listViewView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.list_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the list lookup succeeds, so a non-LinearLayout root throws
        // ClassCastException here.
        return new ListBinding((LinearLayout) rootView, listViewView);
    }

}
