/*
 * Keeps a filter list and the index of the selected filter, copied from a scores, standings or
 * teams model. Each constructor starts with an empty list and then runs the matching update
 * overload. Every update copies only the values that are non-null, so a later partial update keeps
 * the earlier ones. getSelectedFilter resolves the stored index against the stored list.
 */
package com.veltalix.sportsradio.json.objects;

import java.util.ArrayList;
import java.util.List;

public class ConferencesModel {
    private Integer filterIndex;
    private List<Filter> filters;

    ConferencesModel(final ScoresModelInt scoresModelInt) {
        filters = new ArrayList<>();
        update(scoresModelInt);
    }

    /**
     * A null index or list in the source leaves the current value in place, so an update that
     * carries only filters keeps the index chosen before.
     */
    void update(final ScoresModelInt scoresModelInt) {
        if (scoresModelInt.getFilterIndex() != null) {
            setFilterIndex(scoresModelInt.getFilterIndex());
        }
        if (scoresModelInt.getFilters() != null) {
            setFilters(scoresModelInt.getFilters());
        }
    }

    ConferencesModel(final StandingsModelInt standingsModelInt) {
        filters = new ArrayList<>();
        update(standingsModelInt);
    }

    void update(final StandingsModelInt standingsModelInt) {
        if (standingsModelInt.getFilterIndex() != null) {
            setFilterIndex(standingsModelInt.getFilterIndex());
        }
        if (standingsModelInt.getFilters() != null) {
            setFilters(standingsModelInt.getFilters());
        }
    }

    ConferencesModel(final TeamsModelInt teamsModelInt) {
        filters = new ArrayList<>();
        update(teamsModelInt);
    }

    void update(final TeamsModelInt teamsModelInt) {
        if (teamsModelInt.getFilterIndex() != null) {
            setFilterIndex(teamsModelInt.getFilterIndex());
        }
        if (teamsModelInt.getFilters() != null) {
            setFilters(teamsModelInt.getFilters());
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getFilters and
     * getSelectedFilter.
     */
    private void setFilters(final List<Filter> filters) {
        this.filters = filters;
    }

    /**
     * A missing index is replaced by -1 and stored, so after this call getSelectedFilter also sees
     * -1 and returns null.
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
        // The index must fall within the list. With two filters, index 1 returns the second one,
        // while index 2 or -1 returns null.
        if (filterIndex != null && filterIndex >= 0 && filterIndex < filters.size()) {
            ret = filters.get(filterIndex);
        }
        return ret;
    }

    public void setFilterIndex(final Integer filterIndex) {
        this.filterIndex = filterIndex;
    }
}
