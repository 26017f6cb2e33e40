package com.veltalix.sportsradio.json.objects;

import e4.c_2;

/**
 * beginMilli and endMilli are boxed and stay null until set, so unboxing them unchecked throws
 * NullPointerException.
 */
public class ScorePage {

	@c_2("begin_milli") private Long beginMilli;
	@c_2("end_milli") private Long endMilli;
	@c_2("header") private String header;
	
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
