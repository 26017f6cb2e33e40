/*
 * Keeps the eight cell views and the divider of a team row, bound once from the row's view.
 * TeamBinder reads this holder from the view's tag to fill the row.
 */
package cells;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import app.binding.StatRowWithDividerBinding;

/** Views of a team row of a team table section (R.layout.team_row). */
public class TeamViewHolder {

    final List<TextView> cells;
    final View dividerView;

    public TeamViewHolder(View view) {
        StatRowWithDividerBinding binding = StatRowWithDividerBinding.bind(view);
        // The order matters: TeamBinder puts value i into cell i and hides cells past the
        // section's widths, so cell1Text shows the rank.
        cells = Arrays.asList(binding.cell1Text, binding.cell2Text, binding.cell3Text, binding.cell4Text,
                binding.cell5Text, binding.cell6Text, binding.cell7Text, binding.cell8Text);
        dividerView = binding.dividerView;
    }
}
