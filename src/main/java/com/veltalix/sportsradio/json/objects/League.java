/*
 * Holds a league's ids, names, image name and three Y/N flags. Outside code can get one only
 * through build, which parses a pipe-separated string of five fields. Parsed leagues always get
 * fixed flag values. All setters are private, so a built League cannot be changed afterwards.
 */
package com.veltalix.sportsradio.json.objects;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class League {
    @SerializedName("extended_name")
    private String extendedName;
    @SerializedName("image_name")
    private String imageName;
    @SerializedName("is_main_league")
    private String isMainLeague;
    @SerializedName("is_new")
    private String isNew;
    @SerializedName("is_offseason")
    private String isOffseason;
    @SerializedName("league_id")
    private Integer leagueId;
    @SerializedName("name")
    private String name;
    @SerializedName("sport_id")
    private Integer sportId;

    private static final String TAG = "League";

    /**
     * Private so that build is the only way to make a League from outside the class.
     */
    private League() {}

    /**
     * Never returns null. A null or blank string, or one that does not split into five parts,
     * gives a League whose fields are all null.
     */
    public static League build(final String leagueString) {
        League league = new League();

        if (StringUtils.isNotBlank(leagueString)) {
            // The pipe is escaped because split takes a regular expression. Trailing empty fields
            // are dropped, so "7|2|A|B|" yields four parts and is rejected.
            String[] parts = leagueString.split("\\|");
            if (parts.length == 5) {
                // Integer.valueOf throws NumberFormatException on a non-numeric id, and nothing
                // here catches it. For "7|2|NFL|Pro Football|nfl", leagueId is 7, sportId is 2,
                // then name, extended name and image name follow in order.
                league.setLeagueId(Integer.valueOf(parts[0]));
                league.setSportId(Integer.valueOf(parts[1]));
                league.setName(parts[2]);
                league.setExtendedName(parts[3]);
                league.setImageName(parts[4]);
                // The string has no flag fields, so every parsed league is marked not offseason,
                // main league and not new.
                league.setIsOffseason("N");
                league.setIsMainLeague("Y");
                league.setIsNew("N");
            } else {
                // A wrong field count only logs a warning and does not throw, so the caller still
                // receives an empty League.
                Log.w(TAG, "Error trying to build League from string, param length is " + parts.length
                        + " and should be 5");
            }
        }

        return league;
    }

    private void setExtendedName(String extendedName) {
        this.extendedName = extendedName;
    }

    private void setImageName(String imageName) {
        this.imageName = imageName;
    }

    private void setIsMainLeague(String isMainLeague) {
        this.isMainLeague = isMainLeague;
    }

    private void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    private void setIsOffseason(String isOffseason) {
        this.isOffseason = isOffseason;
    }

    private void setLeagueId(Integer leagueId) {
        this.leagueId = leagueId;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setSportId(Integer sportId) {
        this.sportId = sportId;
    }

    public String getExtendedName() {
        return extendedName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getIsMainLeague() {
        return isMainLeague;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getIsOffseason() {
        return isOffseason;
    }

    public Integer getLeagueId() {
        return leagueId;
    }

    public String getName() {
        return name;
    }

    public Integer getSportId() {
        return sportId;
    }
}
