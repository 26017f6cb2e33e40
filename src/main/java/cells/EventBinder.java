package cells;

import android.content.Context;
import android.view.View;

import com.veltalix.sportsradio.json.objects.Event;

/** Fills a one-line row (cell type 3) with the game's first status text. */
public class EventBinder {

    public static void bind(View view, Event event, Context context) {
        ((AdViewHolder) view.getTag()).binding.footerText.setText(event.getStatusText1());
    }
}
