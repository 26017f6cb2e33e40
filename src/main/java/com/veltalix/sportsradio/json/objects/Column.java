/*
 * Holds one column's alignment, label, width and width type as read from JSON through Gson, with a
 * plain getter and setter for each; ColumnConfig keeps lists of these.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

class Column {
    @SerializedName("align")
    private String align;
    @SerializedName("label")
    private String label;
    @SerializedName("width")
    private Integer width;
    @SerializedName("width_type")
    private String widthType;

    public Column() {}

    public String getAlign() {
        return align;
    }

    public String getLabel() {
        return label;
    }

    public Integer getWidth() {
        return width;
    }

    public String getWidthType() {
        return widthType;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setWidthType(String widthType) {
        this.widthType = widthType;
    }
}
