/*
 * Maps flat list positions onto the sections and teams of a TeamsModel, each section taking one
 * header position plus one per team. locate does this mapping, and getCount, getItem,
 * getItemViewType and getView all rest on it. Team rows are SwipeRow views; each bind installs the
 * shared SwipeListHandler on the list and reads the row's marks from preferences.
 */
package app.standings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.ListSelectionUtil;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.json.objects.TeamSection;
import com.veltalix.sportsradio.json.objects.TeamsModel;

import app.binding.TextRowBinding;

/**
 * The Teams tab's list: for each section of the TeamsModel a header row with its name, then a row
 * per team with its pin and follow marks (full or faded). Team rows are swiped through
 * SwipeListHandler: one way follows the team, the other way pins it.
 */
public class TeamsAdapter extends BaseAdapter {
    /**
     * Both values stay below the count of 3 from getViewTypeCount.
     */
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_TEAM = 2;

    private final Context context;
    private final AppPreferences preferences;
    private final SwipeListHandler swipeHandler;
    /**
     * Null until setTeamsModel is called; getCount gives 0 while it is null.
     */
    private TeamsModel teamsModel;

    public TeamsAdapter(Context context, AppPreferences preferences, SwipeListHandler.Callback callback) {
        this.context = context;
        this.preferences = preferences;
        this.swipeHandler = new SwipeListHandler(context, callback);
    }

    public void setTeamsModel(TeamsModel teamsModel) {
        this.teamsModel = teamsModel;
        notifyDataSetChanged();
    }

    /** The section shown at a list position. */
    public int getSection(int position) {
        return locate(position)[0];
    }

    /** The team row inside its section shown at a list position; -1 for the section's header. */
    public int getRow(int position) {
        return locate(position)[1];
    }

    /**
     * Subtracts each section's team count plus one until the position falls inside a section;
     * example with sections of 2 and 3 teams: 0 is header 0, 1 and 2 are teams, 3 is header 1, 4
     * to 6 are its teams, 7 gives {-1, -1}.
     */
    private int[] locate(int position) {
        int section = 0;
        for (TeamSection teamSection : teamsModel.getTeamSections()) {
            // The comparison is <= because offset 0 is the section's header, so a section of n
            // teams spans n+1 positions.
            if (position <= teamSection.getTeams().size()) {
                return new int[]{section, position - 1};
            }
            position -= teamSection.getTeams().size() + 1;
            section++;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getCount() {
        int count = 0;
        if (teamsModel != null && teamsModel.getTeamSections() != null) {
            for (TeamSection teamSection : teamsModel.getTeamSections()) {
                // One position per team plus one for the section header, matching locate.
                count += teamSection.getTeams().size() + 1;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        // A header position returns its TeamSection, a team position its Team.
        return at[1] < 0 ? teamsModel.getTeamSections().get(at[0]) : teamsModel.getTeamAt(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return getRow(position) < 0 ? TYPE_SECTION : TYPE_TEAM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled; team rows are enabled.
        return getItemViewType(position) == TYPE_TEAM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] < 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.section_row, parent, false);
            }
            TextRowBinding.bind(convertView).titleView.setText(teamsModel.getTeamSections().get(at[0]).getName());
            return convertView;
        }

        // The same handler instance is set on the list at each team row bind.
        parent.setOnTouchListener(swipeHandler);
        // A recycled team view already carries its SwipeRow as tag, set by the SwipeRow
        // constructor.
        SwipeRow row = convertView != null ? (SwipeRow) convertView.getTag()
                : new SwipeRow(LayoutInflater.from(context).inflate(R.layout.teams_row, parent, false));
        Team team = teamsModel.getTeamAt(at[0], at[1]);
        // Stored so a swipe can report which team the row shows.
        row.section = at[0];
        row.position = at[1];
        // The marks read the lists the swipes toggle (ListSelectionUtil takes team, league, sport).
        row.followed = ListSelectionUtil.isFollowed(preferences, team.getTeamId(), team.getLeagueId(), team.getSportId());
        row.pinned = ListSelectionUtil.isPinned(preferences, team.getTeamId(), team.getLeagueId(), team.getSportId());
        ((TextView) row.view.findViewById(R.id.teams_name_text)).setText(team.getName());
        // A mark that is not set is shown faded at 0.35 alpha.
        row.view.findViewById(R.id.teams_pin_mark).setAlpha(row.pinned ? 1f : 0.35f);
        row.view.findViewById(R.id.teams_follow_mark).setAlpha(row.followed ? 1f : 0.35f);
        return row.view;
    }
}
