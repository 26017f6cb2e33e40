package app.standings;

import com.veltalix.sportsradio.json.objects.ConferencesModel;

/**
 * Callbacks a tab gets from its host: visibility, paging, scrolling, and filter or league picks
 * from grouped lists.
 */
public interface TabFragmentListener {
    public enum TabVisibility {
        NONE, APPEARED, DISAPPEARED
    }

    void onTabReset();
    boolean canRefresh();
    void onVisibilityChanged(boolean visible);
    void scrollToTop();
    void onPageSelected(boolean enabled);
    void onFilterSelected(int groupPosition, int childRow);
    boolean isFilterEnabled();
    void onLeagueSelected(int groupPosition, int childRow);
    ConferencesModel getStandingsModel();
    boolean isEnabled();
}
