/*
 * Backs the league picker's expandable list, which has up to three groups built from a
 * LeaguesModel: new leagues (shown only when that list is non-empty), main leagues and other
 * leagues. Each header and child gets an id equal to its row in one flat list, where each header
 * is followed by its children. positionToGroupAndChild, getItemIdAt, getChildId and getGroupId
 * convert between that flat form and group/child pairs for the drag-drop base class. A drop or an
 * add/remove tap moves a league in the MainActivity model and in the stored name order, re-anchors
 * the selection, caches the model and reloads the lists through updateLeagues. Most methods read
 * those lists, so updateLeagues must run first.
 */
package app.leagues.picker;

import app.util.IconResolver;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.LeagueCache;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.widgets.dragdroplist.DragDropExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * ExpandableListView adapter that renders the league picker list and supports drag-to-reorder.
 */
public class LeagueListAdapter extends DragDropExpandableListAdapter implements View.OnClickListener {

	/**
	 * Used for resources, preferences and the league cache, and cast to MainActivity to reach the
	 * shared LeaguesModel, so it must be that activity.
	 */
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * The adapter expands groups on this view itself: new and main groups when their header is
	 * first inflated, and the other group after every move.
	 */
	private final ExpandableListView listView;
	/**
	 * Attached only to the header's edit button; the row add/remove buttons use this adapter's own
	 * onClick instead.
	 */
	private final View.OnClickListener buttonClickListener;
	/**
	 * Holds both league icons keyed by image name and the two action icons keyed "icon_add" and
	 * "icon_delete".
	 */
	private final HashMap<String, Drawable> drawableCache;
	
	/**
	 * False by default; while false, no row shows its action button or drag handle.
	 */
	private boolean editMode;
	
	/**
	 * Header view types; they are compile-time constants so getGroupView can switch on them, and
	 * they stay below getGroupTypeCount so a header view is only recycled into a header of the
	 * same type.
	 */
	private final int newGroupType = 0;
	private final int mainGroupType = 1;
	private final int otherGroupType = 2;

	// Flattened league collections: new leagues, main leagues, and other leagues.
	private List<League> newLeagues;
	private List<League> mainLeagues;
	private List<League> otherLeagues;

	/**
	 * Index into the concatenation of new, main and other leagues, with headers not counted; null
	 * or -1 means no selection. Example: with 2 new and 5 main leagues, index 8 is other child 1.
	 */
	private Integer selectedIndex;

	// group + child pair for the item currently being dragged
	private int[] draggedPosition;

	/**
	 * The league lists stay null until updateLeagues is called with a model.
	 */
	public LeagueListAdapter(Context context, ExpandableListView listView, View.OnClickListener buttonClickListener) {
		this.drawableCache = new HashMap<String, Drawable>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.buttonClickListener = buttonClickListener;
		editMode = false;
	}

	/**
	 * In edit mode every group gets the add/remove button except the new group; group 0 is the new
	 * group only when newLeagues is non-empty.
	 */
	private boolean isButtonVisible(int groupPosition) {
		if (!editMode) return false;
		else return (newLeagues.size() > 0) ? groupPosition != 0 : true;
	}
	
	/**
	 * Handles show only on child rows of the main and other groups in edit mode; headers (child
	 * -1) and new-league rows get none, and isDraggable reports the same rule.
	 */
	private boolean isDragHandleVisible(int groupPosition, int childPosition) {
		if (!editMode) return false;
		else return (newLeagues.size() > 0 && groupPosition == 0) || childPosition == -1 ? false : true;
	}

	/**
	* Maps a flat list index to a {groupPosition, childPosition} pair.
	* Group headers use childPosition -1.
	*/
	private int[] positionToGroupAndChild(int position) {
		// Example with 2 new and 3 main leagues: 0 is the new header, 1-2 are new children, 3 is
		// the main header, 4-6 are main children 0-2, 7 is the other header, and 9 becomes {2,1}.
		final int[] positions = new int[2];
		// Counts every child of every group, the same layout that getChildId and getGroupId use to
		// build ids.
		final boolean hasNewGroup = newLeagues.size() > 0;
		if (hasNewGroup) {
			if (position == 0) {
				positions[0] = 0;
				positions[1] = -1;
				return positions;
			} else if (position < 1 + newLeagues.size()) {
				positions[0] = 0;
				positions[1] = position - 1;
				return positions;
			} else if (position == 1 + newLeagues.size()) {
				positions[0] = 1;
				positions[1] = -1;
				return positions;
			} else if (position < 2 + newLeagues.size() + mainLeagues.size()) {
				positions[0] = 1;
				positions[1] = position - (2 + newLeagues.size());
				return positions;
			} else if (position == 2 + newLeagues.size() + mainLeagues.size()) {
				positions[0] = 2;
				positions[1] = -1;
				return positions;
			} else {
				positions[0] = 2;
				positions[1] = position - (3 + newLeagues.size() + mainLeagues.size());
				return positions;
			}
		} else {
			// Without new leagues the main group is group 0 and the other group is group 1.
			if (position == 0) {
				positions[0] = 0;
				positions[1] = -1;
				return positions;
			} else if (position < 1 + mainLeagues.size()) {
				positions[0] = 0;
				positions[1] = position - 1;
				return positions;
			} else if (position == 1 + mainLeagues.size()) {
				positions[0] = 1;
				positions[1] = -1;
				return positions;
			} else {
				positions[0] = 1;
				positions[1] = position - (2 + mainLeagues.size());
				return positions;
			}
		}
	}
	
	/**
	 * Rows in the other group get the add icon and main-group rows get the remove icon; each icon
	 * is loaded once and then served from drawableCache.
	 */
	private Drawable getActionDrawable(int groupPosition) {
		boolean isAdd = isAddAction(newLeagues.size() > 0, groupPosition);
		String key = isAdd ? "icon_add" : "icon_delete";
		Drawable drawable = drawableCache.get(key);
		if (drawable != null) return drawable;
		
		int resId = isAdd ? R.drawable.league_add : R.drawable.league_remove;
		drawable = ContextCompat.getDrawable(inflater.getContext(), resId);
		drawableCache.put(key, drawable);
		
		return drawable;
	}
	
	private Drawable getLeagueIcon(String imageName) {
		Drawable drawable = drawableCache.get(imageName);
		if (drawable != null) return drawable;
		
		// A -1 result means there is no drawable for the name; null then clears the row's icon and
		// nothing is cached, so the lookup repeats on every bind.
		int resId = IconResolver.resolve(imageName);
		if (resId == -1) return null;

		drawable = ContextCompat.getDrawable(inflater.getContext(), resId);
		drawableCache.put(imageName, drawable);
		
		return drawable;
	}

	/**
	 * Turns selectedIndex into a group/child pair; no selection yields {0,0}. Example without new
	 * leagues and with 4 main leagues: index 6 gives {1,2}.
	 */
	private int[] getSelectedGroupAndChild() {
		int[] positions = new int[] { 0, 0 };
		if (selectedIndex == null || selectedIndex == -1) { return positions; }

		final int index = selectedIndex.intValue();
		final boolean hasNewGroup = newLeagues.size() > 0;

		if (!hasNewGroup) {
			if (index < mainLeagues.size()) {
				positions[0] = 0;
				positions[1] = index;
			} else {
				positions[0] = 1;
				positions[1] = index - mainLeagues.size();
			}
		} else {
			if (index < newLeagues.size()) {
				positions[0] = 0;
				positions[1] = index;
			} else if (index < newLeagues.size() + mainLeagues.size()) {
				positions[0] = 1;
				positions[1] = index - newLeagues.size();
			} else {
				positions[0] = 2;
				positions[1] = index - newLeagues.size() - mainLeagues.size();
			}
		}

		return positions;
	}
	
	/**
	 * The other group is the last group: 2 when the new group is shown, 1 otherwise.
	 */
	private boolean isAddAction(boolean hasNewLeagueGroup, int groupPosition) {
		return (hasNewLeagueGroup && groupPosition == 2) || 
			   (!hasNewLeagueGroup && groupPosition == 1);
	}
	
	/**
	 * Uses the mapping of getSelectedGroupAndChild in the other direction and compares the result
	 * with the given child; a group number beyond the shown groups returns false.
	 */
	private boolean isSelectedChild(int groupPosition, int childPosition) {
		if (newLeagues.size() > 0) {
			if (groupPosition == 0) return selectedIndex == childPosition;
			else if (groupPosition == 1) return selectedIndex - newLeagues.size() == childPosition;
			else if (groupPosition == 2) return selectedIndex - newLeagues.size() - mainLeagues.size() == childPosition;
		} else {
			if (groupPosition == 0) return selectedIndex == childPosition;
			else if (groupPosition == 1) return selectedIndex - mainLeagues.size() == childPosition; 
		}
		return false;
	}
	
	/**
	 * Rebinding refreshes the buttons, drag handles and the header button text.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	/**
	 * Turns a group/child pair into the flat league index and refreshes only this adapter, not the
	 * model. Example with 3 new and 4 main leagues: group 2 child 1 gives 3+4+1 = 8. Without new
	 * leagues, group 1 is the other group, so group 1 child 1 gives 4+1 = 5. An unknown group
	 * resets the index to 0.
	 */
	public void selectLeague(int groupPosition, int childPosition) {
		final boolean hasNewGroup = newLeagues.size() > 0;
		switch (groupPosition) {
		case 0:
			selectedIndex = childPosition;
			break;
		case 1:
			if (hasNewGroup) selectedIndex = newLeagues.size() + childPosition;
			else selectedIndex = mainLeagues.size() + childPosition;
			break;
		case 2:
			selectedIndex = newLeagues.size() + mainLeagues.size() + childPosition;
			break;
		default:
			selectedIndex = 0;
			break;
		}
		notifyDataSetChanged();
	}

	// /////////////////////////////////////////////////////////////////////////
	// * Drag N Drop methods *

	@Override
	public boolean isDraggable(int id) {
		// Ids are flat row positions, so they decode through positionToGroupAndChild.
		final int[] groupAndChild = positionToGroupAndChild(id);
		return isDragHandleVisible(groupAndChild[0], groupAndChild[1]);
	}

	@Override
	public void clearDrag() {
		// Makes the row that draggedPosition hid visible again.
		draggedPosition = null;
		notifyDataSetChanged();
	}

	@Override
	public int findNeighborPosition(int fromId, int toId, Direction direction) {
		// Drops never land in the new group; any target there becomes the first main child. A
		// header target becomes the first child of its group when moving down, or the last child
		// of the group above when moving up; the main header's group above is the new group, so
		// there it is the first main child.
		final boolean hasNewGroup = newLeagues.size() > 0;
		// Example with 2 new and 3 main leagues: toId 1 (a new child) returns getChildId(1,0) = 4,
		// and toId 3 (the main header) also returns 4. toId 7 (the other header) returns 8 when
		// moving down, or the last main child id 6 when moving up.
		final int[] groupAndChild = positionToGroupAndChild(toId);
		if (hasNewGroup && groupAndChild[0] == 0) {
			return (int) getChildId(1, 0);
		} else if (groupAndChild[1] != -1) {
			return toId;
		} else {
			if (groupAndChild[0] == (hasNewGroup ? 1 : 0)) return (int) getChildId(groupAndChild[0], 0);
			else if (direction == Direction.DOWN) return (int) getChildId(groupAndChild[0], 0);
			else {
				final int childCount = getChildrenCount(groupAndChild[0] - 1);
				return (int) getChildId(groupAndChild[0] - 1, childCount - 1);
			}
		}
	}

	/**
	 * Yields the same id as decoding with positionToGroupAndChild and then calling getChildId or
	 * getGroupId, so every id equals its index.
	 */
	@Override
	public long getItemIdAt(int index) {
		final boolean hasNewGroup = newLeagues.size() > 0;
		if (hasNewGroup) {
			if (index == 0) {
				return getGroupId(0);
			} else if (index < 1 + newLeagues.size()) {
				return getChildId(0, index - 1);
			} else if (index == 1 + newLeagues.size()) {
				return getGroupId(1);
			} else if (index < 2 + newLeagues.size() + mainLeagues.size()) {
				return getChildId(1, index - (2 + newLeagues.size()));
			} else if (index == 2 + newLeagues.size() + mainLeagues.size()) {
				return getGroupId(2);
			} else {
				return getChildId(2, index - (3 + newLeagues.size() + mainLeagues.size()));
			}
		} else {
			if (index == 0) {
				return getGroupId(0);
			} else if (index < 1 + mainLeagues.size()) {
				return getChildId(0, index - 1);
			} else if (index == 1 + mainLeagues.size()) {
				return getGroupId(1);
			} else {
				return getChildId(1, index - (2 + mainLeagues.size()));
			}
		}
	}

	@Override
	public long getTargetItemId(int uid, int did) {
		// Receives the dragged row id and the drop row id, applies the move at once, and returns
		// the id the dragged league now has.
		final boolean hasNewGroup = newLeagues.size() > 0;

		// Resolve -1 (group header) child positions to 0 so the move targets a real child slot.
		int[] dragPositions = positionToGroupAndChild(uid);
		int[] dropPositions = positionToGroupAndChild(did);
		if (dragPositions[1] == -1) dragPositions[1] = 0;
		if (dropPositions[1] == -1) dropPositions[1] = 0;

		AppPreferences prefs = new AppPreferences(context);
		LeagueCache cache = new LeagueCache(context);

		// Capture selection state before mutating the league lists.
		int[] selectedPosition = getSelectedGroupAndChild();
		// True when the dragged league is the selected one, so the selection can follow it to the
		// drop slot.
		boolean moveIsSelected = selectedPosition[0] == dragPositions[0] && selectedPosition[1] == dragPositions[1];

		// Index 0 holds the main league names and index 1 the other league names; both are indexed
		// with the same child positions the model is given.
		ArrayList<ArrayList<String>> leagueNames = prefs.getLeagueSortArray();
		ArrayList<String> mainLeagueNames = leagueNames.get(0);
		ArrayList<String> otherLeagueNames = leagueNames.get(1);

		// Perform the move in the stored league order and the in-memory league model.
		if (dragPositions[0] == dropPositions[0]) {
			// Group 0 is main only when there is no new group; when there is one, main is group 1.
			// Within a group, the name list swaps the two entries while the model is asked to move
			// the league.
			if ((hasNewGroup && dragPositions[0] == 1) || dragPositions[0] == 0) {
				((MainActivity) context).getLeaguesModel().moveMainLeague(dragPositions[1], dropPositions[1]);
				Collections.swap(mainLeagueNames, dragPositions[1], dropPositions[1]);
			} else {
				((MainActivity) context).getLeaguesModel().moveOtherLeague(dragPositions[1], dropPositions[1]);
				Collections.swap(otherLeagueNames, dragPositions[1], dropPositions[1]);
			}
			prefs.setLeagueSortArray(leagueNames);
		} else if (dragPositions[0] < dropPositions[0]) {
			League league = ((MainActivity) context).getLeaguesModel().removeMainLeagueAtIndex(dragPositions[1]);
			((MainActivity) context).getLeaguesModel().addOtherLeague(league, dropPositions[1]);
			String name = mainLeagueNames.remove(dragPositions[1]);
			otherLeagueNames.add(dropPositions[1], name);
			prefs.setLeagueSortArray(leagueNames);
		} else {
			League league = ((MainActivity) context).getLeaguesModel().removeOtherLeagueAtIndex(dragPositions[1]);
			((MainActivity) context).getLeaguesModel().addMainLeague(league, dropPositions[1]);
			String name = otherLeagueNames.remove(dragPositions[1]);
			mainLeagueNames.add(dropPositions[1], name);
			prefs.setLeagueSortArray(leagueNames);
		}

		// Re-anchor the selection to its new position after the move.
		if (moveIsSelected) {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(dropPositions[0], dropPositions[1]);
		} else if ((selectedPosition[0] == dropPositions[0]) && (selectedPosition[1] < dragPositions[1]) && (selectedPosition[1] >= dropPositions[1])) {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(selectedPosition[0], selectedPosition[1] + 1);
		} else if ((selectedPosition[0] == dropPositions[0]) && (selectedPosition[1] > dragPositions[1]) && (selectedPosition[1] <= dropPositions[1])) {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(selectedPosition[0], selectedPosition[1] - 1);
		} else {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(selectedPosition[0], selectedPosition[1]);
		}

		// Persist the updated league model to the cache.
		cache.cacheLeagueModel(((MainActivity) context).getLeaguesModel());
		// The rules above shift a selected league lying between the two slots. Dragging child 4 to
		// 1 in the same group moves a selected child 2 to 3, and dragging 1 to 4 moves a selected
		// 3 to 2. A selection outside that range keeps its pair. The reload then re-reads the
		// lists and the selected index from the model.
		this.updateLeagues(((MainActivity) context).getLeaguesModel());
		
		// hasNewGroup was read before the reload; this expands the other group, which getGroupView
		// never expands itself.
		if (hasNewGroup) listView.expandGroup(2);
		else listView.expandGroup(1);
		
		// Keeps the row at the drop slot hidden until clearDrag.
		draggedPosition = dropPositions;
		return getChildId(dropPositions[0], dropPositions[1]);
	}

	// /////////////////////////////////////////////////////////////////////////
	// * Adapter methods *

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids continue the flat row numbering, with each group's header taking one slot
		// before its children. Example with 2 new and 3 main leagues: main child 0 is 4 and other
		// child 0 is 8. A group outside the shown ones gives -1.
		final boolean hasNewGroup = newLeagues.size() > 0;
		if (hasNewGroup) {
			if (groupPosition == 0) return 1 + childPosition;
			else if (groupPosition == 1) return 2 + newLeagues.size() + childPosition;
			else if (groupPosition == 2) return 3 + newLeagues.size() + mainLeagues.size() + childPosition;
		} else {
			if (groupPosition == 0) return 1 + childPosition;
			else if (groupPosition == 1) return 2 + mainLeagues.size() + childPosition;
		}
		return -1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given; every view below is reset on each bind, so
		// stale state does not carry over.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.league_list_item,  parent, false);
		}
		
		League league = getChild(groupPosition, childPosition);
		
		ImageButton imageButton = convertView.findViewById(R.id.imageButton);
		ImageView leagueIcon = convertView.findViewById(R.id.imageViewLeagueIcon);
		TextView leagueName = convertView.findViewById(R.id.textViewLeagueName);
		ImageView offSeasonIcon = convertView.findViewById(R.id.imageViewOffSeason);
		ImageView dragHandle = convertView.findViewById(R.id.imageViewDragHandle);
		
		leagueName.setText(league.getExtendedName());
		leagueIcon.setImageDrawable(getLeagueIcon(league.getImageName()));
		
		// The off-season marker shows only for the value "Y", compared without case.
		if ("Y".equalsIgnoreCase(league.getIsOffseason())) offSeasonIcon.setVisibility(View.VISIBLE);
		else offSeasonIcon.setVisibility(View.GONE);

		if (editMode) {
			if (isButtonVisible(groupPosition)) {
				imageButton.setImageDrawable(getActionDrawable(groupPosition));
				imageButton.setVisibility(View.VISIBLE);
				// The tag lets onClick recover which league was tapped.
				imageButton.setTag(new int[] { groupPosition, childPosition });
				imageButton.setOnClickListener(this);
			} else {
				imageButton.setVisibility(View.GONE);
			}

			if (isDragHandleVisible(groupPosition, childPosition)) {
				dragHandle.setVisibility(View.VISIBLE);
			} else {
				dragHandle.setVisibility(View.GONE);
			}
		} else {
			imageButton.setVisibility(View.GONE);
			dragHandle.setVisibility(View.GONE);
		}
		
		if (isSelectedChild(groupPosition, childPosition)) {
			convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.league_row_selected));
		} else {
			convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.league_row));
		}

		// The dragged row keeps its space in the layout but is drawn invisible.
		if (draggedPosition != null && draggedPosition[0] == groupPosition && draggedPosition[1] == childPosition) {
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		boolean hasNewGroup = newLeagues.size() > 0;
		// Group 0 holds new leagues only when some exist; otherwise the group numbers shift down
		// by one.
		if ((groupPosition == 0) && hasNewGroup) {
			return newLeagues.size();
		} else if ((groupPosition == 0) || (groupPosition == 1 && hasNewGroup)) {
			return mainLeagues.size();
		} else {
			return otherLeagues.size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// Reports no groups until updateLeagues has supplied lists.
		if (mainLeagues != null) {
			return newLeagues.size() > 0 ? 3 : 2;
		} else {
			return 0;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Headers sit at flat rows 0, 1+new and 2+new+main, or at 0 and 1+main when there are no
		// new leagues.
		final boolean hasNewGroup = newLeagues.size() > 0;
		if (hasNewGroup) {
			if (groupPosition == 0) return 0;
			else if (groupPosition == 1) return 1 + newLeagues.size();
			else if (groupPosition == 2) return 1 + newLeagues.size() + 1 + mainLeagues.size();
		} else {
			if (groupPosition == 0) return 0;
			else if (groupPosition == 1) return 1 + mainLeagues.size();
		}
		return -1;
	}

	@Override
	public int getGroupType(int groupPosition) {
		boolean hasNewGroup = newLeagues.size() > 0;
		// Group 0 is the new type only when new leagues exist; main is group 0 or 1, and anything
		// else is the other type.
		if ((groupPosition == 0) && hasNewGroup) { return newGroupType; }
		if ((groupPosition == 0) || (groupPosition == 1 && hasNewGroup)) { return mainGroupType; }
		return otherGroupType;
	}

	@Override
	public int getGroupTypeCount() {
		return 3;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final int groupType = getGroupType(groupPosition);
	
		// New and main headers share one layout. Those groups are expanded only when their view is
		// first inflated, not when a view is recycled.
		if (convertView == null) {
			switch (groupType) {
			case newGroupType:
			case mainGroupType:
				convertView = inflater.inflate(R.layout.league_list_group, parent, false);
				if (listView != null) {
					listView.expandGroup(groupPosition);
				}
				break;
			case otherGroupType:
				convertView = inflater.inflate(R.layout.league_list_other_group, parent, false);
				break;
			}
		}
		
		// The other group's header shows only an expanded or collapsed icon.
		if (groupType == otherGroupType) {
			ImageView icon = convertView.findViewById(R.id.imageViewOfIcon);
			if (isExpanded) {
				icon.setImageResource(R.drawable.league_other_expanded);
			} else {
				icon.setImageResource(R.drawable.league_other_collapsed);
			}
		} else {
			ViewGroup.LayoutParams param = convertView.getLayoutParams();
			TextView groupName = convertView.findViewById(R.id.textViewGroupName);
			Button button = convertView.findViewById(R.id.buttonEdit);
	
			if (groupType == newGroupType) {
				groupName.setText(R.string.new_leagues);
				button.setVisibility(View.GONE);
				// The new header is 20dp and the main header 26dp, converted to pixels for the
				// current display.
				param.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
			} else {
				groupName.setText(R.string.my_leagues);
				button.setVisibility(View.VISIBLE);
				param.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, context.getResources().getDisplayMetrics());
				if (editMode) {
					button.setText(R.string.done_editing);
				} else {
					button.setText(R.string.edit_leagues);
				}
				// The edit button's text tracks editMode, and taps go to the outside listener.
				button.setOnClickListener(buttonClickListener);
			}
			convertView.setLayoutParams(param);
		}

		return convertView;
	}

	@Override
	public void startDrag(int id) {
		// Hides the dragged row; getTargetItemId replaces the pair with the drop slot, and
		// clearDrag resets it.
		draggedPosition = positionToGroupAndChild(id); 
		notifyDataSetChanged();
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only row action buttons get this listener, and each carries its {group, child} tag from
		// getChildView.
		final int[] positions = (int[]) v.getTag();
		final boolean hasNewGroup = newLeagues.size() > 0;
		// A tap in the other group adds the league to main; a tap in the main group removes it
		// from main.
		final boolean add = isAddAction(hasNewGroup, positions[0]);
		
		AppPreferences prefs = new AppPreferences(context);
		LeagueCache cache = new LeagueCache(context);
		
		// Capture selection state before mutating the league lists.
		int[] selectedPosition = getSelectedGroupAndChild();
		boolean moveIsSelected = selectedPosition[0] == positions[0] && selectedPosition[1] == positions[1];
		
		ArrayList<ArrayList<String>> leagueNames = prefs.getLeagueSortArray();
		ArrayList<String> mainLeagueNames = leagueNames.get(0);
		ArrayList<String> otherLeagueNames = leagueNames.get(1);
		
		// Resolved after the move so the new selected position accounts for the insertion index.
		int[] newSelectedPositions = new int[2];

		// Perform the move: main <-> other depending on whether the league is being added or removed.
		if (add == false) {
			// A removed league is appended to the other list, so its new pair is the next group
			// and that list's last index.
			League league = ((MainActivity) context).getLeaguesModel().removeMainLeagueAtIndex(positions[1]);
			((MainActivity) context).getLeaguesModel().addOtherLeague(league);
			newSelectedPositions[0] = positions[0] + 1;
			newSelectedPositions[1] = ((MainActivity) context).getLeaguesModel().getOtherLeaguesList().size() - 1;
			String name = mainLeagueNames.remove(positions[1]);
			otherLeagueNames.add(name);
		} else {
			// An added league is appended to the main list, which sits one group above the other
			// group.
			League league = ((MainActivity) context).getLeaguesModel().removeOtherLeagueAtIndex(positions[1]);
			((MainActivity) context).getLeaguesModel().addMainLeague(league);
			newSelectedPositions[0] = positions[0] - 1;
			newSelectedPositions[1] = ((MainActivity) context).getLeaguesModel().getMainLeaguesList().size() - 1;
			String name = otherLeagueNames.remove(positions[1]);
			mainLeagueNames.add(name);
		}
		
		// Saved once for both branches.
		prefs.setLeagueSortArray(leagueNames);

		// Re-anchor the selection to its new position after the move.
		if (moveIsSelected) {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(newSelectedPositions[0], newSelectedPositions[1]);
		} else if (selectedPosition[0] == positions[0] && selectedPosition[1] > positions[1]) {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(selectedPosition[0], selectedPosition[1] - 1);
		} else {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(selectedPosition[0], selectedPosition[1]);
		}
		
		// Persist the updated league model to the cache.
		cache.cacheLeagueModel(((MainActivity) context).getLeaguesModel());
		// Example of the selection rules: removing main child 1 while child 3 is selected leaves
		// the selection at child 2. A selection in the destination group keeps its pair because
		// the league is appended after it.
		this.updateLeagues(((MainActivity) context).getLeaguesModel());
		
		// Expands the other group after the change.
		if (hasNewGroup) listView.expandGroup(2);
		else listView.expandGroup(1);
	}

	//////////////////////////////////////////////////////////////////////////
	// * Adapter data update method *
	
	@Override
	public League getChild(int groupPosition, int childPosition) {
		// Picks the list the same way getChildrenCount does, then indexes it directly.
		boolean hasNewGroup = newLeagues.size() > 0;
		if ((groupPosition == 0) && hasNewGroup) {
			return newLeagues.get(childPosition);
		} else if ((groupPosition == 0) || (groupPosition == 1 && hasNewGroup)) {
			return mainLeagues.get(childPosition);
		} else {
			return otherLeagues.get(childPosition);
		}
	}
	
	/**
	 * Takes the model's three lists and its selection index; all later group, id and selection
	 * math reads these.
	 */
	public void updateLeagues(LeaguesModel leaguesData) {
		this.newLeagues = leaguesData.getNewLeaguesList();
		this.mainLeagues = leaguesData.getMainLeaguesList();
		this.otherLeagues = leaguesData.getOtherLeaguesList();
		this.selectedIndex = leaguesData.getLeagueIndex();
		this.notifyDataSetChanged();
	}
	
}
