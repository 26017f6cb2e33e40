/*
 * Holds one section of events read from JSON through Gson: a header label and time, a sport
 * display name, a type, a column layout and the events themselves. The section's ColumnConfig
 * describes the header and row columns used for its events. The constructor makes the event list
 * empty so that a section without events still gives a non-null list.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventSection {
    /**
     * Null when the JSON carries no column_config. ColumnConfig covers its own missing lists, but
     * callers still need to check this reference for null.
     */
    @SerializedName("column_config")
    private ColumnConfig columnConfig;
    @SerializedName("datetime_format")
    private String datetimeFormat;
    @SerializedName("header_datetime")
    private Long headerDatetime;
    @SerializedName("header_label")
    private String headerLabel;
    @SerializedName("sport_display_name")
    private String sportDisplayName;
    @SerializedName("type")
    private Integer type;
    @SerializedName("events")
    private List<Event> eventsList;

    /**
     * Gson calls this no-argument constructor first, so eventsList stays an empty list when the
     * JSON has no events key.
     */
    public EventSection() {
        eventsList = new ArrayList<>();
    }

    public ColumnConfig getColumnConfig() {
        return columnConfig;
    }

    public String getDatetimeFormat() {
        return datetimeFormat;
    }

    public List<Event> getEventsList() {
        return eventsList;
    }

    public Long getHeaderDatetime() {
        return headerDatetime;
    }

    public String getHeaderLabel() {
        return headerLabel;
    }

    public String getSportDisplayName() {
        return sportDisplayName;
    }

    public Integer getType() {
        return type;
    }

    public void setColumnConfig(ColumnConfig columnConfig) {
        this.columnConfig = columnConfig;
    }

    public void setDatetimeFormat(String datetimeFormat) {
        this.datetimeFormat = datetimeFormat;
    }

    /**
     * Accepts null, which replaces the empty default list, so getEventsList can return null after
     * this call.
     */
    public void setEventsList(List<Event> eventsList) {
        this.eventsList = eventsList;
    }

    public void setHeaderDatetime(Long headerDatetime) {
        this.headerDatetime = headerDatetime;
    }

    public void setHeaderLabel(String headerLabel) {
        this.headerLabel = headerLabel;
    }

    public void setSportDisplayName(String sportDisplayName) {
        this.sportDisplayName = sportDisplayName;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
