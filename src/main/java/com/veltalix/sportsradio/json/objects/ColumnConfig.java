/*
 * Holds the header and row column lists of a table layout, filled from JSON. It offers getters
 * that turn either list into parallel lists of one attribute each, such as alignments or widths.
 * These getters return an empty list instead of failing when the source list is absent.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ColumnConfig {
    @SerializedName("header_columns")
    private List<Column> headerColumnsList;
    @SerializedName("row_columns")
    private List<Column> rowColumnsList;

    /**
     * Builds a new list each call, one entry per header column in list order, so index i of every
     * header projection describes the same column; a null source list yields an empty list.
     */
    public List<String> getHeaderAligns() {
        List<String> aligns = new ArrayList<>();
        if (headerColumnsList != null) {
            for (Column h : headerColumnsList) {
                aligns.add(h.getAlign());
            }
        }
        return aligns;
    }

    /**
     * Unlike the projection getters, this returns the stored list itself, which is null when the
     * JSON had no header columns.
     */
    public List<Column> getHeaderColumnsList() {
        return headerColumnsList;
    }

    public List<String> getHeaderLabels() {
        List<String> labels = new ArrayList<>();
        if (headerColumnsList != null) {
            for (Column h : headerColumnsList) {
                labels.add(h.getLabel());
            }
        }
        return labels;
    }

    public List<String> getHeaderWidthTypes() {
        List<String> widthTypes= new ArrayList<>();
        if (headerColumnsList != null) {
            for (Column h : headerColumnsList) {
                widthTypes.add(h.getWidthType());
            }
        }
        return widthTypes;
    }

    /**
     * An entry is null where that column had no width, so callers that unbox to int must check
     * each element.
     */
    public List<Integer> getHeaderWidths() {
        List<Integer> widths= new ArrayList<>();
        if (headerColumnsList != null) {
            for (Column h : headerColumnsList) {
                widths.add(h.getWidth());
            }
        }
        return widths;
    }

    public List<String> getRowAligns() {
        List<String> aligns = new ArrayList<>();
        if (rowColumnsList != null) {
            for (Column r : rowColumnsList) {
                aligns.add(r.getAlign());
            }
        }
        return aligns;
    }

    /**
     * Returns the stored list as is, so it can be null; getRowAligns and the other row projections
     * fall back to an empty list instead.
     */
    public List<Column> getRowColumnsList() {
        return rowColumnsList;
    }

    public List<String> getRowWidthTypes() {
        List<String> widthTypes = new ArrayList<>();
        if (rowColumnsList != null) {
            for (Column r : rowColumnsList) {
                widthTypes.add(r.getWidthType());
            }
        }
        return widthTypes;
    }

    public List<Integer> getRowWidths() {
        List<Integer> widths = new ArrayList<>();
        if (rowColumnsList != null) {
            for (Column r : rowColumnsList) {
                widths.add(r.getWidth());
            }
        }
        return widths;
    }

    public void setHeaderColumnsList(List<Column> headerColumnsList) {
        this.headerColumnsList = headerColumnsList;
    }

    public void setRowColumnsList(List<Column> rowColumnsList) {
        this.rowColumnsList = rowColumnsList;
    }
}
