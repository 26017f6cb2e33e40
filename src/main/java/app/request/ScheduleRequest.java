/*
 * Extends the common form body with a favourite-teams value, a begin/end pair and a conference id.
 * toString appends them after the shared fields in that order, skipping blank ones and
 * URL-encoding the rest, so the base class can measure and write a single form string.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class ScheduleRequest extends CommonRequest {

    /**
     * Plain strings: begin and end are neither compared nor parsed. favTeams goes out under the
     * key "favTeams", not a snake_case name.
     */
    private String beginMilli, conferenceId, endMilli, favTeams;

    private String getBeginMilli() {
        return beginMilli;
    }

    private String getConferenceId() {
        return conferenceId;
    }

    private String getEndMilli() {
        return endMilli;
    }

    private String getFavTeams() {
        return favTeams;
    }

    public void setBeginMilli(String beginMilli) {
        this.beginMilli = beginMilli;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setEndMilli(String endMilli) {
        this.endMilli = endMilli;
    }

    public void setFavTeams(String favTeams) {
        this.favTeams = favTeams;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder(super.toString());

        try {
            // If only conferenceId "9" is set, the body is "conference_id=9"; the delimiter stays
            // "" until some pair has been written.
            String delimiter = sb.length() == 0 ? "" : "&";

            if (StringUtils.isNotBlank(getFavTeams())) {
                sb.append(delimiter).append("favTeams=").append(URLEncoder.encode(getFavTeams(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getBeginMilli())) {
                sb.append(delimiter).append("begin_milli=").append(URLEncoder.encode(getBeginMilli(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getEndMilli())) {
                sb.append(delimiter).append("end_milli=").append(URLEncoder.encode(getEndMilli(), "UTF-8"));
                delimiter = "&";
            }
            // Last pair, so the delimiter is not moved forward.
            if (StringUtils.isNotBlank(getConferenceId())) {
                sb.append(delimiter).append("conference_id=").append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }

        } catch (UnsupportedEncodingException ignore) { }

        return sb.toString();
    }
}
