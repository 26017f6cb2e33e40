/*
 * Extends the common form body with five optional fields. Callers fill them through the setters.
 * toString then takes CommonRequest's output and appends each non-blank field as a URL-encoded
 * key=value pair in a fixed order, so the base class's contentLength and writeTo send the combined
 * string. A field left null, empty or whitespace-only is left out of the body entirely.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class AccountRequest extends CommonRequest {

    /**
     * Held as raw strings; the only check before sending is isNotBlank, so the format of each
     * value, such as a flag's spelling, is up to the caller.
     */
    private String enroll, userType, deviceToken, pushNotifications, followedTeams;

    private String getDeviceToken() {
        return deviceToken;
    }

    private String getEnroll() {
        return enroll;
    }

    private String getFollowedTeams() {
        return followedTeams;
    }

    private String getPushNotifications() {
        return pushNotifications;
    }

    private String getUserType() {
        return userType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

    public void setFollowedTeams(String followedTeams) {
        this.followedTeams = followedTeams;
    }

    public void setPushNotifications(String pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String toString(){
        // Starting from the common body keeps these fields after it. With every field blank the
        // body is "" and contentLength() reports 0.
        StringBuilder sb = new StringBuilder(super.toString());

        // Java requires every platform to support UTF-8, so the UnsupportedEncodingException
        // caught below does not arise for these encode calls.
        try {
            // continue after the common fields, if any were written
            String delimiter = sb.length() == 0 ? "" : "&";

            // Each block writes the current delimiter, then sets it to '&'. For example, common
            // body "uuid=x" and enroll "1" give "uuid=x&enroll=1", while an empty common body
            // gives just "enroll=1".
            if (StringUtils.isNotBlank(getEnroll())) {
                sb.append(delimiter).append("enroll=").append(URLEncoder.encode(getEnroll(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getUserType())) {
                sb.append(delimiter).append("user_type=").append(URLEncoder.encode(getUserType(), "UTF-8"));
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
            // followed_teams goes last and leaves the delimiter unchanged. A list is sent as one
            // encoded value, so "1,2" becomes "1%2C2".
            if (StringUtils.isNotBlank(getFollowedTeams())) {
                sb.append(delimiter).append("followed_teams=").append(URLEncoder.encode(getFollowedTeams(), "UTF-8"));
            }

        } catch (UnsupportedEncodingException ignore) { }

        return sb.toString();
    }
}
