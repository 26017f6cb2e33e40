/*
 * Flattens radio stations into one list for a ListView: either a plain station list or, in team
 * mode, top stations followed by a team header row and that team's stations for each team.
 * getCount and getItem walk the same layout, so positions are found by counting rather than
 * stored, and results are memoized per position in itemCache and viewTypeCache. Both setters clear
 * those caches and call notifyDataSetChanged, because every position may shift. getView picks one
 * of two row layouts from the view type.
 */
package app.standings;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;

import headers.SectionBinder;
import headers.SectionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TeamStationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private AppPreferences prefs;

    private enum ContentMode {
        TEAMS, RADIO_STATIONS
    }

    /**
     * Position-to-item memo, filled only in team mode; getItem does not cache in station mode.
     */
    SparseArray itemCache = new SparseArray();

    private ContentMode mode;
    /**
     * Position-to-view-type memo; only types 0 and 1 are stored, never the -1 returned for a
     * missing item.
     */
    SparseArray viewTypeCache = new SparseArray();

    private List teams;
    private List topStations;
    /**
     * Station lists shown for the first and second kept team, sorted by getSortedRadioStations
     * when prefs is set. In station mode, firstTeamStations holds the whole flat list.
     */
    private List firstTeamStations;
    private List secondTeamStations;

    public TeamStationAdapter(Context context, AppPreferences sharedPrefs) {
        inflater = LayoutInflater.from(context);
        prefs = sharedPrefs;
    }

    /**
     * Walks back from pos to the nearest Team row; for example, with team A at position 2, pos 4
     * returns A. Returns null when no team precedes, as for every row in station mode and for top
     * stations.
     */
    public Team getTeamAt(int pos) {
        for (int i = pos; i >= 0; i--) {
            Object item = getItem(i);

            if (item instanceof Team)
                return (Team)item;
        }
        return null;
    }

    public void setRadioStations(List<RadioStation> stations) {
        itemCache.clear();
        viewTypeCache.clear();
        // teams is reset to an empty list, because in this mode the flat stations live in
        // firstTeamStations.
        teams = new ArrayList();
        mode = ContentMode.RADIO_STATIONS;
        firstTeamStations = stations;
        
        notifyDataSetChanged();
    }

    public void setTeams(List<Team> teams, List<RadioStation> stations) {
        itemCache.clear();
        viewTypeCache.clear();
        this.teams = new ArrayList();
        mode = ContentMode.TEAMS;
        topStations = stations;
        if (teams != null) {
            int i = 0;
            for (Team team : teams) {
                // Teams with a null or empty station list are dropped, and i counts only kept
                // teams, so first and second match the teamCt order that getItem uses over
                // this.teams.
                if (team.getRadioStationsList() != null && team.getRadioStationsList().size() > 0) {
                    this.teams.add(team);
                    if (i == 0) {
                        if(prefs != null){
                            firstTeamStations = team.getSortedRadioStations(prefs);
                        }
                        else{
                            Log.w("MainActivity", "sharedPrefs is null, so no sorted radio stations");
                            firstTeamStations = team.getRadioStationsList();
                        }
                    }
                    else if (i == 1) {
                        if(prefs != null){
                            secondTeamStations = team.getSortedRadioStations(prefs);
                        }
                        else{
                            Log.w("MainActivity", "sharedPrefs is null, so no sorted radio stations");
                            secondTeamStations = team.getRadioStationsList();
                        }
                    }
                    i++;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 2 top stations, team A with 3 stations and team B with 1 give 2 + (1 + 3) + (1
        // + 1) = 8 rows.
        int ct = 0;
        if (mode == ContentMode.TEAMS) {
            if (topStations != null) {
                ct += topStations.size();
            }
            if (teams != null) {
                for (Team team : (List<Team>)teams) {
                    ct++; // For the team marker.
                    ct += team.getRadioStationsList().size();
                }
            }
            return ct;
        }
        return firstTeamStations != null ? firstTeamStations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        Object cached = itemCache.get(position);
        if (cached != null)
            return cached;

        // Counts through the layout. In the getCount example, positions 0 and 1 are top stations,
        // 2 is team A, 3 to 5 are A's stations, 6 is team B and 7 is B's station.
        if (mode == ContentMode.TEAMS) {
            int count = 0;
            if (topStations != null) {
                if (position < topStations.size()) {
                    itemCache.put(position, topStations.get(position));
                    return topStations.get(position);
                }
                count += topStations.size();
            }
            int teamCt = 0;
            List teamStations = null;
            for (Team team : (List<Team>) teams) {
                if (count == position) {
                    itemCache.put(position, team);
                    return team;
                }
                count++;
                // The first two teams use their stored, possibly sorted lists; later teams use
                // getRadioStationsList directly.
                if (teamCt == 0) {
                    teamStations = firstTeamStations;
                } else if (teamCt == 1) {
                    teamStations = secondTeamStations;
                } else {
                    teamStations = team.getRadioStationsList();
                }
                for (RadioStation station : (List<RadioStation>) teamStations) {
                    if (count == position) {
                        itemCache.put(position, station);
                        return station;
                    }
                    count++;
                }
                teamCt++;
            }
        }
        else {
            if (firstTeamStations != null && firstTeamStations.size() > position)
                return firstTeamStations.get(position);
        }
        // Positions past the end, or any position before a setter has run, give null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Integer cachedType = (Integer)viewTypeCache.get(position);
        if (cachedType != null)
            return cachedType;

        Object item = getItem(position);
        // Team rows are type 0 and station rows type 1; a null item gets -1 and is not cached.
        if (item instanceof Team) {
            viewTypeCache.put(position, 0);
            return 0;
        } else if (item instanceof RadioStation){
            viewTypeCache.put(position, 1);
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View v = convertView;
        // Type 0 rows use the section header layout and type 1 rows the station row layout.
        // convertView is reused as is, relying on getViewTypeCount so the ListView recycles only
        // views of the same type.
        switch (type) {
            case 0:
                if (v == null) {
                    v = this.inflater.inflate(R.layout.list_section_item, parent, false);
                    v.setTag(new SectionViewHolder(v));
                }
                break;

            case 1:
                if (v == null) {
                    v = this.inflater.inflate(R.layout.fragment_streams_layout, parent, false);
                    v.setTag(new RowViewHolder(v));
                }
                break;
        }

        switch (type) {
            case 0:
                Team team = (Team)getItem(position);
                SectionBinder.bind(v, team);
                break;

            case 1:
                RadioStation station = (RadioStation)getItem(position);
                // A rating of up or down picks the matching thumb icon; any other rating,
                // including null, leaves the icon null.
                Integer icon = null;
                if ("up".equals(station.getRating()))
                    icon = R.drawable.thumbup_on;
                else if ("down".equals(station.getRating()))
                    icon = R.drawable.thumbdown_on;

                RowBinder.bind(v, station.getName(), station.getDescription(), icon);
                break;
        }
        return v;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two types, 0 and 1, returned by getItemViewType.
        return 2;
    }
}
