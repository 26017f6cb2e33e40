/*
 * Checks ListSelectionUtil's follow limit: after five teams are followed a sixth can't be
 * selected, but one that is already followed can still be let go.
 */
package com.veltalix.sportsradio.constants;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListSelectionUtilTest {

    @Test
    public void aFollowedTeamCanBeLetGoAtTheFollowLimit() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        for (long team = 1; team <= 5; team++) {
            // toggleFollowed returns whether the team is followed after the toggle, so each of
            // these first five is true.
            assertTrue(ListSelectionUtil.toggleFollowed(prefs, team, 1, 1));
        }
        assertFalse(ListSelectionUtil.canSelect(prefs, 6L, 1, 1));
        // A team that is already followed stays selectable at the limit, which lets it be let go.
        assertTrue(ListSelectionUtil.canSelect(prefs, 5L, 1, 1));
        assertFalse(ListSelectionUtil.toggleFollowed(prefs, 5L, 1, 1));
        assertFalse(ListSelectionUtil.isFollowed(prefs, 5L, 1, 1));
    }
}
