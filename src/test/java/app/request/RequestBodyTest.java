/*
 * Checks the form bodies of the request classes built on CommonRequest. body() sets uuid and
 * tz_name, fills every own setter by reflection, writes the body, and checks its length and
 * content type; the test then compares the text with the expected form-encoded string. Blank
 * values are left out, so tz_name (one space) never appears, and neither does the alphabetically
 * first own setter, which gets two spaces.
 */
package app.request;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

import okio.Buffer;

import org.junit.Test;

public class RequestBodyTest {

    /**
     * Each own setter gets its name plus " 1", except the alphabetically first, which stays blank
     * and must be left out.
     */
    private static String body(CommonRequest request) throws Exception {
        request.setUuid("u-1");
        request.setTzName(" ");
        // getDeclaredMethods returns only the class's own methods, in no fixed order, so sorting
        // by name keeps index 0 on the same setter every run.
        Method[] setters = Arrays.stream(request.getClass().getDeclaredMethods())
                .filter(m -> m.getName().startsWith("set"))
                .sorted(Comparator.comparing(Method::getName)).toArray(Method[]::new);
        for (int i = 0; i < setters.length; i++) {
            // invoke passes a String, so each own setter must take a single String. The value
            // "PushNotifications 1" is written as PushNotifications+1 by the form encoding.
            setters[i].invoke(request, i == 0 ? "  " : setters[i].getName().substring(3) + " 1");
        }
        Buffer sink = new Buffer();
        request.writeTo(sink);
        // The number of bytes written must equal what contentLength reports.
        assertEquals(request.contentLength(), sink.size());
        assertEquals("application/x-www-form-urlencoded;charset=UTF-8", request.contentType().toString());
        return sink.readUtf8();
    }

    @Test
    public void eachRequestFormEncodesItsFieldsLeavingBlankOnesOut() throws Exception {
        String push = "u-1&device_type=DeviceType+1&push_notifications=PushNotifications+1&followed_teams=FollowedTeams+1";
        // Fields follow each class's own order, not the setters' alphabetical order, and uuid
        // comes first in every expected body.
        assertEquals("uuid=" + push, body(new PushTeamsRequest()));
        assertEquals("uuid=u-1&enroll=Enroll+1&user_type=UserType+1&push_notifications=PushNotifications+1"
                + "&followed_teams=FollowedTeams+1", body(new AccountRequest()));
        assertEquals("uuid=u-1&sport_id=SportId+1&league_id=LeagueId+1", body(new ConferenceScoresRequest()));
        assertEquals("uuid=u-1&favTeams=FavTeams+1&score_page=ScorePage+1", body(new FavoriteTeamsRequest()));
        assertEquals("uuid=u-1&score_page=ScorePage+1&sport_id=SportId+1&league_id=LeagueId+1"
                + "&conference_id=ConferenceId+1&conference_name=ConferenceName+1&end_milli=EndMilli+1",
                body(new GamesRequest()));
        assertEquals("uuid=u-1&sport_id=SportId+1", body(new LeagueSportRequest()));
        assertEquals("uuid=u-1&radio_station_id=RadioStationId+1&rating=Rating+1", body(new RadioRequest()));
        assertEquals("uuid=u-1&favTeams=FavTeams+1&end_milli=EndMilli+1&conference_id=ConferenceId+1",
                body(new ScheduleRequest()));
        assertEquals("uuid=u-1&score_page=ScorePage+1&sport_id=SportId+1&league_id=LeagueId+1",
                body(new ScoresRequest()));
        String teams = "uuid=u-1&teams=Teams+1&sport_id=SportId+1&league_id=LeagueId+1";
        assertEquals(teams, body(new TeamListRequest()));
        assertEquals(teams, body(new TeamsRequest()));
    }
}
