package com.veltalix.sportsradio.json.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the filter choices and the selected index taken from a scores, standings or teams model.
 */
public class ConferencesModel {
    private Integer filterIndex;
    private List<Filter> filters;

    ConferencesModel(final ScoresModelInt smi) {
        filters = new ArrayList<>();
        update(smi);
    }

    /**
     * Only non-null values overwrite, so an update with a missing index or missing filters keeps
     * the previous ones.
     */
    void update(final ScoresModelInt smi) {
        if (smi.getFilterIndex() != null) {
            setFilterIndex(smi.getFilterIndex());
        }
        if (smi.getFilters() != null) {
            setFilters(smi.getFilters());
        }
    }

    ConferencesModel(final StandingsModelInt smi) {
        filters = new ArrayList<>();
        update(smi);
    }

    void update(final StandingsModelInt smi) {
        if (smi.getFilterIndex() != null) {
            setFilterIndex(smi.getFilterIndex());
        }
        if (smi.getFilters() != null) {
            setFilters(smi.getFilters());
        }
    }

    ConferencesModel(final TeamsModelInt tmi) {
        filters = new ArrayList<>();
        update(tmi);
    }

    void update(final TeamsModelInt tmi) {
        if (tmi.getFilterIndex() != null) {
            setFilterIndex(tmi.getFilterIndex());
        }
        if (tmi.getFilters() != null) {
            setFilters(tmi.getFilters());
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up here.
     */
    private void setFilters(final List<Filter> f) {
        filters = f;
    }

    /**
     * A missing index reads as -1, and that -1 is then stored.
     */
    public Integer getFilterIndex() {
        if (filterIndex == null) {
            filterIndex = -1;
        }
        return filterIndex;
    }

    public List<Filter> getFilters() {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        return filters;
    }

    public Filter getSelectedFilter() {
        Filter ret = null;
        // This reads the field directly, so a null index means no selection. filters is never null
        // here because every constructor sets it and setFilters only receives non-null lists.
        if (filterIndex != null && filterIndex >= 0 && filterIndex < filters.size()) {
            ret = filters.get(filterIndex);
        }
        return ret;
    }

    public void setFilterIndex(final Integer i) {
        filterIndex = i;
    }
}
