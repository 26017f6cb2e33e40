/*
 * Holds one scheduled or live event as read from JSON through Gson: status and count fields, a
 * start time, and lists of teams, periods and radio stations. Beyond plain accessors,
 * getSortedRadioStations combines the stations with ratings stored in AppPreferences. It writes
 * each stored rating onto its station and returns a copy of the list, reordered so stations rated
 * up come first and those rated down come last.
 */
package com.veltalix.sportsradio.json.objects;

import com.veltalix.sportsradio.constants.AppPreferences;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Event {
    @SerializedName("ball_count")
    private Integer ballCount;
    @SerializedName("cell_type_id")
    private Integer cellTypeId;
    @SerializedName("event_status_id")
    private Integer eventStatusId;
    @SerializedName("flag")
    private String flag;
    @SerializedName("infield_pic_name")
    private String infieldPicName;
    @SerializedName("is_weekly")
    private String isWeekly;
    @SerializedName("laps")
    private Integer laps;
    @SerializedName("league_id")
    private Integer leagueId;
    @SerializedName("out_count")
    private Integer outCount;
    @SerializedName("possession_icon")
    private String possessionIcon;
    @SerializedName("scores_event_id")
    private String scoresEventId;
    @SerializedName("sport_id")
    private Integer sportId;
    @SerializedName("start_datetime")
    private Long startDatetime;
    @SerializedName("status_text1")
    private String statusText1;
    @SerializedName("status_text2")
    private String statusText2;
    @SerializedName("status_text3")
    private String statusText3;
    @SerializedName("status_text4")
    private String statusText4;
    @SerializedName("status_text5")
    private String statusText5;
    @SerializedName("strike_count")
    private Integer strikeCount;
    @SerializedName("time_format")
    private String timeFormat;
    /**
     * The list fields start empty, so a JSON object without these keys still gives non-null lists
     * through the getters.
     */
    @SerializedName("teams")
    private List<Team> teamsList = new ArrayList<>();
    @SerializedName("periods")
    private List<Period> periodsList = new ArrayList<>();
    @SerializedName("radio_stations")
    private List<RadioStation> radioStationsList = new ArrayList<>();

    public Integer getBallCount() {
        return ballCount;
    }

    public Integer getCellTypeId() {
        return cellTypeId;
    }

    public Integer getEventStatusId() {
        return eventStatusId;
    }

    public String getFlag() {
        return flag;
    }

    public String getInfieldPicName() {
        return infieldPicName;
    }

    public String getIsWeekly() {
        return isWeekly;
    }

    public Integer getLaps() {
        return laps;
    }

    public Integer getLeagueId() {
        return leagueId;
    }

    public Integer getOutCount() {
        return outCount;
    }

    public List<Period> getPeriodsList() {
        return periodsList;
    }

    public String getPossessionIcon() {
        return possessionIcon;
    }

    public List<RadioStation> getRadioStationsList() {
        return radioStationsList;
    }

    public String getScoresEventId() {
        return scoresEventId;
    }

    /**
     * Sets the ordering of list based on ratings
     * @param prefs The preferences to get the ratings from.
     * @return The now sorted list
     */
    public ArrayList<RadioStation> getSortedRadioStations(final AppPreferences prefs) {
        // Ratings are keyed by the station id as a string. This method needs a non-null
        // radioStationsList, since the copy below would throw on null.
        HashMap<String, String> radioRatings = prefs.getRadioStationRatings();
        // Copies only the list: reordering it leaves radioStationsList in its order, but setRating
        // below changes the same RadioStation objects that the event's own list holds.
        ArrayList<RadioStation> list = new ArrayList<>(this.radioStationsList);

        // push the stored ratings into the radio station list
        for (RadioStation radio : list) {
            // A station with no id has its rating cleared to null, so a rating left from an
            // earlier call cannot change its position.
            if (radio.getId() != null) {
                // An id with no stored rating gets null from the map, and null ranks like any
                // rating that is neither up nor down.
                radio.setRating(radioRatings.get(String.valueOf(radio.getId())));
            } else {
                radio.setRating(null);
            }

        }

        // sort function
        Comparator<RadioStation> comparator = new Comparator<RadioStation>() {
            @Override
            public int compare(RadioStation a, RadioStation b) {
                // Ranks a rating of up as 0, down as 2 and anything else, null included, as 1, and
                // the checks below compare only these ranks.
                int aValue = "up".equals(a.getRating()) ? 0 : "down".equals(a.getRating()) ? 2 : 1;
                int bValue = "up".equals(b.getRating()) ? 0 : "down".equals(b.getRating()) ? 2 : 1;

                if (aValue < bValue) {
                    return -1;
                }
                if (aValue > bValue) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };

        // Collections.sort is stable, so stations of equal rank keep their original order. For
        // stations [A down, B none, C up, D none] the result is [C, B, D, A].
        Collections.sort(list, comparator);
        return list;
    }

    public Integer getSportId() {
        return sportId;
    }

    public Long getStartDatetime() {
        return startDatetime;
    }

    public String getStatusText1() {
        return statusText1;
    }

    public String getStatusText2() {
        return statusText2;
    }

    public String getStatusText3() {
        return statusText3;
    }

    public String getStatusText4() {
        return statusText4;
    }

    public String getStatusText5() {
        return statusText5;
    }

    public Integer getStrikeCount() {
        return strikeCount;
    }

    public List<Team> getTeamsList() {
        return teamsList;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setBallCount(Integer ballCount) {
        this.ballCount = ballCount;
    }

    public void setCellTypeId(Integer cellTypeId) {
        this.cellTypeId = cellTypeId;
    }

    public void setEventStatusId(Integer eventStatusId) {
        this.eventStatusId = eventStatusId;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setInfieldPicName(String infieldPicName) {
        this.infieldPicName = infieldPicName;
    }

    public void setIsWeekly(String isWeekly) {
        this.isWeekly = isWeekly;
    }

    public void setLaps(Integer laps) {
        this.laps = laps;
    }

    public void setLeagueId(Integer leagueId) {
        this.leagueId = leagueId;
    }

    public void setOutCount(Integer outCount) {
        this.outCount = outCount;
    }

    public void setPeriodsList(List<Period> periodsList) {
        this.periodsList = periodsList;
    }

    public void setPossessionIcon(String possessionIcon) {
        this.possessionIcon = possessionIcon;
    }

    public void setRadioStationsList(List<RadioStation> radioStationsList) {
        this.radioStationsList = radioStationsList;
    }

    public void setScoresEventId(String scoresEventId) {
        this.scoresEventId = scoresEventId;
    }

    public void setSportId(Integer sportId) {
        this.sportId = sportId;
    }

    public void setStartDatetime(Long startDatetime) {
        this.startDatetime = startDatetime;
    }

    public void setStatusText1(String statusText1) {
        this.statusText1 = statusText1;
    }

    public void setStatusText2(String statusText2) {
        this.statusText2 = statusText2;
    }

    public void setStatusText3(String statusText3) {
        this.statusText3 = statusText3;
    }

    public void setStatusText4(String statusText4) {
        this.statusText4 = statusText4;
    }

    public void setStatusText5(String statusText5) {
        this.statusText5 = statusText5;
    }

    public void setStrikeCount(Integer strikeCount) {
        this.strikeCount = strikeCount;
    }

    public void setTeamsList(List<Team> teamsList) {
        this.teamsList = teamsList;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }
}
