/*
 * Binds a layout with a LinearLayout root that holds one ListView, and can inflate the
 * list_content layout itself. inflate hands the new root to bind. bind throws a
 * NullPointerException naming the resource if the ListView is absent.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltalix.sportsradio.R;

public final class ListContentBinding
{
    private final LinearLayout rootView;

    public final ListView listView;

    private ListContentBinding(@NonNull LinearLayout rootView, @NonNull ListView listView)
    {
        this.rootView = rootView;
        this.listView = listView;
    }

    @NonNull
    public LinearLayout getRootView()
    {
        return rootView;
    }

    @NonNull
    public static ListContentBinding bind(@NonNull View rootView)
    {
        // A view under this ID that is not a ListView throws ClassCastException rather than the
        // NullPointerException below.
        ListView listView = (ListView) ViewBindings.findChildViewById(rootView, 2131362387);

        if (listView == null)
        {
            String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131362387));

            throw new NullPointerException(message);
        }

        return new ListContentBinding((LinearLayout) rootView, listView);
    }

    @NonNull
    public static ListContentBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListContentBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent)
    {
        // Inflated without attaching, so bind always receives the layout root. With attachToParent
        // true and a null parent, the addView call below throws.
        View root = inflater.inflate(R.layout.list_content, parent, false);

        if (attachToParent)
        {
            parent.addView(root);
        }

        return bind(root);
    }
}
