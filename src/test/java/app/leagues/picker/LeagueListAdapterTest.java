package app.leagues.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.widgets.dragdroplist.DragDropExpandableListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picker's rows when new leagues head the list: new, then My leagues, then the other leagues. */
@RunWith(RobolectricTestRunner.class)
public class LeagueListAdapterTest {

    @Test
    public void aPickedUpOtherRowHidesItselfAndDropsStayOutOfTheNewGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LeaguesModel model = LeaguesModel.build(activity.getResources().getStringArray(R.array.leagues), 1, 1, null);
        model.addOtherLeague(model.removeMainLeagueAtIndex(3)); // PHL
        model.addOtherLeague(model.removeMainLeagueAtIndex(3)); // CFB
        model.getNewLeaguesList().add(model.getMainLeaguesList().get(0));
        ExpandableListView list = new ExpandableListView(activity);
        LeagueListAdapter adapter = new LeagueListAdapter(activity, list, null);
        adapter.updateLeagues(model);

        // rows: 0 new header, 1 PFL, 2 main header, 3-5 PFL PBL PBB, 6 other header, 7 PHL, 8 CFB
        adapter.startDrag(8);
        assertEquals(View.VISIBLE, adapter.getChildView(2, 0, false, null, list).getVisibility());
        assertEquals(View.INVISIBLE, adapter.getChildView(2, 1, true, null, list).getVisibility());
        // a main league dragged up onto its own header lands first in My leagues
        assertEquals(3, adapter.findNeighborPosition(4, 2, DragDropExpandableListAdapter.Direction.UP));
    }
}
