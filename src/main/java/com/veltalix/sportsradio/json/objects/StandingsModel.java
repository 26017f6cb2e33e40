package com.veltalix.sportsradio.json.objects;

import java.util.List;

/**
 * The standings tab's model: the conference filters and the standings rows of the last reply that
 * carried them.
 */
public class StandingsModel extends ConferencesModel {

    private List<StandingsRow> rows;

    public StandingsModel(StandingsModelInt standingsModelInt) {
        super(standingsModelInt);

        update(standingsModelInt);
    }

    public List<StandingsRow> getRows() {
        return rows;
    }

    /**
     * Null parts keep their previous values, as in ScoresModel.
     */
    @Override
    public void update(StandingsModelInt standingsModelInt) {
        super.update(standingsModelInt);

        if (standingsModelInt.getRows() != null) {
            this.rows = standingsModelInt.getRows();
        }
    }
}
