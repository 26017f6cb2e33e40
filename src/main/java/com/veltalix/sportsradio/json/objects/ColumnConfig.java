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
     * Every derived getter walks the list in column order, so index i of the aligns, labels,
     * widths and width types describes the same column.
     */
    public List<String> getHeaderAligns() {
        List<String> lA = new ArrayList<>();
        // A null column list gives an empty result, never null. Individual entries can still be
        // null when a column lacks that field.
        if (headerColumnsList != null) {
            for (Column h : headerColumnsList) {
                lA.add(h.getAlign());
            }
        }
        return lA;
    }

    /**
     * Unlike the derived getters, this returns the stored list itself, which may be null.
     */
    public List<Column> getHeaderColumnsList() {
        return headerColumnsList;
    }

    public List<String> getHeaderLabels() {
        List<String> lL = new ArrayList<>();
        if (headerColumnsList != null) {
            for (Column h : headerColumnsList) {
                lL.add(h.getLabel());
            }
        }
        return lL;
    }

    public List<String> getHeaderWidthTypes() {
        List<String> lWT= new ArrayList<>();
        if (headerColumnsList != null) {
            for (Column h : headerColumnsList) {
                lWT.add(h.getWidthType());
            }
        }
        return lWT;
    }

    public List<Integer> getHeaderWidths() {
        List<Integer> lW= new ArrayList<>();
        if (headerColumnsList != null) {
            for (Column h : headerColumnsList) {
                // A missing width is added as a null element, so callers unboxing to int must
                // check each entry first.
                lW.add(h.getWidth());
            }
        }
        return lW;
    }

    public List<String> getRowAligns() {
        List<String> lA = new ArrayList<>();
        if (rowColumnsList != null) {
            for (Column r : rowColumnsList) {
                lA.add(r.getAlign());
            }
        }
        return lA;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<Column> getRowColumnsList() {
        return rowColumnsList;
    }

    public List<String> getRowWidthTypes() {
        List<String> lWT = new ArrayList<>();
        if (rowColumnsList != null) {
            for (Column r : rowColumnsList) {
                lWT.add(r.getWidthType());
            }
        }
        return lWT;
    }

    public List<Integer> getRowWidths() {
        List<Integer> lW = new ArrayList<>();
        if (rowColumnsList != null) {
            for (Column r : rowColumnsList) {
                lW.add(r.getWidth());
            }
        }
        return lW;
    }

    public void setHeaderColumnsList(List<Column> headerColumnsList) {
        this.headerColumnsList = headerColumnsList;
    }

    public void setRowColumnsList(List<Column> rowColumnsList) {
        this.rowColumnsList = rowColumnsList;
    }
}
