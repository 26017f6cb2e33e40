package com.veltalix.sportsradio.dao.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The push state the server holds for the device: enabled notification keys and followed teams
 * (in the app's own "leagueId|sportId|teamId" form).
 */
public class PushNotificationsResponse {

    @SerializedName("success") private boolean success;
    @SerializedName("push_notifications") private List<String> pushNotifications;
    @SerializedName("followed_teams") private List<String> followedTeams;

    public boolean getSuccess() {
        return success;
    }

    public List<String> getPushNotifications() {
        return pushNotifications;
    }

    public List<String> getFollowedTeams() {
        return followedTeams;
    }
}
