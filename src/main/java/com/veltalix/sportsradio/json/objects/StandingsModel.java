package com.veltalix.sportsradio.json.objects;

import java.util.List;

/**
 * The standings tab's model: the conference filters and the standings rows of the last reply.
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
     * Each reply's rows replace the old ones: a league without a table has none.
     */
    @Override
    public void update(StandingsModelInt standingsModelInt) {
        super.update(standingsModelInt);

        this.rows = standingsModelInt.getRows();
    }
}
