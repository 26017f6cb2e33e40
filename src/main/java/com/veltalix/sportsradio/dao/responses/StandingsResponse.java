/*
 * Gson fills this class from a standings reply through its SerializedName keys, and StandingsModel
 * reads the filter index, filters and rows through StandingsModelInt. getTtl is not part of that
 * interface and is read by the caller on its own.
 */
package com.veltalix.sportsradio.dao.responses;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.StandingsModelInt;
import com.veltalix.sportsradio.json.objects.StandingsRow;

import java.util.List;

/**
 * A standings reply: the conference filters and, for a conference, its rows. ttl is in seconds.
 */
public class StandingsResponse implements StandingsModelInt {

    @SerializedName("filter_index") private Integer filterIndex;
    @SerializedName("filters") private List<Filter> filters;
    @SerializedName("rows") private List<StandingsRow> rows;
    /**
     * A key missing from the reply leaves its field null, so getTtl can return null as well as the
     * list getters.
     */
    @SerializedName("ttl") private Long ttl;

    public Long getTtl() {
        return ttl;
    }

    @Override
    public Integer getFilterIndex() {
        return filterIndex;
    }

    @Override
    public List<Filter> getFilters() {
        return filters;
    }

    @Override
    public List<StandingsRow> getRows() {
        return rows;
    }
}
