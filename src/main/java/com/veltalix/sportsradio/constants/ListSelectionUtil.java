package com.veltalix.sportsradio.constants;

import java.util.ArrayList;

// Teams are stored as "sport|leagueId|teamId" strings
public abstract class ListSelectionUtil {
    /**
     * Teams that are already followed can always be toggled off. A new team is allowed only while
     * fewer than 5 are followed, or when the limit has been unlocked.
     */
    public static boolean canSelect(AppPreferences getter, Long teamId, Integer sport, Integer leagueId){
        boolean isSelected = isFavorite(getter, teamId, sport, leagueId);
        boolean canSelect = true;

        if (!isSelected) {
            ArrayList followed = getter.getFollowedTeams();
            canSelect = followed == null || followed.size() < 5 || getter.hasUnlockedFollowedLimit();
        }

        return canSelect;
    }

    public static boolean isPinned(AppPreferences getter, Long teamId, Integer sport, Integer leagueId) {
        ArrayList selectedTeams = getter.getFavoriteTeams();
        // For example, sport 1, league 2 and team 30 give "1|2|30". A null part appears as "null".
        String teamStr = sport + "|" + leagueId + "|" + teamId;
        return selectedTeams != null && selectedTeams.contains(teamStr);
    }

    public static boolean isFavorite(AppPreferences getter, Long teamId, Integer sport, Integer leagueId) {
        // This checks the followed list, not the pinned (favorite) list.
        ArrayList selectedTeams = getter.getFollowedTeams();
        String teamStr = sport + "|" + leagueId + "|" + teamId;
        return selectedTeams != null && selectedTeams.contains(teamStr);
    }

    /**
     * Returns true if the team was added and false if it was removed. No limit is checked here.
     */
    public static boolean togglePinned(AppPreferences getter, Long teamId, Integer sport, Integer leagueId) {
        ArrayList selectedTeams = getter.getFavoriteTeams();
        boolean newSelected=false;
        String teamStr = sport + "|" + leagueId + "|" + teamId;
        if (selectedTeams==null)
            selectedTeams = new ArrayList();

        if (selectedTeams.contains(teamStr)){
            selectedTeams.remove(teamStr);
        }
        else {
            selectedTeams.add(teamStr);
            newSelected=true;
        }

        getter.setFavoriteTeams(selectedTeams);
        return newSelected;
    }

    /**
     * Returns true if the team was followed. This does not apply the limit of 5, so callers check
     * canSelect first.
     */
    public static boolean toggleFavorite(AppPreferences getter, Long teamId, Integer sport, Integer leagueId) {
        ArrayList selectedTeams = getter.getFollowedTeams();
        boolean newSelected=false;
        String teamStr = sport + "|" + leagueId + "|" + teamId;

        if (selectedTeams==null)
            selectedTeams = new ArrayList();

        if (selectedTeams.contains(teamStr)){
            selectedTeams.remove(teamStr);
        }
        else {
            selectedTeams.add(teamStr);
            newSelected=true;
        }

        getter.setFollowedTeams(selectedTeams);
        return newSelected;
    }
}
