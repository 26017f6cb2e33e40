/*
 * Expandable list that lets a long-pressed row be dragged as a floating bitmap to reorder items
 * through a DragDropExpandableListAdapter. The snapshot follows the finger and is drawn above the
 * children. Whenever its top passes a neighbouring row, the adapter reorders and the displaced row
 * slides into place. Holding the snapshot at the top or bottom edge scrolls the list step by step,
 * and lifting the finger animates the snapshot back onto its row. The touch handler, scroll
 * listener and animations share and reset the drag fields.
 */
package com.veltalix.sportsradio.widgets.dragdroplist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class DragNDropExpandableListView extends ExpandableListView {
	/**
	 * Auto-scroll step in dp, converted to pixels once in initialize.
	 */
	private final int scrollSpeedDp = 15;
	/**
	 * Milliseconds for the slide that moves a displaced row into its new slot.
	 */
	private final int animationDuration = 150;
	private final int dragThreshold = 2;
	/**
	 * Sentinel held by every item id field while no drag is running.
	 */
	private final int noItemId = -1;
	private final int noPointerId = -1;

	/**
	 * Y of the latest move; touchDownY is its baseline and is moved to touchY at each swap.
	 */
	private int touchY = -1;
	private int touchDownY = -1;
	private int touchDownX = -1;
	private int scrollStep = 0;

	private boolean dragging = false;
	private boolean autoScrolling = false;
	/**
	 * Set when the finger lifted while the list was still scrolling; the drop animation then waits
	 * for the scroll to go idle.
	 */
	private boolean pendingDrop = false;

	/**
	 * Refreshed by selectDraggedItem: aboveId and belowId hold the adjacent positions, and the
	 * neighbour ids come from the adapter's search in each direction.
	 */
	private long aboveNeighborId = noItemId;
	private long aboveId = noItemId;
	private long draggedItemId = noItemId;
	private long belowNeighborId = noItemId;
	private long belowId = noItemId;

	private BitmapDrawable dragDrawable;

	/**
	 * itemBounds is where the row sat when the drag began; dragBounds is where the snapshot is
	 * drawn now.
	 */
	private Rect dragBounds;
	private Rect itemBounds;

    /**
     * The row is found again from the touch-down point instead of the position argument; returning
     * true consumes the long press even when the row cannot be dragged.
     */
    private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
            DragDropExpandableListAdapter adapter = (DragDropExpandableListAdapter) getExpandableListAdapter();

            dragOffset = 0;
            position = pointToPosition(touchDownX, touchDownY);
            // getChildAt counts visible children only, so flat position 12 with first visible 10
            // is child 2.
            int childIndex = position - getFirstVisiblePosition();

            if (!adapter.isDraggable(position)) {
                return true;
            }

            View listViewItem = getChildAt(childIndex);
            draggedItemId = adapter.getItemIdAt(position);
            dragDrawable = createDragDrawable(listViewItem);
            adapter.startDrag(position);
            dragging = true;
            selectDraggedItem(draggedItemId);

            return true;
        }
    };
    /**
     * Rows are recycled while scrolling, so the neighbours are recomputed whenever the first or
     * last visible position moves during a drag.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        private int firstVisibleItem;
        private int visibleItemCount;
        private int previousFirstVisibleItem = -1;
        private int previousVisibleItemCount = -1;
        private int scrollState;

        // Once scrolling settles, auto-scroll continues while the drag is held at an edge, or a
        // drop deferred by animateDropBack runs.
        private void onScrollIdle() {
            if (visibleItemCount > 0 && scrollState == SCROLL_STATE_IDLE) {
                if (dragging && autoScrolling) {
                    refreshAutoScroll();
                } else if (pendingDrop) {
                    animateDropBack();
                }
            }
        }

        void onFirstItemChanged() {
            if (firstVisibleItem != previousFirstVisibleItem && dragging && draggedItemId != noItemId) {
                selectDraggedItem(draggedItemId);
                shiftItemsForDrag();
            }
        }

        void onLastItemChanged() {
            if (firstVisibleItem + visibleItemCount != previousFirstVisibleItem + previousVisibleItemCount && dragging && draggedItemId != noItemId) {
                selectDraggedItem(draggedItemId);
                shiftItemsForDrag();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            // On the first callback the previous values are still -1, so they are seeded with the
            // current ones and no change is reported.
            previousFirstVisibleItem = previousFirstVisibleItem != -1 ? previousFirstVisibleItem : firstVisibleItem;
            previousVisibleItemCount = previousVisibleItemCount != -1 ? previousVisibleItemCount : visibleItemCount;
            onFirstItemChanged();
            onLastItemChanged();
            previousFirstVisibleItem = this.firstVisibleItem;
            previousVisibleItemCount = this.visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.scrollState = scrollState;
            // Copied to the outer field so animateDropBack can tell whether the list is still
            // moving.
            DragNDropExpandableListView.this.scrollState = scrollState;
            onScrollIdle();
        }
    };
    /**
     * Snapshot travel made before the latest touchDownY reset, added back so the snapshot does not
     * jump after a swap.
     */
    private int dragOffset = 0;
    private int activePointerId = noPointerId;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	/**
	 * Pairs child i with flat position first visible + i and returns null when the item is off
	 * screen.
	 */
	private View findViewForItemId(long itemId) {
		DragDropExpandableListAdapter adapter = (DragDropExpandableListAdapter) getExpandableListAdapter();
		int firstPosition = getFirstVisiblePosition();

		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			long itemAt = adapter.getItemIdAt(firstPosition + i);

			if (itemAt == itemId) {
				return view;
			}
		}

		return null;
	}

	/**
	 * Example: row top 100, touch-down 200 and finger at 260 put the snapshot top at 160. If the
	 * row below starts at 150, it counts as below and the adapter gets both positions. touchDownY
	 * then becomes 260 and dragOffset gains 60, so a move to 270 still places the snapshot at 100
	 * + 10 + 60 = 170.
	 */
	private void shiftItemsForDrag() {
		DragDropExpandableListAdapter adapter = (DragDropExpandableListAdapter) getExpandableListAdapter();
		int touchDiffY = touchY - touchDownY;
		int dragBottomPoint = itemBounds.top + dragOffset + touchDiffY;

		View belowView = findViewForItemId(belowId);
		View draggedView = findViewForItemId(draggedItemId);
		View aboveView = findViewForItemId(aboveId);

		boolean isBelow = (belowView != null) && (dragBottomPoint > belowView.getTop());
		boolean isAbove = (aboveView != null) && (dragBottomPoint < aboveView.getTop());

		if (isBelow || isAbove) {
			final long targetItemId;

			if (isBelow) {
				targetItemId = belowNeighborId;
			} else {
				targetItemId = aboveNeighborId;
			}

			View targetView = findViewForItemId(targetItemId);
			int targetDraggedPosition = getPositionForView(draggedView);
			int targetNeighborPosition = targetView == null ? -1 : getPositionForView(targetView);

            // An off-screen target means no swap; the neighbours are refreshed and the drag
            // carries on.
            if (targetView == null) {
                selectDraggedItem(draggedItemId);
                return;
            }

            // The adapter reorders and returns the id of the item whose view is animated.
            final long updatedId = adapter.getTargetItemId(targetDraggedPosition, targetNeighborPosition);

			final View updatedView = findViewForItemId(updatedId);

			touchDownY = touchY;

			// Taken before layout runs again so the slide can start from the old place.
			final int top = updatedView.getTop();
			selectDraggedItem(updatedId);

            final ViewTreeObserver viewTreeObserver;
			viewTreeObserver = getViewTreeObserver();
			// Runs after the reorder is laid out: translation puts the view back at its old top,
			// then animates to zero. The listener removes itself first so it fires for this swap
			// only.
			viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					viewTreeObserver.removeOnPreDrawListener(this);
					View view = findViewForItemId(updatedId);
					dragOffset += touchDiffY;
					int newTop = view.getTop();
					view.setTranslationY(top - newTop);
					ObjectAnimator animation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f);
					animation.setDuration(animationDuration);
					animation.start();
					return true;
				}
			});
		}
	}

	private void refreshAutoScroll() {
		autoScrolling = scrollIfAtEdge(dragBounds);
	}

	/**
	 * Scrolls one step when the snapshot reaches the top edge with content above, or the bottom
	 * edge with content below. For example, height 800 with the snapshot at 720 to 820 scrolls
	 * down. The result tells onScrollIdle whether to scroll again.
	 */
	private boolean scrollIfAtEdge(Rect dragBounds) {
		int scrollY = computeVerticalScrollOffset();
        int height = getHeight();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        int hoveredRangeTop = dragBounds.top;
        int hoveredRangeHeight = dragBounds.height();

		if ((hoveredRangeTop <= 0) && (scrollY > 0)) {
			smoothScrollBy(-scrollStep, 0);
			return true;
		}

		if (((hoveredRangeTop + hoveredRangeHeight) >= height) && ((scrollY + extent) < range)) {
			smoothScrollBy(scrollStep, 0);
			return true;
		}

		return false;
	}

	public DragNDropExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	private void initialize(Context context) {
		setOnItemLongClickListener(longClickListener);
		setOnScrollListener(scrollListener);
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Example: 15 * density 3.0 gives 45 px per scroll step.
		scrollStep = (int) (scrollSpeedDp * metrics.density);
	}

	/**
	 * Ends a drag at once with no animation, as on ACTION_CANCEL; the flags and pointer id are
	 * reset even when no drag was running.
	 */
	private void cancelDrag() {
		if (dragging) {
			DragDropExpandableListAdapter adapter = (DragDropExpandableListAdapter) getExpandableListAdapter();
            aboveId = noItemId;
            aboveNeighborId = noItemId;
            draggedItemId = noItemId;
            belowId = noItemId;
            belowNeighborId = noItemId;
            adapter.clearDrag();
			dragDrawable = null;
			invalidate();
		}

		dragging = false;
		autoScrolling = false;
        activePointerId = noPointerId;
	}

	/**
	 * Flags are cleared first so later moves are ignored; while the list still scrolls,
	 * pendingDrop is set again and onScrollIdle calls back once it stops. Otherwise the snapshot
	 * is animated to the dragged row's current top with the list disabled, and the end callback
	 * clears the drag state.
	 */
	private void animateDropBack() {
		final View draggedView = findViewForItemId(draggedItemId);

		if (dragging || pendingDrop) {
			dragging = false;
			pendingDrop = false;
			autoScrolling = false;
            activePointerId = noPointerId;

			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				pendingDrop = true;
				return;
			}

			dragBounds.offsetTo(itemBounds.left, draggedView.getTop());

			ObjectAnimator translation = ObjectAnimator.ofObject(dragDrawable, "bounds", NULL_EVALUATOR, dragBounds);

			translation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					invalidate();
				}
			});

			translation.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationStart(Animator animator) {
					setEnabled(false);
				}

				@Override
				public void onAnimationEnd(Animator animator) {
                    DragDropExpandableListAdapter adapter = (DragDropExpandableListAdapter) getExpandableListAdapter();
                    aboveId = noItemId;
					aboveNeighborId = noItemId;
					draggedItemId = noItemId;
					belowId = noItemId;
					belowNeighborId = noItemId;
					adapter.clearDrag();
					dragDrawable = null;
					setEnabled(true);
					invalidate();
				}
			});

			translation.start();
		} else {
			cancelDrag();
		}
	}

	/**
	 * findNeighborPosition receives the dragged position, the adjacent position and the direction
	 * to search.
	 */
	private void selectDraggedItem(final long itemId) {
		DragDropExpandableListAdapter adapter = (DragDropExpandableListAdapter) getExpandableListAdapter();
		int position = getPositionForItem(itemId);
		draggedItemId = itemId;

        aboveId = position - 1;
		DragDropExpandableListAdapter.Direction upDirection = DragDropExpandableListAdapter.Direction.UP;
		int positionAbove = adapter.findNeighborPosition(position, (int) aboveId, upDirection);
		aboveNeighborId = adapter.getItemIdAt(positionAbove);

        belowId = position + 1;
		DragDropExpandableListAdapter.Direction downDirection = DragDropExpandableListAdapter.Direction.DOWN;
		int positionBelow = adapter.findNeighborPosition(position, (int) belowId, downDirection);
		belowNeighborId = adapter.getItemIdAt(positionBelow);
	}

	/**
	 * dragBounds starts as a copy, so itemBounds stays fixed while the snapshot moves.
	 */
	private BitmapDrawable createDragDrawable(View draggedItem) {
		int width = draggedItem.getWidth();
		int height = draggedItem.getHeight();
		int top = draggedItem.getTop();
		int left = draggedItem.getLeft();
		Bitmap bitmap = captureBorderedBitmap(draggedItem);
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		itemBounds = new Rect(left, top, width + left, height + top);
		dragBounds = new Rect(itemBounds);
		drawable.setBounds(dragBounds);
		return drawable;
	}

	private Bitmap captureViewBitmap(View dragItem) {
		// The row gets a translucent white background before being drawn into an ARGB_8888 bitmap
		// of its size.
		dragItem.setBackgroundColor(Color.parseColor("#8CFFFFFF"));
		Bitmap createdBitmap = Bitmap.createBitmap(dragItem.getWidth(), dragItem.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(createdBitmap);
		dragItem.draw(canvas);
		return createdBitmap;
	}

	/**
	 * Outlines the snapshot in 2 px black so the floating row stands out from the list.
	 */
	private Bitmap captureBorderedBitmap(View dragItem) {
		Bitmap bitmap = captureViewBitmap(dragItem);
		Canvas canvas = new Canvas(bitmap);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Paint paint = new Paint();

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.BLACK);

		canvas.drawBitmap(bitmap, 0f, 0f, null);
		canvas.drawRect(rect, paint);

		return bitmap;
	}

	private int getPositionForItem(long itemId) {
		View view = findViewForItemId(itemId);

		if (view == null) {
			return -1;
		}

		return getPositionForView(view);
	}

    /**
     * Drawn after the children so the snapshot floats above them.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (dragDrawable != null) {
            dragDrawable.draw(canvas);
        }
    }

    /**
     * Returns null for every fraction; used by the drop animation on the drawable's bounds
     * property.
     */
    private static final TypeEvaluator NULL_EVALUATOR = new TypeEvaluator() {

		@Override
		public Object evaluate(float v, Object o, Object o2) {
			return null;
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // No tracked pointer means no gesture or a drop already begun, so the move is
                // ignored.
                if (activePointerId == noPointerId) {
                    break;
                }

                int pointerIndex = event.findPointerIndex(activePointerId);
                touchY = (int) event.getY(pointerIndex);
                int touchDiffY = touchY - touchDownY;

                if (dragging) {
                    // Snapshot top is the row's original top plus finger travel since the last
                    // swap plus dragOffset.
                    dragBounds.offsetTo(itemBounds.left, itemBounds.top + touchDiffY + dragOffset);
                    dragDrawable.setBounds(dragBounds);
                    invalidate();
                    shiftItemsForDrag();
                    // Cleared before the check, so auto-scroll continues only while the snapshot
                    // still touches an edge.
                    autoScrolling = false;
                    refreshAutoScroll();
                    // Returning without calling super keeps the list from scrolling or clicking
                    // under the finger during a drag.
                    return false;
                }

                break;
            case MotionEvent.ACTION_UP:
                animateDropBack();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Only lifting the tracked pointer ends the drag; other fingers going up are
                // ignored.
                int pointerIndex2 = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex2);

                if (pointerId == activePointerId) {
                    animateDropBack();
                }

                break;
            case MotionEvent.ACTION_OUTSIDE:
            default:
                break;
        }

		return super.onTouchEvent(event);
	}
}
