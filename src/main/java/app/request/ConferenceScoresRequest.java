/*
 * Extends the common form body with three optional identifiers, appended after the shared fields
 * in the order sport_id, league_id, conference_id. Each is URL-encoded and left out when blank.
 * With nothing set at all, the body is an empty string.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class ConferenceScoresRequest extends CommonRequest {

    private String conferenceId, leagueId, sportId;

    private String getConferenceId() {
        return conferenceId;
    }

    private String getLeagueId() {
        return leagueId;
    }

    private String getSportId() {
        return sportId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder(super.toString());

        try {
            // An empty common body means the first appended pair needs no '&'. For example, only
            // sportId "7" gives "sport_id=7", but with uuid "x" also set the body is
            // "uuid=x&sport_id=7".
            String delimiter = sb.length() == 0 ? "" : "&";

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
            }

        } catch (UnsupportedEncodingException ignore) { }

        return sb.toString();
    }
}
