/*
 * Builds a LeaguesModel from the leagues string array and the stored sort order. The test checks
 * the main, other and new lists, the selected league and the order written back to preferences.
 * The saved order is two lists of entries such as 5|1, main first and other second.
 */
package com.veltalix.sportsradio.json.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.constants.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeaguesModelTest {

    private static List<String> names(List<League> leagues) {
        List<String> names = new ArrayList<>();
        for (League league : leagues) {
            names.add(league.getName());
        }
        return names;
    }

    @Test
    public void buildGroupsLeaguesAndKeepsTheSelectionWhenTheyMove() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(context);
        String[] leagues = context.getResources().getStringArray(R.array.leagues);

        // With no saved order, every league goes into the main list in array order; the arguments
        // 3, 3 match PBB's entry 3|3, so PBB is selected.
        LeaguesModel model = LeaguesModel.build(leagues, 3, 3, prefs);
        assertEquals(Arrays.asList("PFL", "PBL", "PBB", "PHL", "CFB"), names(model.getMainLeaguesList()));
        assertEquals(0, model.getOtherLeaguesList().size());
        assertEquals(0, model.getNewLeaguesList().size());
        assertEquals("PBB", model.getSelectedLeague().getName());
        // Without a saved order, the default order is written back.
        assertEquals("[[1|1, 2|2, 3|3, 4|4, 5|1], []]", prefs.getLeagueSortArray().toString());

        // the user moved leagues: a saved order, with an id no longer in the array
        ArrayList<ArrayList<String>> order = new ArrayList<>();
        order.add(new ArrayList<>(Arrays.asList("4|4", "9|9", "3|3")));
        order.add(new ArrayList<>(Arrays.asList("1|1", "5|1")));
        prefs.setLeagueSortArray(order);

        // The saved order is applied. 9|9 is dropped, and PBL (2|2), which is in neither saved
        // list, is appended to main. The arguments 5, 1 match CFB's 5|1, whose array index is 4.
        model = LeaguesModel.build(leagues, 5, 1, prefs);
        assertEquals(Arrays.asList("PHL", "PBB", "PBL"), names(model.getMainLeaguesList()));
        assertEquals(Arrays.asList("PFL", "CFB"), names(model.getOtherLeaguesList()));
        assertEquals(Integer.valueOf(4), model.getLeagueIndex());
        assertEquals("CFB", model.getSelectedLeague().getName());
        // The cleaned order replaces the saved one.
        assertEquals("[[4|4, 3|3, 2|2], [1|1, 5|1]]", prefs.getLeagueSortArray().toString());

        // a stored league the array no longer has: nothing is selected and the order stays
        model = LeaguesModel.build(leagues, 9, 9, prefs);
        // No entry matches 9|9, so the index is -1 and no league is selected.
        assertEquals(Integer.valueOf(-1), model.getLeagueIndex());
        assertNull(model.getSelectedLeague());
        assertEquals(Arrays.asList("PHL", "PBB", "PBL"), names(model.getMainLeaguesList()));
    }
}
