/*
 * Adds a teams value and sport, league and conference ids to the common form body, appending them
 * in that order when non-blank, each URL-encoded. It emits the same keys in the same order as
 * TeamsRequest, so the two produce identical bodies for equal field values.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class TeamListRequest extends CommonRequest{

    /**
     * teams is a single string, so any list must be joined by the caller. Separators such as
     * commas are percent-encoded on the way out.
     */
    private String conferenceId, leagueId, sportId, teams;

    private String getConferenceId() {
        return conferenceId;
    }

    private String getLeagueId() {
        return leagueId;
    }

    private String getSportId() {
        return sportId;
    }

    private String getTeams() {
        return teams;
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

    public void setTeams(String teams) {
        this.teams = teams;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder(super.toString());

        try {
            // teams "4" and sportId "1" after common body "uuid=x" give
            // "uuid=x&teams=4&sport_id=1".
            String delimiter = sb.length() == 0 ? "" : "&";

            if (StringUtils.isNotBlank(getTeams())) {
                sb.append(delimiter).append("teams=").append(URLEncoder.encode(getTeams(), "UTF-8"));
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
            }

        } catch (UnsupportedEncodingException ignore) { }

        return sb.toString();
    }
}
