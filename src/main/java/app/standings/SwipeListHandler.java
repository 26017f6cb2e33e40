/*
 * Watches a ListView's touch stream to turn sideways drags on rows into swipes. ACTION_DOWN finds
 * the SwipeRow under the finger, ACTION_MOVE starts a swipe once the drag passes touch slop and is
 * more horizontal than vertical, and UP or CANCEL snaps the row back and may report. downX, downY,
 * row and swiping live across the events of one gesture and are reset on each down and at its end.
 * Returning false leaves the event to the list.
 */
package app.standings;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * Touch handler of a ListView whose rows are SwipeRows. A row dragged sideways follows the finger;
 * let go past a quarter of its width, a swipe to the right reports onFavoriteAdd (follow) and a
 * swipe to the left onFavoriteRemove (pin). Taps and vertical scrolls stay with the list.
 */
public class SwipeListHandler implements View.OnTouchListener {

    public interface Callback {
        /**
         * checked is the row's followed mark at the time of the swipe.
         */
        void onFavoriteAdd(SwipeRow item, int section, int position, boolean checked);

        /**
         * checked is the row's pinned mark at the time of the swipe.
         */
        void onFavoriteRemove(SwipeRow item, int section, int position, boolean checked);
    }

    private final Callback callback;
    /**
     * Minimum movement, in pixels, before a drag can become a swipe.
     */
    private final int touchSlop;
    private float downX, downY;
    private SwipeRow row;
    private boolean swiping;

    public SwipeListHandler(Context context, Callback callback) {
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ListView listView = (ListView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                int position = listView.pointToPosition((int) downX, (int) downY);
                // pointToPosition gives an adapter position; the child index is relative to the
                // first visible row.
                View child = listView.getChildAt(position - listView.getFirstVisiblePosition());
                // Only rows tagged with a SwipeRow can swipe; untagged rows such as section
                // headers give null.
                row = position != ListView.INVALID_POSITION && child != null && child.getTag() instanceof SwipeRow ? (SwipeRow) child.getTag() : null;
                // Not consumed, so the list still gets the down and can press or scroll.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (row == null) {
                    return false;
                }
                float dx = event.getX() - downX;
                // Example: slop 16 px, dx 20, dy 5 starts a swipe; dx 20, dy 30 stays a scroll.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    // Keep the tab pager and the pull-to-refresh layout from taking the gesture, and
                    // end the list's own press or scroll.
                    for (ViewParent parent = listView.getParent(); parent != null; parent = parent.getParent()) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The cancel goes straight to the list's own handling, not through dispatch.
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // The row follows the raw horizontal distance in either direction.
                    row.view.setTranslationX(dx);
                }
                return swiping;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                SwipeRow swiped = row;
                boolean wasSwiping = swiping;
                // Cleared before the callback runs, so the next gesture starts from a clean state.
                row = null;
                swiping = false;
                if (swiped == null || !wasSwiping) {
                    return false;
                }
                // The row snaps back whatever the outcome.
                swiped.view.setTranslationX(0);
                float dx = event.getX() - downX;
                // Example: a 400 px row needs more than 100 px; a CANCEL never reports.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > swiped.view.getWidth() / 4f) {
                    if (dx > 0) {
                        callback.onFavoriteAdd(swiped, swiped.section, swiped.position, swiped.followed);
                    } else {
                        callback.onFavoriteRemove(swiped, swiped.section, swiped.position, swiped.pinned);
                    }
                }
                // Consumed so the list does not treat the release as a tap.
                return true;
            }
            default:
                // Other actions are consumed only while a swipe is under way.
                return swiping;
        }
    }
}
