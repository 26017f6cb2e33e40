/*
 * Describes one page of scores, a header plus begin and end times in milliseconds, mapped by Gson;
 * the times are boxed Long, so a missing key leaves null.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

public class ScorePage {

	@SerializedName("begin_milli") private Long beginMilli;
	@SerializedName("end_milli") private Long endMilli;
	@SerializedName("header") private String header;
	
	public Long getBeginMilli() {
		return beginMilli;
	}
	
	public Long getEndMilli() {
		return endMilli;
	}
	
	public String getHeader() {
		return header;
	}
	
	public void setBeginMilli(Long beginMilli) {
		this.beginMilli = beginMilli;
	}
	
	public void setEndMilli(Long endMilli) {
		this.endMilli = endMilli;
	}
	
	public void setHeader(String header) {
		this.header = header;
	}
}
