/*
 * Contract the drag-and-drop list needs from its adapter, in flat list positions: whether a row
 * drags, starting and clearing a drag, id lookup, neighbour search and the id to follow after a
 * swap.
 */
package com.veltalix.sportsradio.widgets.dragdroplist;

import android.widget.BaseExpandableListAdapter;

public abstract class DragDropExpandableListAdapter extends BaseExpandableListAdapter {
	public enum Direction {DOWN, UP}
	
	public abstract void startDrag(int itemPosition);
	public abstract int findNeighborPosition(int targetPosition, int referencePosition, Direction searchDirection);
	public abstract boolean isDraggable(int itemPosition);
	public abstract void clearDrag();
	public abstract long getTargetItemId(int draggedPosition, int targetNeighborPosition);
	public abstract long getItemIdAt(int position);
}
