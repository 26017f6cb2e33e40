package events;

import android.content.Context;
import android.view.View;

import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

/** Binds the games of a score list row to its score cells. */
public class EventRowRenderer {

    public void bindEventPair(Context context, View rowView, TwoTeamsScoreView.ScoreClickListener listener, Event left, Event right, boolean dividerAfter, boolean hasGlobalRadioStations) {
        EventHolder holder = (EventHolder) rowView.getTag();
        holder.binding.firstScoreView.bind(left, context, listener, hasGlobalRadioStations);
        // The last row of an odd count has no right game: its cell keeps the room but shows nothing.
        if (right != null) {
            holder.binding.secondScoreView.setVisibility(View.VISIBLE);
            holder.binding.secondScoreView.bind(right, context, listener, hasGlobalRadioStations);
        } else {
            holder.binding.secondScoreView.setVisibility(View.INVISIBLE);
        }
    }

    public void bindEvent(Context context, View rowView, Event event, TwoTeamsScoreView.ScoreClickListener listener, boolean dividerAfter, boolean hasGlobalRadioStations) {
        EventCompactHolder holder = (EventCompactHolder) rowView.getTag();
        holder.binding.scoreView.bind(event, context, listener, hasGlobalRadioStations);
    }
}
