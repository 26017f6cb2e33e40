/*
 * Each bind method takes one text from a section, filter or team and writes it through setTitle.
 * setTitle writes it into the SectionViewHolder kept as the row view's tag, so the view must carry
 * that holder.
 */
package headers;

import android.view.View;

import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.Team;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Fills a header row (R.layout.section_row, tag SectionViewHolder) with its title. */
public class SectionBinder {

    /** The section's date (epoch milliseconds) in the section's datetime format. */
    public static void bindDatetimeHeader(View view, EventSection section, boolean showScorePage) {
        // With no section pattern, the default locale's medium date style formats the header.
        DateFormat format = section.getDatetimeFormat() != null
                ? new SimpleDateFormat(section.getDatetimeFormat()) : DateFormat.getDateInstance();
        // The value goes into Date unchanged, so the section must give milliseconds; a value in
        // seconds would show a date in January 1970.
        setTitle(view, format.format(new Date(section.getHeaderDatetime())));
    }

    public static void bindSportHeader(View view, EventSection section) {
        setTitle(view, section.getSportDisplayName());
    }

    public static void bindSectionHeader(View view, EventSection section) {
        setTitle(view, section.getHeaderLabel());
    }

    public static void bindFilterHeader(View view, Filter filter) {
        setTitle(view, filter.getName());
    }

    public static void bind(View view, Team team) {
        setTitle(view, team.getName());
    }

    private static void setTitle(View view, String title) {
        ((SectionViewHolder) view.getTag()).binding.titleView.setText(title);
    }
}
