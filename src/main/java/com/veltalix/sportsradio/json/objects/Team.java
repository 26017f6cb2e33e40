/*
 * Gson fills Team from score replies. The Parcelable code copies every field, including the nested
 * stations and the section and team indexes set on the client, so a Team can pass between Android
 * components. getSortedRadioStations merges the stored per-station ratings into this team's
 * stations and returns them in display order.
 */
package com.veltalix.sportsradio.json.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsradio.constants.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * One team of an Event. Colours are "a,r,g,b" text. The section and team indexes are set on the
 * client by the list adapter.
 */
public class Team implements Parcelable {
    @SerializedName("team_id")
    private Long teamId;
    @SerializedName("league_id")
    private Integer leagueId;
    @SerializedName("sport_id")
    private Integer sportId;
    @SerializedName("name")
    private String name;
    @SerializedName("color")
    private String color;
    @SerializedName("second_color")
    private String secondColor;
    @SerializedName("can_follow")
    private String canFollow;
    @SerializedName("rank")
    private String rank;
    @SerializedName("record")
    private String record;
    @SerializedName("has_possession")
    private String hasPossession;
    @SerializedName("score")
    private Integer score;
    @SerializedName("hits")
    private Integer hits;
    @SerializedName("errors")
    private Integer errors;
    /**
     * Starts as an empty list, so when Gson builds the team through the no-argument constructor
     * and the reply has no radio_stations key, getSortedRadioStations still has a list to copy.
     */
    @SerializedName("radio_stations")
    private List<RadioStation> radioStationsList = new ArrayList<>();

    /**
     * Neither index comes from the reply; both stay 0 until the adapter sets them.
     */
    private int eventSectionIndex;
    private int teamIndex;

    public Team() {}

    protected Team(Parcel in) {
        // Boxed numbers use readValue so nulls survive. Every read follows the order of
        // writeToParcel, which puts the station list just before the two ints.
        teamId = (Long) in.readValue(Long.class.getClassLoader());
        leagueId = (Integer) in.readValue(Integer.class.getClassLoader());
        sportId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        color = in.readString();
        secondColor = in.readString();
        canFollow = in.readString();
        rank = in.readString();
        record = in.readString();
        hasPossession = in.readString();
        score = (Integer) in.readValue(Integer.class.getClassLoader());
        hits = (Integer) in.readValue(Integer.class.getClassLoader());
        errors = (Integer) in.readValue(Integer.class.getClassLoader());
        // createTypedArrayList rebuilds each station with RadioStation.CREATOR, pairing with
        // writeTypedList on the write side.
        radioStationsList = in.createTypedArrayList(RadioStation.CREATOR);
        eventSectionIndex = in.readInt();
        teamIndex = in.readInt();
    }

    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    public Long getTeamId() {
        return teamId;
    }

    public Integer getLeagueId() {
        return leagueId;
    }

    public Integer getSportId() {
        return sportId;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getSecondColor() {
        return secondColor;
    }

    public String getCanFollow() {
        return canFollow;
    }

    public String getRank() {
        return rank;
    }

    public String getRecord() {
        return record;
    }

    public String getHasPossession() {
        return hasPossession;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getHits() {
        return hits;
    }

    public Integer getErrors() {
        return errors;
    }

    public List<RadioStation> getRadioStationsList() {
        return radioStationsList;
    }

    public int getEventSectionIndex() {
        return eventSectionIndex;
    }

    public void setEventSectionIndex(int eventSectionIndex) {
        this.eventSectionIndex = eventSectionIndex;
    }

    public void setTeamIndex(int teamIndex) {
        this.teamIndex = teamIndex;
    }

    /**
     * The same ordering as Event.getSortedRadioStations: stored ratings are written onto the
     * stations, then "up" first, unrated next and "down" last.
     */
    public ArrayList<RadioStation> getSortedRadioStations(final AppPreferences prefs) {
        HashMap<String, String> radioRatings = prefs.getRadioStationRatings();
        // Sorting a copy leaves radioStationsList in its own order. The copy still holds the same
        // station objects, so the ratings set below also change the stations inside the team's
        // list.
        ArrayList<RadioStation> list = new ArrayList<>(this.radioStationsList);
        for (RadioStation radio : list) {
            // A station without an id cannot match a stored rating, so any old rating on it is
            // cleared. An id with no entry in the map gets null the same way.
            if (radio.getId() != null) {
                radio.setRating(radioRatings.get(String.valueOf(radio.getId())));
            } else {
                radio.setRating(null);
            }
        }
        Collections.sort(list, new Comparator<RadioStation>() {
            @Override
            public int compare(RadioStation a, RadioStation b) {
                // "up" ranks 0, unrated or any other value 1, and "down" 2. Collections.sort is
                // stable, so stations of equal rank keep the reply's order: [down A, null B, up C]
                // becomes [C, B, A].
                int aValue = "up".equals(a.getRating()) ? 0 : "down".equals(a.getRating()) ? 2 : 1;
                int bValue = "up".equals(b.getRating()) ? 0 : "down".equals(b.getRating()) ? 2 : 1;
                return Integer.compare(aValue, bValue);
            }
        });
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(leagueId);
        dest.writeValue(sportId);
        dest.writeString(name);
        dest.writeString(color);
        dest.writeString(secondColor);
        dest.writeString(canFollow);
        dest.writeString(rank);
        dest.writeString(record);
        dest.writeString(hasPossession);
        dest.writeValue(score);
        dest.writeValue(hits);
        dest.writeValue(errors);
        dest.writeTypedList(radioStationsList);
        // The client-set indexes are written last, matching the reads at the end of the Parcel
        // constructor.
        dest.writeInt(eventSectionIndex);
        dest.writeInt(teamIndex);
    }
}
