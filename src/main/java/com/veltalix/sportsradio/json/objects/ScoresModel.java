/*
 * Extends the conference model with score pages, event sections and radio stations, all filled
 * from a ScoresModelInt. The constructor lets the superclass read the input, gives the three lists
 * empty values, then runs the overridden update, which calls the superclass update and overwrites
 * only the fields the input supplies. getSortedRadioStations orders a copy of the stations by
 * ratings held in the preferences.
 */
package com.veltalix.sportsradio.json.objects;

import com.veltalix.sportsradio.constants.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ScoresModel extends ConferencesModel {

	private Integer refreshPageIndex;
	private Integer scorePageIndex;
	private List<ScorePage> scorePages;
	private List<EventSection> sections;
	private List<RadioStation> globalRadioStations;
	
	public ScoresModel(ScoresModelInt scoremodelInt) {
		super(scoremodelInt);
		
		scorePages = new ArrayList<ScorePage>();
		sections = new ArrayList<EventSection>();
		globalRadioStations = new ArrayList<RadioStation>();
		
		update(scoremodelInt);
	}
	
	private void setGlobalRadioStations(List<RadioStation> globalRadioStations) {
		this.globalRadioStations = globalRadioStations;
	}
	
	private void setRefreshPageIndex(Integer refreshPageIndex) {
		this.refreshPageIndex = refreshPageIndex;
	}
	
	private void setScorePages(List<ScorePage> scorePages) {
		this.scorePages = scorePages;
	}
	
	private void setSections(List<EventSection> sections) {
		this.sections = sections;
	}
	
	/**
	 * A negative section or row returns null; otherwise both must be in range or List.get throws.
	 * A section of type 2 always yields its first event, whatever the row.
	 */
	public Event getEventAt(int section, int row) {
		
		if (section >= 0 && row >= 0) {
			EventSection sec = getSections().get(section);
			
			if (sec.getType() == 2) {
				
				return sec.getEventsList().get(0);
				
			} else {
				
				return sec.getEventsList().get(row);
			}
			
		} else {
			
			return null;
		}
	}
	
	public List<RadioStation> getGlobalRadioStations() {
		return globalRadioStations;
	}
	
	public Integer getRefreshPageIndex() {
		return refreshPageIndex;
	}
	
	public Integer getScorePageIndex() {
		return scorePageIndex;
	}
	
	public List<ScorePage> getScorePages() {
		return scorePages;
	}
	
	public List<EventSection> getSections() {
		return sections;
	}
	
	/**
	 * Copies only the list, so ratings set here land on the shared station objects. Stations rated
	 * "up" come first, unrated or other values next, "down" last; Collections.sort is stable, so
	 * each group keeps its order, e.g. [A down, B none, C up] becomes [C, B, A]. app_prefs must be
	 * non-null.
	 */
	public ArrayList<RadioStation> getSortedRadioStations(AppPreferences app_prefs) {
		
		HashMap<String, String> radioStationRatings = app_prefs.getRadioStationRatings();
		ArrayList<RadioStation> sortedRadioStations = new ArrayList<RadioStation>(globalRadioStations);
		for (RadioStation radioStation : sortedRadioStations) {
			
			if (radioStation.getId() != null) {
				
				// Ratings are keyed by the station id as a string; a station without an id is
				// reset to unrated.
				String ratingsKey = String.valueOf(radioStation.getId());
				radioStation.setRating(radioStationRatings.get(ratingsKey));
				
			} else {
				
				radioStation.setRating(null);
			}
		}
		
		Collections.sort(sortedRadioStations, new Comparator<RadioStation>() {
			@Override
			public int compare(RadioStation lhs, RadioStation rhs) {
				
				int leftRating = "up".equals(lhs.getRating()) ? 0 : "down".equals(lhs.getRating()) ? 2 : 1;
				int rightRating = "up".equals(rhs.getRating()) ? 0 : "down".equals(rhs.getRating()) ? 2 : 1;
				
				if (leftRating < rightRating) {
					return -1;
				} else if (leftRating > rightRating) {
					return 1;
				} else {
					return 0;
				}
			}
		});
		return sortedRadioStations;
	}
	
	public void setScorePageIndex(Integer scorePageIndex) {
		this.scorePageIndex = scorePageIndex;
	}
	
	@Override
	public void update(ScoresModelInt scoremodelInt) {
		super.update(scoremodelInt);
		
		if (scoremodelInt.getScorePageIndex() != null) {
			this.setScorePageIndex(scoremodelInt.getScorePageIndex());
		}
		if (scoremodelInt.getRefreshPageIndex() != null) {
			this.setRefreshPageIndex(scoremodelInt.getRefreshPageIndex());
		}
		if (scoremodelInt.getScorePages() != null) {
			this.setScorePages(scoremodelInt.getScorePages());
		}
		if (scoremodelInt.getSections() != null) {
			this.setSections(scoremodelInt.getSections());
		}
		if (scoremodelInt.getGlobalRadioStations() != null) {
			this.setGlobalRadioStations(scoremodelInt.getGlobalRadioStations());
		}
	}
}
