/*
 * Appends seven optional filters to the common form body: score page, sport, league, conference id
 * and name, and a begin/end pair. toString starts from CommonRequest's output and adds each
 * non-blank value as an encoded pair in a fixed order. Two instances with equal fields therefore
 * always yield identical bodies.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class GamesRequest extends CommonRequest {

    /**
     * Every value, including beginMilli and endMilli, is a String. Nothing parses numbers or
     * checks ranges, so an end before the begin is passed through unchanged.
     */
    private String beginMilli, conferenceId, conferenceName, endMilli, leagueId, scorePage, sportId;

    private String getBeginMilli() {
        return beginMilli;
    }

    private String getConferenceId() {
        return conferenceId;
    }

    private String getConferenceName() {
        return conferenceName;
    }

    private String getEndMilli() {
        return endMilli;
    }

    private String getLeagueId() {
        return leagueId;
    }

    private String getScorePage() {
        return scorePage;
    }

    private String getSportId() {
        return sportId;
    }

    public void setBeginMilli(String beginMilli) {
        this.beginMilli = beginMilli;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public void setEndMilli(String endMilli) {
        this.endMilli = endMilli;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setScorePage(String scorePage) {
        this.scorePage = scorePage;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder(super.toString());

        try {
            // Chooses '&' only when the common fields produced text; each block below sets it to
            // '&' after writing its pair.
            String delimiter = sb.length() == 0 ? "" : "&";

            if (StringUtils.isNotBlank(getScorePage())) {
                sb.append(delimiter).append("score_page=").append(URLEncoder.encode(getScorePage(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getSportId())) {
                sb.append(delimiter).append("sport_id=").append(URLEncoder.encode(getSportId(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getLeagueId())) {
                sb.append(delimiter).append("league_id=").append(URLEncoder.encode(getLeagueId(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getConferenceId())) {
                sb.append(delimiter).append("conference_id=").append(URLEncoder.encode(getConferenceId(), "UTF-8"));
                delimiter = "&";
            }
            // Names are free text, so encoding matters here: "North & South" becomes
            // "North+%26+South", which keeps the ampersand from splitting the pair.
            if (StringUtils.isNotBlank(getConferenceName())) {
                sb.append(delimiter).append("conference_name=").append(URLEncoder.encode(getConferenceName(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getBeginMilli())) {
                sb.append(delimiter).append("begin_milli=").append(URLEncoder.encode(getBeginMilli(), "UTF-8"));
                delimiter = "&";
            }
            // end_milli is appended last and does not update the delimiter. begin_milli and
            // end_milli are checked separately, so either one can appear alone.
            if (StringUtils.isNotBlank(getEndMilli())) {
                sb.append(delimiter).append("end_milli=").append(URLEncoder.encode(getEndMilli(), "UTF-8"));
            }

        } catch (UnsupportedEncodingException ignore) { }

        return sb.toString();
    }
}
