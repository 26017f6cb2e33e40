package com.veltalix.sportsradio.json.objects;

import java.util.List;

/**
 * What LeaguesModel reads from a league list.
 */
public interface LeaguesModelInt {

    Integer getLeagueIndex();

    List<League> getLeagues();
}
