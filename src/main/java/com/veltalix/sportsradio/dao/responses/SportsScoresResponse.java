package com.veltalix.sportsradio.dao.responses;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.ScorePage;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;

import java.util.ArrayList;
import java.util.List;

/**
 * A scores reply: headers (score pages and the page index) and/or the sections of one page. ttl is
 * in seconds.
 */
public class SportsScoresResponse implements ScoresModelInt {

    @SerializedName("filter_index") private Integer filterIndex;
    @SerializedName("filters") private List<Filter> filters;
    @SerializedName("score_page_index") private Integer scorePageIndex;
    @SerializedName("refresh_page_index") private Integer refreshPageIndex;
    @SerializedName("score_pages") private List<ScorePage> scorePages;
    @SerializedName("sections") private List<EventSection> sections;
    @SerializedName("radio_stations") private List<RadioStation> globalRadioStations;
    @SerializedName("ttl") private Long ttl;

    /**
     * Offseason headers, built locally: empty pages up to the asked page (at least three, the pager
     * starts on the third) and no sections.
     */
    public static SportsScoresResponse getOffseasonSportRequest(Integer scorePage) {
        SportsScoresResponse response = getOffseasonScorePageRequest();
        response.scorePageIndex = scorePage != null ? scorePage : 2;
        response.scorePages = new ArrayList<>();
        while (response.scorePages.size() < Math.max(3, response.scorePageIndex + 1)) {
            response.scorePages.add(new ScorePage());
        }
        return response;
    }

    /**
     * An offseason score page, built locally: no sections.
     */
    public static SportsScoresResponse getOffseasonScorePageRequest() {
        SportsScoresResponse response = new SportsScoresResponse();
        response.sections = new ArrayList<>();
        return response;
    }

    public Long getTtl() {
        return ttl;
    }

    @Override
    public Integer getFilterIndex() {
        return filterIndex;
    }

    @Override
    public List<Filter> getFilters() {
        return filters;
    }

    @Override
    public Integer getScorePageIndex() {
        return scorePageIndex;
    }

    @Override
    public Integer getRefreshPageIndex() {
        return refreshPageIndex;
    }

    @Override
    public List<ScorePage> getScorePages() {
        return scorePages;
    }

    @Override
    public List<EventSection> getSections() {
        return sections;
    }

    @Override
    public List<RadioStation> getGlobalRadioStations() {
        return globalRadioStations;
    }
}
