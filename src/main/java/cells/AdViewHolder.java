package cells;

import android.view.View;

import app.binding.FooterBinding;

/** Views of a one-line row of the score list (R.layout.ad_row). */
public class AdViewHolder {

    final FooterBinding binding;

    public AdViewHolder(View view) {
        binding = FooterBinding.bind(view);
    }
}
