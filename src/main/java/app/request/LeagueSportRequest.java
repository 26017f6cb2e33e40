/*
 * Extends the common form body with a sport id and a league id, appended in that order when
 * non-blank, each URL-encoded. The delimiter starts as '&' only if the shared fields wrote
 * something.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class LeagueSportRequest extends CommonRequest {

    private String leagueId, sportId;

    private String getLeagueId() {
        return leagueId;
    }

    private String getSportId() {
        return sportId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    @Override
    public String toString(){
        // With only leagueId "3" set and no common fields, the output is "league_id=3"; also
        // setting sportId "1" gives "sport_id=1&league_id=3".
        StringBuilder sb = new StringBuilder(super.toString());

        try {
            String delimiter = sb.length() == 0 ? "" : "&";

            if (StringUtils.isNotBlank(getSportId())) {
                sb.append(delimiter).append("sport_id=").append(URLEncoder.encode(getSportId(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getLeagueId())) {
                sb.append(delimiter).append("league_id=").append(URLEncoder.encode(getLeagueId(), "UTF-8"));
            }

        } catch (UnsupportedEncodingException ignore) { }

        return sb.toString();
    }
}
