package com.veltalix.sportsradio.json.objects;

import e4.c_2;

/**
 * Each field is keyed by the name in its annotation. Scores stay strings, so a non-numeric value
 * passes through unparsed.
 */
public class Period {

	@c_2("home_score") private String homeScore;
	@c_2("name") private String name;
	@c_2("visitor_score") private String visitorScore;
	
	public String getHomeScore() {
		return homeScore;
	}
	
	public String getName() {
		return name;
	}
	
	public String getVisitorScore() {
		return visitorScore;
	}
	
	public void setHomeScore(String homeScore) {
		this.homeScore = homeScore;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setVisitorScore(String visitorScore) {
		this.visitorScore = visitorScore;
	}
}
