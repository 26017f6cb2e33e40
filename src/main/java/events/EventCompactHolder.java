package events;

import android.view.View;

import app.binding.ScoreCellBinding;

/** Views of a score list row with one game (R.layout.event_row). */
public class EventCompactHolder {

    final ScoreCellBinding binding;

    public EventCompactHolder(View view) {
        binding = ScoreCellBinding.bind(view);
    }
}
