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
    public void followAndPinTogglesAndTheFollowLimit() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

        assertTrue(ListSelectionUtil.togglePinned(prefs, 30L, 1, 1));
        assertTrue(ListSelectionUtil.isPinned(prefs, 30L, 1, 1));
        assertFalse(ListSelectionUtil.isFavorite(prefs, 30L, 1, 1));
        assertFalse(ListSelectionUtil.togglePinned(prefs, 30L, 1, 1));
        assertFalse(ListSelectionUtil.isPinned(prefs, 30L, 1, 1));

        for (long team = 1; team <= 5; team++) {
            assertTrue(ListSelectionUtil.canSelect(prefs, team, 1, 1));
            assertTrue(ListSelectionUtil.toggleFavorite(prefs, team, 1, 1));
        }
        assertTrue(ListSelectionUtil.isFavorite(prefs, 5L, 1, 1));
        assertFalse(ListSelectionUtil.canSelect(prefs, 6L, 1, 1));
        // a followed team can always be let go
        assertTrue(ListSelectionUtil.canSelect(prefs, 5L, 1, 1));

        prefs.setHasUnlockedFollowedLimit(true);
        assertTrue(ListSelectionUtil.canSelect(prefs, 6L, 1, 1));

        assertFalse(ListSelectionUtil.toggleFavorite(prefs, 5L, 1, 1));
        assertFalse(ListSelectionUtil.isFavorite(prefs, 5L, 1, 1));
    }
}
