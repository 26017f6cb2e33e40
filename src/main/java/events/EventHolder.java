package events;

import android.view.View;

import app.binding.DualScoreCellBinding;

/** Views of a score list row with two games side by side (R.layout.event_row_tablet). */
public class EventHolder {

    final DualScoreCellBinding binding;

    public EventHolder(View view) {
        binding = DualScoreCellBinding.bind(view);
    }
}
