/*
 * Flattens a list of event sections into ListView rows: an optional leading header (score-page
 * date or active filter), then for each section a header row followed by its team rows or event
 * rows. getCount, getItem and getSectionPosition walk the sections with the same position
 * arithmetic, and the count, items and view types are memoised, so updateModel must clear those
 * caches whenever the model changes. getView maps each row type to a layout and view holder, then
 * hands the item to the matching binder or renderer; on tablets each event row carries a pair of
 * events.
 */
package sports.scores.adapter;

import headers.ColumnHeaderRenderer;

import headers.ColumnsViewHolder;

import headers.SectionBinder;

import headers.SectionViewHolder;

import events.EventCompactHolder;

import events.EventHolder;

import events.EventRowRenderer;

import util.DeviceUtil;

import cells.AdViewHolder;

import cells.EventBinder;

import cells.TeamBinder;

import cells.TeamViewHolder;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.ScorePage;
import com.veltalix.sportsradio.json.objects.ScoresModel;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

import java.util.List;

public class EventListAdapter extends BaseAdapter{

    private AppPreferences settings;
    private Context context;
    /**
     * Raw list of EventSection objects from the model; it stays null until updateModel runs, and
     * getCount then returns 0.
     */
    private List sections;
    private LayoutInflater inflater;
    private TwoTeamsScoreView.ScoreClickListener listener;
    /**
     * Non-null only when the model selects a filter with a positive id; it, or showScorePage, adds
     * one leading header row before the sections.
     */
    private Filter filter = null;
    private boolean showScorePage = false;
    /**
     * Read only while showScorePage is true, and replaced only when updateModel sees the score
     * page showing.
     */
    private ScorePage scorePage;
    private ColumnHeaderRenderer.ColumnListener callbacks;

    /**
     * Items memoised by position after the leading-header shift, so the leading header is stored
     * under key -1.
     */
    private SparseArray itemCache = new SparseArray();
    /**
     * Row view types keyed by raw list position; -100 marks a missing entry because -1 is itself a
     * possible result.
     */
    private SparseIntArray viewTypeCache = new SparseIntArray();
    /**
     * Memoised row count; null means getCount must walk the sections again.
     */
    private Integer cachedCount;
    private boolean hasGlobalRadioStations = false;

    public EventListAdapter(Context context, AppPreferences settings, TwoTeamsScoreView.ScoreClickListener listener, ColumnHeaderRenderer.ColumnListener columnCallbacks) {
        this.context = context;
        this.settings = settings;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.callbacks = columnCallbacks;
    }

    /**
     * On tablets, 5 events give ceil(5 / 2.0) = 3 rows with the last holding one event; an empty
     * list gives 0 rows on either device.
     */
    private int getSectionRowCount(EventSection section) {
        // tablets show two events per row
        if (DeviceUtil.isTablet(context)) {
            return (int) Math.ceil((section.getEventsList().size() / 2.0));
        } else {
            return section.getEventsList().size();
        }
    }

    /**
     * Maps a raw position to {section index, row index within that section}, walking the sections
     * exactly as getItem does. It returns null for the leading header and for section header rows,
     * and team sections always report row 0. A position past the end yields the section count with
     * -1.
     */
    private int[] getSectionPosition(int position) {
        int[] r = new int[2];
        int c = -1;
        int sectionIndex = 0;
        // The leading header occupies raw position 0, so the shift turns it into -1 and makes the
        // first section header 0.
        if (filter != null || showScorePage) {
            position--;
        }
        if (filter != null && position == -1) {
            return null;
        }
        if (showScorePage && position == -1) {
            return null;
        }
        for (Object obj: sections) {

            // section header rows have no event position
            if ((++c) == position) {
                return null;
            }
            EventSection section = (EventSection) obj;
            // Type-2 sections whose first event lists teams show one row per team instead of event
            // rows; get(0) expects such a section to hold at least one event.
            if ( (section.getType() != null && section.getType() == 2 && section.getEventsList().get(0).getTeamsList().size() > 0) ) {
                if (position <= c + section.getEventsList().get(0).getTeamsList().size()) {
                    r[0] = sectionIndex; // section index
                    r[1] = 0; // event index
                    return r;
                }
                c += section.getEventsList().get(0).getTeamsList().size();
                sectionIndex ++;
                continue;
            }
            int rowCount = getSectionRowCount(section);
            // c is the index of this section's header, so rows c+1 to c+rowCount belong to it;
            // with the header at c = 4 and 3 rows, position 6 gives row 6 - 1 - 4 = 1.
            if (position <= c + rowCount) {
                r[0] = sectionIndex; // section index
                r[1] = position - 1 - c; // event index
                return r;
            }
            c += getSectionRowCount(section);
            sectionIndex ++;
        }
        r[0] = sectionIndex;
        r[1] = -1;
        return r;
    }


    /**
     * True for the last row, or when the next row is one of the header types 0 to 4. The result is
     * passed to the event renderers for this row.
     */
    private boolean isFollowedByDivider(int position) {
        final int count = getCount();
        if (position == (count - 1)) return true;
        final int viewType = getItemViewType(position + 1);
        switch (viewType) {
            case 0: // section header
            case 1: // sport header
            case 2: // section header
            case 3: // column header
            case 4: // filter header
                return true;
            default:
                return false;
        }
    }

    /**
     * The position-keyed caches and count are cleared first because every position may now map to
     * another item; notifyDataSetChanged then makes the list query the adapter again.
     */
    public void updateModel(ScoresModel model) {
        itemCache.clear();
        viewTypeCache.clear();
        cachedCount = null;
        sections = model.getSections( );
        Integer filterIndex = model.getFilterIndex();
        // A filter counts only when the index is set and non-negative and the chosen filter's id
        // is positive; otherwise no filter header row is added.
        if (filterIndex != null && filterIndex >= 0 && model.getFilters().get(filterIndex).getFilterId() > 0) {
            filter = model.getFilters().get(filterIndex);
        } else {
            filter = null;
        }
        // Whether favorites are showing is read from settings here, so a change there only takes
        // effect on the next updateModel.
        showScorePage = settings.isFavoritesShowing();
        if (showScorePage) {
            scorePage = model.getScorePages().get(model.getScorePageIndex());
        }
        hasGlobalRadioStations = model.getGlobalRadioStations() != null && model.getGlobalRadioStations().size() > 0;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (cachedCount != null) {
            return cachedCount;
        }

        if (sections == null) {
            return 0;
        }
        // Example on a phone with no leading header: a section of 3 events plus a type-2 section
        // whose first event has 2 teams gives (1 + 3) + (1 + 2) = 7 rows.
        int c = 0;
        if (filter != null || showScorePage) {
            c++;
        }
        for (Object obj: sections) {
            ++c;
            EventSection section = (EventSection) obj;
            // A type-2 section whose first event has no teams counts its event rows, as getItem
            // reads them.
            if (section.getType() != null && section.getType() == 2 && section.getEventsList().get(0).getTeamsList().size() > 0) {
                c+= section.getEventsList().get(0).getTeamsList().size();
                continue;
            }
            c+= getSectionRowCount(section);
        }
        cachedCount = c;
        return c;
    }

    @Override
    public Object getItem(int position) {

        // Same shift as in getSectionPosition, so the leading header is looked up and cached under
        // -1.
        if (filter != null || showScorePage) {
            position--;
        }

        Object cached = itemCache.get(position);
        if (cached != null) {
            return cached;
        }

        int c = -1;
        int sectionIndex = 0;
        // When a score page and a filter are both active, the score-page header takes the leading
        // row and the filter gets none.
        if (showScorePage && position == -1) {
            // A synthetic header built from the first section's type and date format plus the
            // page's start time; it reads sections.get(0), so at least one section is expected.
            EventSection section = new EventSection();
            section.setType(((EventSection) sections.get(0)).getType());
            section.setDatetimeFormat(((EventSection) sections.get(0)).getDatetimeFormat());
            section.setHeaderDatetime(scorePage.getBeginMilli());
            itemCache.put(position, section);
            return section;
        }
        if (filter != null && position == -1) {
            itemCache.put(position, filter);
            return filter;
        }
        for (Object obj: sections) {
            ++c;
            EventSection section = (EventSection) obj;
            if (c == position) {
                itemCache.put(position, section);
                return section;
            }
            if ( (section.getType() != null && section.getType() == 2 && section.getEventsList().get(0).getTeamsList().size() > 0) ) {
                if (position <= c + section.getEventsList().get(0).getTeamsList().size()) {
                    // In the seven-row example from getCount, position 5 falls in the team section
                    // whose header is at c = 4, so teamIndex = 5 - 1 - 4 = 0.
                    int teamIndex = position - 1 - c;
                    Team team = section.getEventsList().get(0).getTeamsList().get(teamIndex);
                    // The team records its section and index so getView can reach that section's
                    // column config without walking the list again.
                    team.setEventSectionIndex(sectionIndex);
                    team.setTeamIndex(teamIndex);
                    itemCache.put(position, team);
                    return team;
                }
                c += section.getEventsList().get(0).getTeamsList().size();
                sectionIndex ++;
                continue;
            }
            int rowCount = getSectionRowCount(section);
            if (position <= c + rowCount) {
                // On tablets, row k shows events 2k and 2k+1, so the row resolves to its left
                // event 2k; getView fetches the right-hand one.
                int eventIndex = DeviceUtil.isTablet(context) ? (position - 1 - c) * 2 : position - 1 - c;
                Event event = section.getEventsList().get(eventIndex);
                itemCache.put(position, event);
                return event;
            }
            c += getSectionRowCount(section);
            sectionIndex ++;
        }
        // Positions past the last row give null, which getItemViewType turns into -1.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the types 0 to 9 that getItemViewType returns; -1 lies outside this range.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {

        int cachedType = viewTypeCache.get(position, -100);
        if (cachedType != -100) {
            return cachedType;
        }

        Object item = getItem(position);
        if (item instanceof EventSection) {
            EventSection section = (EventSection) item;
            if (section.getType() != null) {
                // Section type 1 becomes a datetime header (0) when it has a header datetime, else
                // a sport header (1) when it has a sport name; type 2 becomes the column header 3
                // and type 3 the section header 2.
                switch (section.getType()) {
                    case 1:
                        if (section.getHeaderDatetime() != null) {
                            viewTypeCache.put(position, 0);
                            return 0;
                        }
                        if (section.getSportDisplayName() != null) {
                            viewTypeCache.put(position, 1);
                            return 1;
                        }
                        break;
                    case 2:
                        viewTypeCache.put(position, 3);
                        return 3;
                    case 3:
                        viewTypeCache.put(position, 2);
                        return 2;
                }
            }

        }
        else if (item instanceof Event) {
            Event e = (Event) item;
            Integer cellTypeId = e.getCellTypeId();
            // Statuses 4 and 5 count as final. Cell type 3 is tested before this flag, so such a
            // row stays type 9 even when final, while finished events of other cell types become
            // 7.
            boolean is_final = (e.getEventStatusId() == 4 || e.getEventStatusId() == 5);
            if (cellTypeId != null) {
                if (cellTypeId == 3) {
                    viewTypeCache.put(position, 9);
                    return 9;
                }
                if (is_final) {
                    viewTypeCache.put(position, 7);
                    return 7;
                }
                if (cellTypeId == 1) {
                    viewTypeCache.put(position, 5);
                    return 5;
                }
                if (cellTypeId == 2) {
                    viewTypeCache.put(position, 6);
                    return 6;
                }
            }
        }
        else if (item instanceof Team) {
            viewTypeCache.put(position, 8);
            return 8;
        }
        else if (item instanceof Filter) {
            viewTypeCache.put(position, 4); // filter header
            return 4;
        }

        // Unmatched items get -1: a type-1 section with neither datetime nor sport name, an event
        // without a cell type id, or a null item. -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so
        // such rows are not recycled, and the value is not cached, so it is recomputed on every
        // call.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int viewType = getItemViewType(position);
        View rowView = convertView;
        // The list offers a convertView only of the same view type, so a layout and holder are
        // created only when none is offered; the binding below runs on each call.
        if (rowView == null) {
            switch (viewType) {
                case 0: // section header
                case 1: // sport header
                case 2: // section header
                case 4: // filter header
                    rowView = inflater.inflate(R.layout.section_row, parent, false);
                    rowView.setTag(new SectionViewHolder(rowView));
                    break;
                case 3: // column header
                    rowView = inflater.inflate(R.layout.column_header_row, parent, false);
                    rowView.setTag(new ColumnsViewHolder(rowView));
                    break;
                case 5: // event row, cell type 1
                case 6: // event row, cell type 2
                case 7: // event final row
                    if (DeviceUtil.isTablet(context)) {
                        rowView = inflater.inflate(R.layout.event_row_tablet, parent, false);
                        rowView.setTag(new EventHolder(rowView));
                    } else {
                        rowView = inflater.inflate(R.layout.event_row, parent, false);
                        rowView.setTag(new EventCompactHolder(rowView));
                    }
                    break;
                case 8: // team row
                    rowView = inflater.inflate(R.layout.team_row, parent, false);
                    rowView.setTag(new TeamViewHolder(rowView));
                    break;
                case 9: // event row, cell type 3
                    rowView = inflater.inflate(R.layout.ad_row, parent, false);
                    rowView.setTag(new AdViewHolder(rowView));
                    break;
                default: // a row type this list does not know: an empty row
                    rowView = new View(context);
                    break;
            }
        }

        switch (viewType) {
            case 0:
                SectionBinder.bindDatetimeHeader(rowView, (EventSection) getItem(position), showScorePage);
                break;
            case 1:
                SectionBinder.bindSportHeader(rowView, (EventSection) getItem(position));
                break;
            case 2:
                SectionBinder.bindSectionHeader(rowView, (EventSection) getItem(position));
                break;
            case 3:
                EventSection section = (EventSection) getItem(position);
                ColumnHeaderRenderer columns = new ColumnHeaderRenderer();
                columns.bind(
                        context,
                        rowView,
                        section.getColumnConfig().getHeaderLabels(),
                        section.getColumnConfig().getHeaderWidths(),
                        section.getColumnConfig().getHeaderWidthTypes(),
                        section.getColumnConfig().getRowAligns(),
                        (EventSection) getItem(position),
                        settings,
                        callbacks
                );
                break;
            case 4:
                SectionBinder.bindFilterHeader(rowView, (Filter) getItem(position));
                break;
            case 5:
            case 6:
            case 7:
                if (DeviceUtil.isTablet(context)) {
                    Event event = (Event) getItem(position);
                    // Tablet rows pair the event from getItem with the next event in the same
                    // section. For example, row 2 of a 5-event section shows event 4, and because
                    // index 5 is past the end, the right side stays null.
                    int[] sectionPosition = getSectionPosition(position);
                    int eventIndex = sectionPosition[1] * 2 + 1;
                    EventSection s = (EventSection) sections.get(sectionPosition[0]);
                    Event rightEvent = null;
                    if (s.getEventsList().size() > eventIndex) {
                        rightEvent = s.getEventsList().get(eventIndex);
                    }
                    EventRowRenderer eventRenderer = new EventRowRenderer();
                    eventRenderer.bindEventPair(
                            context,
                            rowView,
                            listener,
                            event,
                            rightEvent,
                            isFollowedByDivider(position),
                            hasGlobalRadioStations
                    );
                } else {
                    Event event = (Event) getItem(position);
                    EventRowRenderer eventRenderer = new EventRowRenderer();
                    eventRenderer.bindEvent(
                            context,
                            rowView,
                            event,
                            listener,
                            isFollowedByDivider(position),
                            hasGlobalRadioStations
                    );
                }
                break;
            case 8:
                Team team = (Team) getItem(position);
                // Uses the section index that getItem stored on the team when it resolved this
                // row.
                EventSection teamSection = (EventSection) sections.get(team.getEventSectionIndex());
                TeamBinder.bind(
                        context.getResources(),
                        rowView,
                        teamSection.getColumnConfig().getRowWidths(),
                        teamSection.getColumnConfig().getRowWidthTypes(),
                        teamSection.getColumnConfig().getRowAligns(),
                        (Team) getItem(position),
                        (EventSection) sections.get(team.getEventSectionIndex()),
                        true
                );
                break;
            case 9:
                // Cell type 3 rows are bound by EventBinder rather than by the event row renderer
                // used for types 5 to 7.
                EventBinder.bind(rowView, (Event) getItem(position), context);
                break;
        }
        return rowView;
    }

}
