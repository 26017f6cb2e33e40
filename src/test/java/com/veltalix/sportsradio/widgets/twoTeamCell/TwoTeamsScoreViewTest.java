/*
 * Binds Event objects parsed by Gson into the TwoTeamsScoreView of the event_row layout and reads
 * back what its header row, two team rows and status view show. cell_type_id picks between a
 * period-score layout and a baseball layout with hits, errors, counts and bases. event_status_id
 * separates live from final games, and each entry in periods fills one column. The visitor, first
 * in the teams array, is drawn in secondTeamRow, and the home team in firstTeamRow.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.json.objects.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoTeamsScoreViewTest {

    /**
     * Shared teams: the visitor first with colours, then the home team without; both have score,
     * hits and errors.
     */
    private static final String TEAMS = "\"teams\":["
            + "{\"team_id\":101,\"name\":\"Rivertown Otters\",\"record\":\"10-4\",\"score\":3,\"hits\":7,\"errors\":1,\"color\":\"255,0,0,128\",\"second_color\":\"255,255,255,255\"},"
            + "{\"team_id\":102,\"name\":\"Lakeside Herons\",\"record\":\"8-6\",\"score\":5,\"hits\":9,\"errors\":0}]";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Inflates a fresh event_row on each call, so every bind starts from an untouched view; bind
     * gets no click listener and false for its last argument.
     */
    private TwoTeamsScoreView bind(String json) {
        TwoTeamsScoreView view = (TwoTeamsScoreView) activity.getLayoutInflater().inflate(R.layout.event_row, null)
                .findViewById(R.id.score_view);
        view.bind(new Gson().fromJson(json, Event.class), activity, null, false);
        return view;
    }

    /**
     * Hidden cells read as "-", so one joined string checks both text and visibility.
     */
    private static String text(TextView v) {
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "-";
    }

    @Test
    public void showsALiveAndAFinalGame() {
        // Two periods, so only the first two period columns are filled and the third is hidden.
        String periods = "\"periods\":[{\"name\":\"1\",\"visitor_score\":\"1\",\"home_score\":\"2\"},{\"name\":\"2\",\"visitor_score\":\"2\",\"home_score\":\"3\"}]";
        TwoTeamsScoreView live = bind("{\"cell_type_id\":1,\"event_status_id\":1,\"status_text1\":\"2nd\",\"status_text3\":\"Power play\","
                + periods + "," + TEAMS + "}");
        HeaderRow header = live.binding.headerRow;
        TeamRow visitor = live.binding.secondTeamRow;
        TeamRow home = live.binding.firstTeamRow;
        assertEquals("2nd", text(header.binding.cellValue1));
        // Period names 1 and 2 head the first two columns and the third is hidden. cellValue13
        // heads the total with "T", and the hits and errors headers are hidden for cell type 1.
        assertEquals("1 2 - T - -", text(header.binding.cellValue4) + " " + text(header.binding.cellValue5) + " "
                + text(header.binding.cellValue6) + " " + text(header.binding.cellValue13) + " "
                + text(header.binding.cellValue3) + " " + text(header.binding.cellValue2));
        assertEquals("Rivertown Otters 10-4", text(visitor.binding.teamNameText) + " " + text(visitor.binding.recordText));
        // The visitor's period cells come from each period's visitor_score and its total from its
        // team score, 3. The home row uses home_score and its own score, 5.
        assertEquals("1 2 - 3", text(visitor.binding.periodScore1) + " " + text(visitor.binding.periodScore2) + " "
                + text(visitor.binding.periodScore3) + " " + text(visitor.binding.totalText));
        assertEquals("Lakeside Herons 2 3 5", text(home.binding.teamNameText) + " " + text(home.binding.periodScore1) + " "
                + text(home.binding.periodScore2) + " " + text(home.binding.totalText));
        // The colour string "255,0,0,128" is read as alpha, red, green, blue, giving 0xFF000080
        // behind the visitor row.
        assertEquals(0xFF000080, ((android.graphics.drawable.ColorDrawable) visitor.binding.bottomContainer.getBackground()).getColor());
        assertEquals("Power play", text(live.binding.statusView.binding.statusLine3));
        // header cells are as wide as the score cells under them
        assertEquals(visitor.binding.periodScore1.getLayoutParams().width, header.binding.cellValue4.getLayoutParams().width);
        // No winner mark is shown while the game is live (status 1).
        assertEquals(View.GONE, home.binding.winnerContainer.getVisibility());

        // Status 2 is a final game. status_text1 and status_text2 are joined with a space in the
        // first header cell, and the home team, up 5 to 3, gets the winner mark.
        TwoTeamsScoreView fin = bind("{\"cell_type_id\":1,\"event_status_id\":2,\"status_text1\":\"Final\",\"status_text2\":\"OT\","
                + periods + "," + TEAMS + "}");
        assertEquals("Final OT", text(fin.binding.headerRow.binding.cellValue1));
        assertEquals(View.VISIBLE, fin.binding.firstTeamRow.binding.winnerContainer.getVisibility());
        assertEquals(View.GONE, fin.binding.secondTeamRow.binding.winnerContainer.getVisibility());
    }

    @Test
    public void showsABaseballGameWithCountAndBases() {
        // Cell type 2 is the baseball layout; the picture name deliberately matches no drawable.
        TwoTeamsScoreView view = bind("{\"cell_type_id\":2,\"event_status_id\":1,\"status_text1\":\"Top 7th\","
                + "\"ball_count\":2,\"strike_count\":1,\"out_count\":3,\"infield_pic_name\":\"no_such_picture\","
                + "\"periods\":[{\"name\":\"1\",\"visitor_score\":\"0\",\"home_score\":\"1\"}]," + TEAMS + "}");
        HeaderRow header = view.binding.headerRow;
        // In this layout the last three header cells read R, H and E over the total, hits and
        // errors columns.
        assertEquals("R H E", text(header.binding.cellValue13) + " " + text(header.binding.cellValue3) + " " + text(header.binding.cellValue2));
        TeamRow visitor = view.binding.secondTeamRow;
        assertEquals("3 7 1", text(visitor.binding.totalText) + " " + text(visitor.binding.hitsText) + " " + text(visitor.binding.errorsText));
        // no hits or errors counted yet: their cells stay empty
        TeamRow first = bind("{\"cell_type_id\":2,\"event_status_id\":1,\"periods\":[],"
                + TEAMS.replaceAll(",\"hits\":\\d+,\"errors\":\\d+", "") + "}").binding.secondTeamRow;
        // The hits and errors cells stay visible but blank, so the joined text is "3" followed by
        // two spaces.
        assertEquals("3  ", text(first.binding.totalText) + " " + text(first.binding.hitsText) + " " + text(first.binding.errorsText));

        BaseballInfo counts = view.binding.statusView.binding.baseballInfo;
        assertEquals(View.VISIBLE, counts.getVisibility());
        // Each count lights that many icons at full opacity and dims the rest to 0.35. Two balls
        // light two of three, one strike lights one of two, and three outs light all three.
        assertEquals("1.0 1.0 0.35", counts.binding.ballIcon1.getAlpha() + " " + counts.binding.ballIcon2.getAlpha() + " " + counts.binding.ballIcon3.getAlpha());
        assertEquals("1.0 0.35", counts.binding.strikeIcon1.getAlpha() + " " + counts.binding.strikeIcon2.getAlpha());
        assertEquals("1.0 1.0 1.0", counts.binding.outIcon1.getAlpha() + " " + counts.binding.outIcon2.getAlpha() + " " + counts.binding.outIcon3.getAlpha());
        // an infield picture the app doesn't have falls back to the empty bases
        assertEquals(R.drawable.bases_empty, shadowOf(counts.binding.infieldImage.getDrawable()).getCreatedFromResId());
    }
}
