/*
 * Gson fills this class from a teams reply, and TeamsModel reads it through TeamsModelInt; there a
 * null team-section or station list keeps the model's previous one. getTtl is not part of that
 * interface and is read separately.
 */
package com.veltalix.sportsradio.dao.responses;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.TeamSection;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;

import java.util.List;

/**
 * A teams reply: the conference filters, the team sections and the league's stations. ttl is in
 * seconds.
 */
public class TeamsResponse implements TeamsModelInt {

    /**
     * Every field here is boxed or a list, so a key the reply leaves out reaches the model as
     * null.
     */
    @SerializedName("filter_index") private Integer filterIndex;
    @SerializedName("filters") private List<Filter> filters;
    @SerializedName("team_sections") private List<TeamSection> teamSections;
    /**
     * The "radio_stations" key holds the league's own stations, which
     * TeamsModel.getSortedRadioStations orders, apart from each Team's own list.
     */
    @SerializedName("radio_stations") private List<RadioStation> globalRadioStations;
    @SerializedName("ttl") private Long ttl;

    public Long getTtl() {
        return ttl;
    }

    @Override
    public Integer getFilterIndex() {
        return filterIndex;
    }

    @Override
    public List<Filter> getFilters() {
        return filters;
    }

    @Override
    public List<TeamSection> getTeamSections() {
        return teamSections;
    }

    @Override
    public List<RadioStation> getGlobalRadioStations() {
        return globalRadioStations;
    }
}
