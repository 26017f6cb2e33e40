package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One titled group of teams in a teams reply.
 */
public class TeamSection {

    @SerializedName("name") private String name;
    @SerializedName("teams") private List<Team> teams;

    public String getName() {
        return name;
    }

    public List<Team> getTeams() {
        return teams;
    }
}
