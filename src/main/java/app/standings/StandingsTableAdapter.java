/*
 * Shows a StandingsModel as a flat table by flattening its nested rows depth-first into one list.
 * Each entry then takes one of three layouts: section title, column labels, or team values.
 * setStandings rebuilds the list, getItemViewType picks the layout per entry, and fill lays out up
 * to eight cells with the same column widths for labels and values. No row is enabled.
 */
package app.standings;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.json.objects.StandingsModel;
import com.veltalix.sportsradio.json.objects.StandingsRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.EightColumnTextBinding;
import app.binding.StatRowWithDividerBinding;
import app.binding.TextRowBinding;
import util.LayoutSizeUtils;

/**
 * The standings table: a row with nested rows is a section title (its first column value) followed
 * by its rows; a "header" row shows the column labels, any other row one team's column values.
 */
public class StandingsTableAdapter extends BaseAdapter {
    /**
     * View type values must stay within 0..2, below the count returned by getViewTypeCount.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ROW = 2;
    /**
     * Converted to pixels on each fill call.
     */
    private static final int VALUE_COLUMN_DP = 40;

    private final LayoutInflater inflater;
    /**
     * Rows in display order, parents before their nested rows.
     */
    private final List<StandingsRow> rows = new ArrayList<>();

    public StandingsTableAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Old rows are always cleared; a null model or null row list leaves an empty table.
     */
    public void setStandings(StandingsModel standings) {
        rows.clear();
        if (standings != null && standings.getRows() != null) {
            flatten(standings.getRows());
        }
        notifyDataSetChanged();
    }

    /**
     * Depth-first preorder; example: A with nested B and C, then D, gives A, B, C, D.
     */
    private void flatten(List<StandingsRow> list) {
        for (StandingsRow row : list) {
            rows.add(row);
            if (row.getRows() != null) {
                flatten(row.getRows());
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public StandingsRow getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        StandingsRow row = rows.get(position);
        // A row whose nested list is empty, not null, is not a section and falls through to the
        // header check.
        if (row.getRows() != null && !row.getRows().isEmpty()) {
            return TYPE_SECTION;
        }
        // "header" is matched exactly and case-sensitively; any other type, including null, is a
        // team row.
        return "header".equals(row.getType()) ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so none reacts to taps.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StandingsRow row = rows.get(position);
        // Missing values count as none: a section gets no title and every cell is hidden.
        List<String> values = row.getColValues() != null ? row.getColValues() : new ArrayList<>();
        switch (getItemViewType(position)) {
            case TYPE_SECTION: {
                // convertView is reused as is, since the declared view types keep a recycled view
                // within its own layout.
                View view = convertView != null ? convertView : inflater.inflate(R.layout.section_row, parent, false);
                TextRowBinding.bind(view).titleView.setText(values.isEmpty() ? null : values.get(0));
                return view;
            }
            case TYPE_HEADER: {
                View view = convertView != null ? convertView : inflater.inflate(R.layout.column_header_row, parent, false);
                EightColumnTextBinding b = EightColumnTextBinding.bind(view);
                // Only the first eight values are shown, since fill walks the cells, not the
                // values.
                fill(Arrays.asList(b.cell1Text, b.cell2Text, b.cell3Text, b.cell4Text, b.cell5Text, b.cell6Text, b.cell7Text, b.cell8Text), values);
                return view;
            }
            default: {
                View view = convertView != null ? convertView : inflater.inflate(R.layout.team_row, parent, false);
                StatRowWithDividerBinding b = StatRowWithDividerBinding.bind(view);
                fill(Arrays.asList(b.cell1Text, b.cell2Text, b.cell3Text, b.cell4Text, b.cell5Text, b.cell6Text, b.cell7Text, b.cell8Text), values);
                return view;
            }
        }
    }

    /**
     * One value a cell: the first (the name) takes the spare width, each value column one width
     * (VALUE_COLUMN_DP), centred, in the header and every row alike; the cells past the values are hidden.
     */
    private static void fill(List<TextView> cells, List<String> values) {
        // Converted once per call using the first cell's resources.
        int columnWidth = LayoutSizeUtils.dpToPx(VALUE_COLUMN_DP, cells.get(0).getResources());
        for (int i = 0; i < cells.size(); i++) {
            TextView cell = cells.get(i);
            cell.setVisibility(i < values.size() ? View.VISIBLE : View.GONE);
            // Hidden cells also lose their text, so a recycled view shows no stale values.
            cell.setText(i < values.size() ? values.get(i) : null);
            cell.setGravity(i == 0 ? Gravity.START : Gravity.CENTER_HORIZONTAL);
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) cell.getLayoutParams();
            // Width 0 with weight 1 gives the name cell whatever is left; example with three
            // values: two 40 dp columns, the name takes the rest, five cells hidden.
            params.width = i == 0 ? 0 : columnWidth;
            params.weight = i == 0 ? 1 : 0;
            // Set again so the changed width, weight and gravity take effect on recycled views.
            cell.setLayoutParams(params);
        }
    }
}
