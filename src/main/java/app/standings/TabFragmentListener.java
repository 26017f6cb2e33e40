package app.standings;

import com.veltalix.sportsradio.json.objects.ConferencesModel;

/**
 * Callbacks a tab gets from its host: the favorites and following modes, the interstitial closing,
 * scrolling, and filter or league picks from grouped lists.
 */
public interface TabFragmentListener {
    public enum TabVisibility {
        NONE, APPEARED, DISAPPEARED
    }

    void onInterstitialClosed();
    boolean isFavoritesShowing();
    void setFollowingShowing(boolean visible);
    void scrollToTop();
    void setFavoritesShowing(boolean enabled);
    void onFilterSelected(int groupPosition, int childRow);
    boolean isFollowingShowing();
    void onLeagueSelected(int groupPosition, int childRow);
    ConferencesModel getConferencesModel();
    boolean isEnabled();
}
