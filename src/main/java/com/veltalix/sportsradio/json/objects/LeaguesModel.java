/*
 * Keeps a sport's leagues in three lists (new, main and other) and one flat selection index that
 * counts through the new leagues first, then main, then other. A model comes from build, which
 * parses league strings, or from the LeaguesModelInt constructor; both put every league into the
 * main list first and, given preferences, call updateLeaguesList. That step splits the leagues
 * into main and other by the "leagueId|sportId" keys in the stored sort array, recomputes the flat
 * index and returns the sort array, which is written back to the preferences. The index must be
 * set before that step, since it is read there to find the selected league.
 */
package com.veltalix.sportsradio.json.objects;

import com.veltalix.sportsradio.constants.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaguesModel {

	private Integer leagueIndex;
	private List<League> mainLeaguesList;
	private List<League> otherLeaguesList;
	/**
	 * Leagues whose isNew flag is "Y"; update also adds each of them to mainLeaguesList, so a new
	 * league sits both here and in the main or other list.
	 */
	private List<League> newLeaguesList;
	
	public LeaguesModel() {
		
		this.mainLeaguesList = new ArrayList<League>();
		this.newLeaguesList = new ArrayList<League>();
		this.otherLeaguesList = new ArrayList<League>();
	}
	
	public void addMainLeague(League league) {
		this.mainLeaguesList.add(league);
	}
	
	public void addOtherLeague(League league) {
		this.otherLeaguesList.add(league);
	}
	
	public void addMainLeague(League league, int index) {
		this.mainLeaguesList.add(index, league);
	}
	
	public void addOtherLeague(League league, int index) {
		this.otherLeaguesList.add(index, league);
	}
	
	public LeaguesModel(LeaguesModelInt leaguesModelInt, AppPreferences app_prefs) {
		this();
		update(leaguesModelInt, app_prefs);
	}
	
	/**
	 * Parses each string with League.build into the main list in array order and selects the one
	 * whose league and sport ids both match; if several match, the last wins. leagueId and sportId
	 * must be non-null when the array has entries, because equals is called on them. A null or
	 * empty array gives an empty model with no selection and leaves the preferences untouched.
	 */
	public static LeaguesModel build(String[] leaguesArray, Integer leagueId, Integer sportId, AppPreferences app_prefs) {
		
		LeaguesModel leaguesModel = new LeaguesModel();
		
		if (leaguesArray != null && leaguesArray.length > 0) {
			
			int arrayIndex = 0;
			
			for (String leagueString : leaguesArray) {
				
				League league = League.build(leagueString);
				
				if (leagueId.equals(league.getLeagueId()) && sportId.equals(league.getSportId())) {
					
					// No new leagues exist yet, so section 0 makes arrayIndex a plain index into
					// the main list, which updateLeaguesList then reads.
					leaguesModel.setSelectedLeague(0, arrayIndex);
				}
				
				leaguesModel.getMainLeaguesList().add(league);
				
				arrayIndex++;
			}
			
			if (app_prefs != null) {
				
				ArrayList<ArrayList<String>> updatedSortArrayList = leaguesModel.updateLeaguesList((ArrayList)leaguesModel.getMainLeaguesList(), app_prefs.getLeagueSortArray());
				app_prefs.setLeagueSortArray(updatedSortArrayList);
			}
		}
		return leaguesModel;
	}
	
	/**
	 * Returns null instead of throwing for an index at or past the end; a negative index still
	 * reaches List.get and throws IndexOutOfBoundsException.
	 */
	private League getMainLeagueAtIndex(int index) {
		
		if (mainLeaguesList == null || index >= mainLeaguesList.size()) {
			
			return null;
			
		} else {
			
			return mainLeaguesList.get(index);
		}
	}
	
	private League getOtherLeagueAtIndex(int index) {
		
		if (otherLeaguesList == null || index >= otherLeaguesList.size()) {
			
			return null;
			
		} else {
			
			return otherLeaguesList.get(index);
		}
	}
	
	private void setLeagueIndex(Integer leagueIndex) {
		this.leagueIndex = leagueIndex;
	}
	
	private void setMainLeaguesList(List<League> mainLeaguesList) {
		this.mainLeaguesList = mainLeaguesList == null ? new ArrayList<League>() : mainLeaguesList;
	}
	
	private void setOtherLeaguesList(List<League> otherLeaguesList) {
		this.otherLeaguesList = otherLeaguesList == null ? new ArrayList<League>() : otherLeaguesList;
	}
	
	/**
	 * Only non-null parts of the input overwrite the model: a missing index keeps the current one,
	 * and a missing league list keeps all three lists as they are.
	 */
	private void update(LeaguesModelInt leaguesModelInt, AppPreferences app_prefs) {
		
		if (leaguesModelInt.getLeagueIndex() != null) {
			this.setLeagueIndex(leaguesModelInt.getLeagueIndex());
		}
		
		if (leaguesModelInt.getLeagues() != null) {
			this.mainLeaguesList.clear();
			this.newLeaguesList.clear();
			for (League league : leaguesModelInt.getLeagues()) {
				this.mainLeaguesList.add(league);
				if ("Y".equalsIgnoreCase(league.getIsNew())) {
					newLeaguesList.add(league);
				}
			}
		}
		
		if (app_prefs != null) {
			
			ArrayList<ArrayList<String>> updatedSortArrayList = updateLeaguesList((ArrayList)mainLeaguesList, app_prefs.getLeagueSortArray());
			app_prefs.setLeagueSortArray(updatedSortArrayList);
		}
	}
	
	/**
	 * Matched main keys come first in stored order, then matched other keys; keys with no league
	 * are removed from the stored lists, and leagues no key names are appended to main or other by
	 * their isMainLeague flag, with their keys appended too. The inner sort lists are changed in
	 * place and returned inside a new outer list.
	 */
	private ArrayList<ArrayList<String>> updateLeaguesList(
			ArrayList<League> leaguesList, ArrayList<ArrayList<String>> sortArrayList) {
		
		// Without exactly two inner lists it returns null before touching the model, so the caller
		// stores null as the sort array while leagues and index stay as they were.
		if (leaguesList == null || sortArrayList == null || sortArrayList.size() != 2) {
			return null;
		}
		
		ArrayList<ArrayList<String>> updatedSortArrayList = new ArrayList<ArrayList<String>>();
		
		ArrayList<League> unknownLeagues = (ArrayList<League>) leaguesList.clone();
		// With no selection (-1) no league matches idSport, and the index stays -1.
		League selectedLeague = getLeagueIndex() > -1 ? leaguesList.get(getLeagueIndex()) : null;
		String idSport = selectedLeague != null ? selectedLeague.getLeagueId() + "|" + selectedLeague.getSportId() : "";
		ArrayList<League> mainList = new ArrayList<League>();
		ArrayList<League> otherList = new ArrayList<League>();
		ArrayList<String> mainSortList = sortArrayList.get(0);
		ArrayList<String> otherSortList = sortArrayList.get(1);
		
		ArrayList<String> removeList = new ArrayList<String>();

		int selectedIndex = -1;
		boolean isSelectedInMain = false;
		
//		Get stored Main Leagues with id Main
		for (String idString : mainSortList) {
			
			League mainLeague = null;
			
			for (League league : unknownLeagues) {
				
				String idLeague = "" + league.getLeagueId() + "|" + league.getSportId();
				if (idString.equals(idLeague)) {
					
					mainLeague = league;
					break;
				}
			}
			
			if (mainLeague == null) {
				
				removeList.add(idString);
				
			} else {
				
				mainList.add(mainLeague);
				// Striking out the match means a key stored in both sort lists puts its league in
				// main only, and the other list's copy of that key is dropped below.
				unknownLeagues.remove(mainLeague);
				String idMainLeague = "" + mainLeague.getLeagueId() + "|" + mainLeague.getSportId();
				if (idSport.equals(idMainLeague)) {
										
					selectedIndex = mainList.size() - 1;
					isSelectedInMain = true;
				}
			}
		}
		
		// Stale keys are removed only after the loop, since removing from mainSortList while
		// iterating it would throw ConcurrentModificationException.
		mainSortList.removeAll(removeList);
		removeList.clear();
		
//		Get stored Others Leagues with id Others
		for (String idString : otherSortList) {
			
			League otherLeague = null;
			
			for (League league : unknownLeagues) {
				
				String idLeague = "" + league.getLeagueId() + "|" + league.getSportId();
				if (idString.equals(idLeague)) {
					
					otherLeague = league;
					break;
				}
			}
			
			if (otherLeague == null) {
				
				removeList.add(idString);
				
			} else {
				
				otherList.add(otherLeague);
				unknownLeagues.remove(otherLeague);
				String idOtherLeague = "" + otherLeague.getLeagueId() + "|" + otherLeague.getSportId();
				if (idSport.equals(idOtherLeague)) {
										
					selectedIndex = otherList.size() - 1;
					isSelectedInMain = false;
				}
			}
		}
		
		otherSortList.removeAll(removeList);
		removeList.clear();
		
//		New Leagues
		for (League league : unknownLeagues) {
			
			// Only a flag equal to "Y", ignoring case, sends an unsorted league to main; any other
			// value, null included, sends it to other.
			if ("Y".equalsIgnoreCase(league.getIsMainLeague())) {
				
				mainList.add(league);
				String idNewLeague = "" + league.getLeagueId() + "|" + league.getSportId();
				mainSortList.add(idNewLeague);
				
				if (idSport.equals(idNewLeague)) {
										
					selectedIndex = mainList.size() - 1;
					isSelectedInMain = true;
				}
				
			} else {
				
				otherList.add(league);
				String idNewLeague = "" + league.getLeagueId() + "|" + league.getSportId();
				otherSortList.add(idNewLeague);
				if (idSport.equals(idNewLeague)) {
										
					selectedIndex = otherList.size() - 1;
					isSelectedInMain = false;
				}
			}
		}
		
		// Other leagues follow main ones in the flat index, so an index in the other list is
		// offset by the final main list size, counted after new leagues were appended.
		if (!isSelectedInMain && selectedIndex > -1) {
			
			selectedIndex = selectedIndex + mainList.size();
		}
		
//		Set the selected index and the sorted Main and Other Leagues Lists
		this.setLeagueIndex(selectedIndex > -1 ? selectedIndex +getNewLeaguesList().size() : -1);
		this.setMainLeaguesList(mainList);
		this.setOtherLeaguesList(otherList);
//		return new League Sort Array
		
		updatedSortArrayList.add(mainSortList);
		updatedSortArrayList.add(otherSortList);
		
		return updatedSortArrayList;
	}
	
	public Integer getLeagueIndex() {
		
		if (leagueIndex == null) {
			
			leagueIndex = -1;
		}
		
		return leagueIndex;
	}
	
	public List<League> getMainLeaguesList() {
		return mainLeaguesList;
	}

	public List<League> getNewLeaguesList() {
		return newLeaguesList;
	}

	/**
	 * After update a league flagged new is also held in main or other, so it is counted twice
	 * here.
	 */
	public int getNumberOfLeagues() {
		
		int numberOfLeagues = 0;
		
		if (getNewLeaguesList() != null) {
			numberOfLeagues = getNewLeaguesList().size();
		}
		
		if (getMainLeaguesList() != null) {
			numberOfLeagues += getMainLeaguesList().size();
		}
		
		if (getOtherLeaguesList() != null) {
			numberOfLeagues += getOtherLeaguesList().size();
		}
		
		return numberOfLeagues;
	}

	public List<League> getOtherLeaguesList() {
		return otherLeaguesList;
	}

	/**
	 * Maps the flat index back by subtracting list sizes in order. Example: 2 new and 3 main
	 * leagues, index 4 gives main[2] and index 5 gives other[0]. An index past all three lists
	 * throws IndexOutOfBoundsException.
	 */
	public League getSelectedLeague() {
		
		if (getLeagueIndex() == -1) {
			return null;
		}

		Integer leagueIndex = getLeagueIndex();
		
		if (getNewLeaguesList().size() > 0) {

			if (leagueIndex < getNewLeaguesList().size()) {

				return getNewLeaguesList().get(leagueIndex);

			} else if (leagueIndex < getNewLeaguesList().size() + getMainLeaguesList().size()) {

				int mainLeagueIndex = leagueIndex - getNewLeaguesList().size();
				return getMainLeaguesList().get(mainLeagueIndex);

			} else {

				int otherLeagueIndex = leagueIndex - newLeaguesList.size() - mainLeaguesList.size();
				return getOtherLeaguesList().get(otherLeagueIndex);
			}

		} else {

			if (leagueIndex < getMainLeaguesList().size()) {

				return getMainLeaguesList().get(leagueIndex);

			} else {

				int otherLeagueIndex = leagueIndex - getMainLeaguesList().size();
				return getOtherLeaguesList().get(otherLeagueIndex);
			}
		}
	}

	/**
	 * Collections.swap exchanges the two leagues rather than shifting those between; both indices
	 * must be in range, and the selection index is not updated.
	 */
	public void moveMainLeague(int mainLeagueFromIndex, int mainLeagueToIndex) {
	
		Collections.swap(mainLeaguesList, mainLeagueFromIndex, mainLeagueToIndex);
	}
	
	public void moveOtherLeague(int otherLeagueFromIndex, int otherLeagueToIndex) {
		
		Collections.swap(otherLeaguesList, otherLeagueFromIndex, otherLeagueToIndex);
	}
	
	public League removeMainLeagueAtIndex(int index) {
		
		League league = getMainLeagueAtIndex(index);
		if (league != null) {
			mainLeaguesList.remove(index);
		}
		return league;
	}
	
	public League removeOtherLeagueAtIndex(int index) {
		
		League league = getOtherLeagueAtIndex(index);
		if (league != null) {
			otherLeaguesList.remove(index);
		}
		return league;
	}
	
	public void setNewLeaguesList(List<League> newLeaguesList) {
		this.newLeaguesList = newLeaguesList == null ? new ArrayList<League>() : newLeaguesList;
	}

	// Turns a section and a row in it into an index across the new, main and other lists
	public void setSelectedLeague(int section, int index) {
		
		boolean isThereNewLeague = newLeaguesList.size() > 0;
		// Section 0 is the first list shown (new if any, else main), section 1 the next, section 2
		// the other list. Example: 2 new, 3 main: section 1 row 1 gives 3, section 2 row 0 gives
		// 5; with no new leagues, section 1 row 1 gives 3 + 1 = 4. Any other section selects index
		// 0.
		switch (section) {

		case 0:

			leagueIndex = index;
			break;

		case 1:

			if (isThereNewLeague) {

				leagueIndex = newLeaguesList.size() + index;

			} else {

				leagueIndex = mainLeaguesList.size() + index;
			}
			break;

		case 2:

			leagueIndex = newLeaguesList.size() + mainLeaguesList.size()
					+ index;
			break;

		default:

			leagueIndex = 0;
			break;
		}
	}
}
