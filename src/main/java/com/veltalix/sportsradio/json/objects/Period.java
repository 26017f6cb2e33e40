/*
 * Holds one period's name with the home and visitor scores, mapped by Gson from snake_case JSON
 * keys and kept as the strings received, not parsed to numbers.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

public class Period {

	@SerializedName("home_score") private String homeScore;
	@SerializedName("name") private String name;
	@SerializedName("visitor_score") private String visitorScore;
	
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
