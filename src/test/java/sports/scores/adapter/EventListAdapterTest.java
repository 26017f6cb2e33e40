/*
 * Feeds EventListAdapter a list of EventSection parsed from JSON and checks how it flattens
 * sections into list rows. Each section gives a header row followed by one row per event, or one
 * row per ranked entry in a column-configured section. The tests check the view type chosen for
 * each position and the text bound into each row. They also check that taps on a row's controls
 * reach the ScoreClickListener with the right event and team index, and that an unknown cell type
 * still yields a view.
 */
package sports.scores.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.ScorePage;
import com.veltalix.sportsradio.json.objects.ScoresModel;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventListAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each listener call appends a short record here, so the order and target of taps can be
     * checked as one string.
     */
    private final List<String> clicks = new ArrayList<>();

    /**
     * Records pin and follow taps with the name of the team at the given index, showing which team
     * the adapter maps each row of a game to.
     */
    private final TwoTeamsScoreView.ScoreClickListener listener = new TwoTeamsScoreView.ScoreClickListener() {
        public void onPinClick(Event event, int teamIndex) { clicks.add("pin " + event.getTeamsList().get(teamIndex).getName()); }
        public void onFollowClick(Event event, int teamIndex) { clicks.add("follow " + event.getTeamsList().get(teamIndex).getName()); }
        public void onTeamsClick(List teams) { clicks.add("radio"); }
        public void onMoreClick(Event event) { clicks.add("more"); }
    };

    /**
     * Only the sections are supplied and every other ScoresModel input is null, so the adapter
     * works from sections alone. It gets null as its last constructor argument and receives the
     * model through updateModel.
     */
    private EventListAdapter adapter(String sectionsJson) {
        List<EventSection> sections = new Gson().fromJson(sectionsJson, new TypeToken<List<EventSection>>() { }.getType());
        ScoresModel model = new ScoresModel(new ScoresModelInt() {
            public Integer getFilterIndex() { return null; }
            public List<Filter> getFilters() { return null; }
            public Integer getScorePageIndex() { return null; }
            public Integer getRefreshPageIndex() { return null; }
            public List<ScorePage> getScorePages() { return null; }
            public List<EventSection> getSections() { return sections; }
            public List<RadioStation> getGlobalRadioStations() { return null; }
        });
        EventListAdapter adapter = new EventListAdapter(activity, new AppPreferences(activity), listener, null);
        adapter.updateModel(model);
        return adapter;
    }

    /**
     * A minimal game with two scored teams, a fixed start time and time format, and no periods;
     * status sets event_status_id.
     */
    private static String game(int status, String visitor, String home) {
        return "{\"cell_type_id\":1,\"event_status_id\":" + status + ",\"start_datetime\":1699963200,\"time_format\":\"h:mm a\",\"periods\":[],"
                + "\"teams\":[{\"team_id\":1,\"name\":\"" + visitor + "\",\"score\":1},{\"team_id\":2,\"name\":\"" + home + "\",\"score\":2}]}";
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    @Test
    public void turnsTwoSectionsIntoHeadersAndRowsAndReportsTheTappedTeam() {
        // Three columns: a fixed 30 wide, one filling the rest, and a right-aligned 40. The same
        // list serves the header and the rows.
        String columns = "[{\"label\":\"Pos\",\"width\":30},{\"label\":\"Driver\",\"width_type\":\"fill\"},{\"label\":\"Pts\",\"width\":40,\"align\":\"right\"}]";
        EventListAdapter adapter = adapter("[{\"type\":1,\"header_datetime\":1699963200000,\"datetime_format\":\"yyyy-MM-dd\",\"events\":["
                + game(1, "Rivertown Otters", "Lakeside Herons") + "," + game(4, "Hill City Rams", "Bayport Gulls") + "]},"
                + "{\"type\":2,\"column_config\":{\"header_columns\":" + columns + ",\"row_columns\":" + columns + "},"
                + "\"events\":[{\"teams\":[{\"rank\":\"1\",\"name\":\"A. Driver\",\"score\":50},{\"rank\":\"2\",\"name\":\"B. Driver\",\"score\":44}]}]}]");
        ListView list = new ListView(activity);

        // Six positions: section one gives a header plus two games, and section two a header plus
        // one row for each of its two ranked drivers.
        assertEquals(6, adapter.getCount());
        int[] types = new int[6];
        View[] rows = new View[6];
        for (int i = 0; i < 6; i++) {
            types[i] = adapter.getItemViewType(i);
            // getView gets no convertView, so every row is inflated fresh.
            rows[i] = adapter.getView(i, null, list);
        }
        // Types by position: 0 date header, 5 the live game, 7 the status-4 game, 3 the column
        // header, and 8 for each driver row.
        assertEquals("[0, 5, 7, 3, 8, 8]", java.util.Arrays.toString(types));
        // The section header shows header_datetime formatted with its datetime_format.
        assertEquals("2023-11-14", text(rows[0], R.id.title_view));
        assertEquals("Rivertown Otters", text(rows[1].findViewById(R.id.second_team_row), R.id.team_name_text));
        assertEquals("Lakeside Herons", text(rows[1].findViewById(R.id.first_team_row), R.id.team_name_text));
        // The status-4 game uses the compact layout, whose team name sits in compact_name_text.
        assertEquals("Bayport Gulls", text(rows[2].findViewById(R.id.first_team_row), R.id.compact_name_text));
        // Column labels fill the first three header cells; the fourth is hidden because only three
        // columns are configured.
        assertEquals("Pos Driver Pts -", text(rows[3], R.id.cell1_text) + " " + text(rows[3], R.id.cell2_text) + " "
                + text(rows[3], R.id.cell3_text) + " " + text(rows[3], R.id.cell4_text));
        // The second driver row shows rank, name and score in column order, so score 44 lands in
        // the third cell.
        assertEquals("2 B. Driver 44 -", text(rows[5], R.id.stat1_text) + " " + text(rows[5], R.id.stat2_text) + " "
                + text(rows[5], R.id.stat3_text) + " " + text(rows[5], R.id.stat4_text));

        // Pin on first_team_row reports team index 1, the home team Bayport Gulls. Follow on
        // second_team_row reports index 0, Hill City Rams. third_button on the live game row calls
        // onMoreClick.
        rows[2].findViewById(R.id.first_team_row).findViewById(R.id.pin_toggle).performClick();
        rows[2].findViewById(R.id.second_team_row).findViewById(R.id.favorite_toggle).performClick();
        rows[1].findViewById(R.id.third_button).performClick();
        assertEquals("[pin Bayport Gulls, follow Hill City Rams, more]", clicks.toString());
    }

    @Test
    public void givesAnEmptyRowForARowTypeItDoesNotKnow() {
        // A cell_type_id of 7 is swapped into an otherwise normal game to produce a row type the
        // adapter has no layout for.
        EventListAdapter adapter = adapter("[{\"type\":1,\"sport_display_name\":\"Hockey\",\"events\":["
                + game(1, "A", "B").replace("\"cell_type_id\":1", "\"cell_type_id\":7") + "]}]");
        // Position 1 is the game, after the header at 0, and its type comes back as -1.
        assertEquals(-1, adapter.getItemViewType(1));
        // Even for that type, getView returns a view rather than null.
        assertNotNull(adapter.getView(1, null, new ListView(activity)));
    }
}
