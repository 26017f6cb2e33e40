package cells;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.Team;

import java.util.Arrays;
import java.util.List;

import util.LayoutSizeUtils;

/**
 * Fills a team row of a team table section: its columns show, in order, the team's rank, name,
 * score, record, hits and errors, in the section's row widths and alignments.
 */
public class TeamBinder {

    public static void bind(Resources resources, View view, List<Integer> widths, List<String> widthTypes,
                            List<String> aligns, Team team, EventSection section, boolean showDivider) {
        TeamViewHolder holder = (TeamViewHolder) view.getTag();
        List<String> values = Arrays.asList(
                team.getRank(),
                team.getName(),
                team.getScore() != null ? String.valueOf(team.getScore()) : null,
                team.getRecord(),
                team.getHits() != null ? String.valueOf(team.getHits()) : null,
                team.getErrors() != null ? String.valueOf(team.getErrors()) : null);
        bindCells(resources, holder.cells, values, widths, widthTypes, aligns);
        holder.dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows one cell per width (at most as many as there are cells) and hides the rest. A width type
     * "fill" makes the cell take the row's remaining width; otherwise the width is in dp (none:
     * as wide as its text). An align "center" or "right" places the text, anything else starts it.
     */
    public static void bindCells(Resources resources, List<TextView> cells, List<String> texts, List<Integer> widths,
                                 List<String> widthTypes, List<String> aligns) {
        for (int i = 0; i < cells.size(); i++) {
            TextView cell = cells.get(i);
            if (i >= widths.size()) {
                cell.setVisibility(View.GONE);
                continue;
            }
            LinearLayout.LayoutParams params;
            if ("fill".equals(widthTypes.get(i))) {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            } else if (widths.get(i) != null) {
                params = new LinearLayout.LayoutParams(LayoutSizeUtils.dpToPx(widths.get(i), resources), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            cell.setLayoutParams(params);
            String align = i < aligns.size() ? aligns.get(i) : null;
            cell.setGravity("center".equals(align) ? Gravity.CENTER_HORIZONTAL
                    : "right".equals(align) ? Gravity.END : Gravity.START);
            cell.setText(i < texts.size() ? texts.get(i) : null);
            cell.setVisibility(View.VISIBLE);
        }
    }
}
