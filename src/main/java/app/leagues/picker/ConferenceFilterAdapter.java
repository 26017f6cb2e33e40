/*
 * Supplies the conference filter rows for the toolbar's dropdown list and highlights one row as
 * selected. setConferences replaces all rows from a ConferencesModel and takes the model's filter
 * index as the selection. selectIndex moves the highlight when a row is tapped. Each row shows the
 * filter's name on a pink background when selected and white otherwise.
 */
package app.leagues.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.Filter;

import java.util.Iterator;
import java.util.List;

class ConferenceFilterAdapter extends ArrayAdapter {
    private Context context;
    private Integer selectedIndex;
    private LayoutInflater inflater;

    public ConferenceFilterAdapter(Context context) {
        super(context, R.layout.widget_filter);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setConferences(ConferencesModel model) {
        clear();
        // Resets the selection to -1, so a null model leaves an empty list with no row
        // highlighted.
        selectedIndex = -1;

        if (model != null) {
            List<Filter> conferences = model.getFilters();

            if (conferences != null) {
                Iterator<Filter> iterator
                        = conferences.iterator();

                while (iterator.hasNext()) {
                    Filter filter = iterator.next();
                    add(filter);
                }
            }

            // The model's index may be null, and then no row is highlighted.
            selectedIndex = model.getFilterIndex();

            // An index of -1 with rows present selects the first row. For example, three filters
            // with index -1 highlight row 0.
            if (selectedIndex != null && selectedIndex == -1
                    && getCount() > 0) {
                selectedIndex = 0;
            }
        }

        notifyDataSetChanged();
    }

    public void selectIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // Recycles convertView when the list provides one, and inflates widget_filter otherwise.
        if (convertView == null) {
            v = inflater.inflate(R.layout.widget_filter, parent, false);
        } else {
            v = convertView;
        }

        TextView text = v.findViewById(R.id.filterName);
        Filter filter = (Filter) getItem(position);
        text.setText(filter.getName());
        int color;

        if (selectedIndex != null && position == selectedIndex) {
            color = ContextCompat.getColor(context, R.color.pinkish_highlights);
        } else {
            color = ContextCompat.getColor(context, R.color.white);
        }

        // The background is set on every call because a recycled row keeps the color from its
        // previous position.
        v.setBackgroundColor(color);
        return v;
    }
}
