/*
 * Gathers the eight text views of a header row into a fixed-size list, which TeamBinder.bindCells
 * fills by column position.
 */
package headers;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import app.binding.EightColumnTextBinding;

/** Views of a column header row (R.layout.column_header_row). */
public class ColumnsViewHolder {

    final List<TextView> cells;

    public ColumnsViewHolder(View view) {
        EightColumnTextBinding binding = EightColumnTextBinding.bind(view);
        // Index 0 is cell1Text, so the list position matches the column order.
        cells = Arrays.asList(binding.cell1Text, binding.cell2Text, binding.cell3Text, binding.cell4Text,
                binding.cell5Text, binding.cell6Text, binding.cell7Text, binding.cell8Text);
    }
}
