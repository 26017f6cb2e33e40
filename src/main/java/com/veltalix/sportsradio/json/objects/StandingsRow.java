/*
 * One row of a standings table with a type, its column values and child rows of the same class, so
 * a table forms a tree.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StandingsRow {
	
	@SerializedName("type")private String type;
	/**
	 * An absent key leaves these as empty lists, since Gson builds the object through its implicit
	 * no-argument constructor.
	 */
	@SerializedName("col_values") private List<String> colValues = new ArrayList<String>();
	@SerializedName("rows") private List<StandingsRow> rows = new ArrayList<StandingsRow>();
	
	public List<String> getColValues() {
		return colValues;
	}
	public List<StandingsRow> getRows() {
		return rows;
	}
	public String getType() {
		return type;
	}
	public void setColValues(List<String> colValues) {
		this.colValues = colValues;
	}
	public void setRows(List<StandingsRow> rows) {
		this.rows = rows;
	}
	public void setType(String type) {
		this.type = type;
	}
}
