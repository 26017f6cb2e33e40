/*
 * Fills a list row's title, optional subtitle and optional icon, hiding the subtitle when it is
 * blank and the icon when no resource id is given.
 */
package app.standings;

import android.view.View;

import org.apache.commons.lang3.StringUtils;

abstract class RowBinder {
    public static void bind(View view, String title, String subtitle, Integer image) {
        // The view must already carry a RowViewHolder as its tag, or this cast fails.
        RowViewHolder holder = (RowViewHolder) view.getTag();

        holder.title.setText(title);
        if (StringUtils.isNotBlank(subtitle)) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(subtitle);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
        if (image != null) {
            holder.icon.setImageResource(image);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
    }
}
