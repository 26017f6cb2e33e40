package com.veltalix.sportsradio.json.objects;

import java.util.List;

/**
 * What ScoresModel reads from a scores reply. A null part means "keep the current one".
 */
public interface ScoresModelInt {

    Integer getFilterIndex();

    List<Filter> getFilters();

    Integer getScorePageIndex();

    Integer getRefreshPageIndex();

    List<ScorePage> getScorePages();

    List<EventSection> getSections();

    List<RadioStation> getGlobalRadioStations();
}
