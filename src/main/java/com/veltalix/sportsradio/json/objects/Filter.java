/*
 * Holds one filter's id and display name read from JSON; ConferencesModel keeps a list of these
 * and picks one by index.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

public class Filter {
    /**
     * Private constants that name the JSON keys; they work as SerializedName values because
     * annotation arguments must be compile-time constants.
     */
    private static final String FILTER_ID = "filter_id";
    private static final String FILTER_NAME = "name";

    @SerializedName(FILTER_ID)
    private Integer filterId;
    @SerializedName(FILTER_NAME)
    private String name;

    public Integer getFilterId() {
        return filterId;
    }

    public String getName() {
        return name;
    }

    public void setFilterId(final Integer filterId) {
        this.filterId = filterId;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
