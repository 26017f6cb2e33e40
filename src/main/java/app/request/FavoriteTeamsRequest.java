/*
 * Adds a team list, a score page and a conference id to the common form body, in the key order
 * favTeams, score_page, conference_id. Blank values are skipped and each kept value is
 * URL-encoded, so the result stays one form string that the base class measures and writes.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class FavoriteTeamsRequest extends CommonRequest {

    private String conferenceId, favTeams, scorePage;

    private String getConferenceId() {
        return conferenceId;
    }

    private String getFavTeams() {
        return favTeams;
    }

    private String getScorePage() {
        return scorePage;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setFavTeams(String favTeams) {
        this.favTeams = favTeams;
    }

    public void setScorePage(String scorePage) {
        this.scorePage = scorePage;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder(super.toString());

        try {
            String delimiter = sb.length() == 0 ? "" : "&";

            // favTeams is sent as one encoded value; a comma-separated "1,2" becomes
            // "favTeams=1%2C2", because URLEncoder escapes commas.
            if (StringUtils.isNotBlank(getFavTeams())) {
                sb.append(delimiter).append("favTeams=").append(URLEncoder.encode(getFavTeams(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getScorePage())) {
                sb.append(delimiter).append("score_page=").append(URLEncoder.encode(getScorePage(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getConferenceId())) {
                sb.append(delimiter).append("conference_id=").append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }


        } catch (UnsupportedEncodingException ignore) { }

        return sb.toString();
    }
}
