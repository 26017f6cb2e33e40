package com.veltalix.sportsradio.json.objects;

import java.util.List;

/**
 * What ConferencesModel reads from a standings reply.
 */
public interface StandingsModelInt {

    Integer getFilterIndex();

    List<Filter> getFilters();

    List<StandingsRow> getRows();
}
