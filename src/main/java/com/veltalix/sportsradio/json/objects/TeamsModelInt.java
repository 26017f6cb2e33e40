package com.veltalix.sportsradio.json.objects;

import java.util.List;

/**
 * What ConferencesModel reads from a teams reply.
 */
public interface TeamsModelInt {

    Integer getFilterIndex();

    List<Filter> getFilters();

    List<TeamSection> getTeamSections();

    List<RadioStation> getGlobalRadioStations();
}
