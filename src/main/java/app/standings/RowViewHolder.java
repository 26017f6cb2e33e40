/*
 * Holds a row's title, subtitle and icon views, taken once from the generated header binding, so
 * that RowBinder can read them back from the view's tag.
 */
package app.standings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.ItemHeaderBinding;

class RowViewHolder {
    TextView title;
    TextView subtitle;
    ImageView icon;

    public RowViewHolder(View v) {
        ItemHeaderBinding binding = ItemHeaderBinding.bind(v);

        this.title = binding.titleText;
        this.subtitle = binding.subtitleText;
        this.icon = binding.iconImage;
    }
}
