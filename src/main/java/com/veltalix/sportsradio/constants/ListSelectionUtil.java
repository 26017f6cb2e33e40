/*
 * Checks and toggles a team's membership in two preference lists, favourites (pinned) and
 * followed, each holding keys built from league, sport and team ids. canSelect limits new follows
 * to five unless the preferences report the limit unlocked. The toggles read a list, add or remove
 * the key, and write the whole list back.
 */
package com.veltalix.sportsradio.constants;

import java.util.ArrayList;

// Teams are stored as "leagueId|sportId|teamId" strings
public abstract class ListSelectionUtil {
    /**
     * Already-followed teams stay selectable so they can be unfollowed; e.g. with five followed
     * and no unlock, a new team gives false while a followed one gives true.
     */
    public static boolean canSelect(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId){
        boolean isSelected = isFollowed(prefs, teamId, leagueId, sportId);
        boolean canSelect = true;

        if (!isSelected) {
            ArrayList followed = prefs.getFollowedTeams();
            canSelect = followed == null || followed.size() < 5 || prefs.hasUnlockedFollowedLimit();
        }

        return canSelect;
    }

    public static boolean isPinned(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        ArrayList selectedTeams = prefs.getFavoriteTeams();
        // For example, league 1, sport 2 and team 30 give "1|2|30". A null part appears as "null".
        String teamStr = leagueId + "|" + sportId + "|" + teamId;
        return selectedTeams != null && selectedTeams.contains(teamStr);
    }

    public static boolean isFollowed(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        ArrayList selectedTeams = prefs.getFollowedTeams();
        String teamStr = leagueId + "|" + sportId + "|" + teamId;
        return selectedTeams != null && selectedTeams.contains(teamStr);
    }

    public static boolean togglePinned(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        ArrayList selectedTeams = prefs.getFavoriteTeams();
        boolean newSelected=false;
        String teamStr = leagueId + "|" + sportId + "|" + teamId;
        if (selectedTeams==null)
            selectedTeams = new ArrayList();

        // remove(Object) drops only the first matching key; the method returns true only when the
        // key was added.
        if (selectedTeams.contains(teamStr)){
            selectedTeams.remove(teamStr);
        }
        else {
            selectedTeams.add(teamStr);
            newSelected=true;
        }

        prefs.setFavoriteTeams(selectedTeams);
        return newSelected;
    }

    public static boolean toggleFollowed(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        ArrayList selectedTeams = prefs.getFollowedTeams();
        boolean newSelected=false;
        // Built the same way as in isFollowed, so a toggled team is found by later lookups.
        String teamStr = leagueId + "|" + sportId + "|" + teamId;

        if (selectedTeams==null)
            selectedTeams = new ArrayList();

        if (selectedTeams.contains(teamStr)){
            selectedTeams.remove(teamStr);
        }
        else {
            selectedTeams.add(teamStr);
            newSelected=true;
        }

        prefs.setFollowedTeams(selectedTeams);
        return newSelected;
    }
}
