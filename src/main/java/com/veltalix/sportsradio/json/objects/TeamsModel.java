/*
 * The model is built from a TeamsModelInt. It first passes the reply to ConferencesModel, then
 * keeps the team sections and the league's stations. Later replies go through update, where a
 * missing part leaves the stored one in place. Screens read teams by section and row, and get the
 * league stations sorted by the user's ratings.
 */
package com.veltalix.sportsradio.json.objects;

import com.veltalix.sportsradio.constants.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The teams tab's model: the conference filters, the team sections and the league's own stations.
 */
public class TeamsModel extends ConferencesModel {

    private List<TeamSection> teamSections;
    private List<RadioStation> globalRadioStations;

    public TeamsModel(TeamsModelInt teamsModelInt) {
        super(teamsModelInt);

        update(teamsModelInt);
    }

    public Team getTeamAt(int section, int row) {
        // Throws an IndexOutOfBoundsException when section or row is out of range, and a
        // NullPointerException if no reply has carried team sections yet.
        return teamSections.get(section).getTeams().get(row);
    }

    public List<TeamSection> getTeamSections() {
        return teamSections;
    }

    /**
     * The same ordering as ScoresModel.getSortedRadioStations, over the league's own stations.
     */
    public ArrayList<RadioStation> getSortedRadioStations(AppPreferences prefs) {
        HashMap<String, String> radioRatings = prefs.getRadioStationRatings();
        // With no stations received yet, the copy is empty and an empty list is returned. The copy
        // holds the shared station objects, so the ratings written below reach globalRadioStations
        // too.
        ArrayList<RadioStation> list = new ArrayList<>(globalRadioStations != null ? globalRadioStations : new ArrayList<RadioStation>());
        for (RadioStation radio : list) {
            radio.setRating(radio.getId() != null ? radioRatings.get(String.valueOf(radio.getId())) : null);
        }
        Collections.sort(list, new Comparator<RadioStation>() {
            @Override
            public int compare(RadioStation a, RadioStation b) {
                int aValue = "up".equals(a.getRating()) ? 0 : "down".equals(a.getRating()) ? 2 : 1;
                int bValue = "up".equals(b.getRating()) ? 0 : "down".equals(b.getRating()) ? 2 : 1;
                return Integer.compare(aValue, bValue);
            }
        });
        return list;
    }

    /**
     * Null parts keep their previous values, as in ScoresModel.
     */
    @Override
    public void update(TeamsModelInt teamsModelInt) {
        super.update(teamsModelInt);

        if (teamsModelInt.getTeamSections() != null) {
            this.teamSections = teamsModelInt.getTeamSections();
        }
        if (teamsModelInt.getGlobalRadioStations() != null) {
            this.globalRadioStations = teamsModelInt.getGlobalRadioStations();
        }
    }
}
