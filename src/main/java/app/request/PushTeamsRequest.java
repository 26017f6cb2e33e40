/*
 * Builds the URL-encoded form text of a push-settings request by appending four optional fields
 * after the text produced by CommonRequest.toString. Each set field is UTF-8 encoded and joined
 * with "&"; a null or blank field is left out entirely.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

/**
 * Sent when the followed teams change. Fields go on the wire in this order: common fields, then device_type,
 * device_token, push_notifications and followed_teams.
 */
public class PushTeamsRequest extends CommonRequest {

    /**
     * All four are optional; null or blank values are skipped by toString.
     */
    private String deviceType, deviceToken, pushNotifications, followedTeams;

    /**
     * Read only by toString.
     */
    private String getDeviceType() {
        return deviceType;
    }

    private String getDeviceToken() {
        return deviceToken;
    }

    private String getPushNotifications() {
        return pushNotifications;
    }

    private String getFollowedTeams() {
        return followedTeams;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPushNotifications(String pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    public void setFollowedTeams(String followedTeams) {
        this.followedTeams = followedTeams;
    }

    @Override
    public String toString(){
        // Starts from the parent's form text so the common fields always come first.
        StringBuilder sb = new StringBuilder(super.toString());

        // UTF-8 is a charset every Java platform supports, so the catch below is not expected to
        // run.
        try {
            // The first appended field gets "&" only when the parent wrote something; example:
            // empty parent text and only deviceToken "a b" gives "device_token=a+b".
            String delimiter = sb.length() == 0 ? "" : "&";

            if (StringUtils.isNotBlank(getDeviceType())) {
                sb.append(delimiter).append("device_type=").append(URLEncoder.encode(getDeviceType(), "UTF-8"));
                // Once any field is written, later fields are joined with "&".
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getDeviceToken())) {
                sb.append(delimiter).append("device_token=").append(URLEncoder.encode(getDeviceToken(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getPushNotifications())) {
                sb.append(delimiter).append("push_notifications=").append(URLEncoder.encode(getPushNotifications(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getFollowedTeams())) {
                // The last field needs no delimiter update.
                sb.append(delimiter).append("followed_teams=").append(URLEncoder.encode(getFollowedTeams(), "UTF-8"));
            }

        } catch (UnsupportedEncodingException ignore) { }

        return sb.toString();
    }
}
