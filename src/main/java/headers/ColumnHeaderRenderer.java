package headers;

import android.content.Context;
import android.view.View;

import cells.TeamBinder;

import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.EventSection;

import java.util.List;

/**
 * Fills a column header row with the labels of a team table section, in the columns' widths and
 * alignments. Tapping the row asks for the stations of the section's games.
 */
public class ColumnHeaderRenderer {

    public interface ColumnListener {
        void showRadioStationSelector(ColumnsViewHolder columnsViewHolder, List<Event> scoreList);
    }

    public void bind(Context context, View view, List<String> labels, List<Integer> widths, List<String> widthTypes,
                     List<String> aligns, EventSection section, AppPreferences settings, ColumnListener listener) {
        ColumnsViewHolder holder = (ColumnsViewHolder) view.getTag();
        TeamBinder.bindCells(context.getResources(), holder.cells, labels, widths, widthTypes, aligns);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.showRadioStationSelector(holder, section.getEventsList());
            }
        });
    }
}
