package headers;

import android.view.View;

import app.binding.TextRowBinding;

/** Views of a header row of a list (R.layout.section_row). */
public class SectionViewHolder {

    final TextRowBinding binding;

    public SectionViewHolder(View view) {
        binding = TextRowBinding.bind(view);
    }
}
