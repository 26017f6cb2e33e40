package app.standings;

import android.view.View;

/**
 * A row of a list run by SwipeListHandler: the row's view (it carries this row as its tag), the
 * section and row of the item it shows, and the two marks a swipe toggles.
 */
public class SwipeRow {
    public final View view;
    public int section;
    public int position;
    /** The mark a swipe to the right toggles (followed). */
    public boolean followed;
    /** The mark a swipe to the left toggles (pinned). */
    public boolean pinned;

    public SwipeRow(View view) {
        this.view = view;
        view.setTag(this);
    }
}
