/*
 * Checks three custom views from the widgets package, each built in the one Activity the class
 * creates. LoadingOverlay starts and stops its spinner along with its visibility. NotFoundView
 * reads its image, texts and colour from XML attributes and hides empty parts. AutoResizeTextView
 * shrinks text toward a minimum size and then cuts it with dots.
 */
package com.veltalix.sportsradio.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsradio.widgets.notFound.NotFoundView;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * A plain Activity, set up through resume, gives each view a themed context and inflater.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingOverlayShowsAndHides() {
        // The overlay is taken from the swipe_list layout, so this checks how it is declared there
        // as well as its own logic.
        View root = activity.getLayoutInflater().inflate(R.layout.swipe_list, null);
        LoadingOverlay overlay = root.findViewById(R.id.loading_overlay);
        AnimationDrawable spinner = (AnimationDrawable) root.findViewById(R.id.loading_spinner).getBackground();
        assertEquals(View.GONE, overlay.getVisibility());
        // It starts hidden yet clickable; once shown, a clickable view consumes taps that would
        // otherwise reach the views under it.
        assertTrue(overlay.isClickable());

        // Showing the overlay must start the spinner's frame animation, and hiding it must stop it
        // again.
        overlay.setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(spinner.isRunning());

        overlay.setVisibility(View.GONE);
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(spinner.isRunning());
    }

    @Test
    public void notFoundViewShowsItsImageAndTwoLines() {
        // Attributes given as layout XML would give them: a drawable reference, two strings and an
        // ARGB colour for the second line.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.image, "@drawable/views_icon")
                .addAttribute(R.attr.lineOneText, "No games today")
                .addAttribute(R.attr.lineTwoText, "Try another day")
                .addAttribute(R.attr.lineTwoTextColor, "#FF0000FF")
                .build();
        NotFoundView view = new NotFoundView(activity, attrs);
        ImageView image = view.findViewById(R.id.backgroundImage);
        TextView one = view.findViewById(R.id.not_found_line_one);
        TextView two = view.findViewById(R.id.not_found_line_two);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(image.getDrawable() != null);
        assertEquals("No games today", one.getText().toString());
        assertEquals("Try another day", two.getText().toString());
        // "#FF0000FF" is read as opaque blue, 0xFF0000FF.
        assertEquals(0xFF0000FF, two.getCurrentTextColor());

        // a part without content takes no room
        view.setLineTwoText(" ");
        // A line of only a space counts as empty, and so does a null image: both turn GONE while
        // line one stays shown.
        view.setImage(null);
        assertEquals(View.GONE, two.getVisibility());
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.VISIBLE, one.getVisibility());
    }

    /**
     * Builds the view with a 20px starting size and a 12px floor, then measures and lays it out at
     * exactly width by height so the resize runs against that box.
     */
    private AutoResizeTextView fit(String name, int width, int height) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textSize, "20px")
                .addAttribute(R.attr.minTextSize, "12px")
                .build();
        AutoResizeTextView view = new AutoResizeTextView(activity, attrs);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.setText(name);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    @Test
    public void autoResizeTextViewShrinksALongNameThenEndsItWithDots() {
        // Robolectric's default graphics give every character 1px and break lines only at a
        // newline (one line is 41px high at any size), so the long name is given on two lines.
        AutoResizeTextView fits = fit("Otters", 40, 50);
        // "Otters" is 6px wide at 1px per character, well within 40px, and one 41px line fits in
        // 50px, so the size stays at 20.
        assertEquals(20f, fits.getTextSize(), 0f);
        assertEquals("Otters", fits.getText().toString());

        // The first line has 16 characters and exceeds 15px at every size, so the text drops to
        // the 12px floor. Only one 41px line fits in 50px, and the kept line is cut to 12
        // characters plus "..." to make exactly 15.
        AutoResizeTextView cut = fit("Rivertown Otters\nof the Northern Plains", 15, 50);
        assertEquals(12f, cut.getTextSize(), 0f);
        // The same counts hold below. 90px holds two lines (82px), and the last kept line gets the
        // dots even though "Otters of the" alone would fit, leaving 12 characters plus "...". At
        // 2px wide there is no room for any character, so only the dots remain.
        assertEquals("Rivertown Ot...", cut.getText().toString());

        // of three lines two fit: the second is the one cut
        assertEquals("Rivertown\nOtters of th...", fit("Rivertown\nOtters of the\nNorthern Plains", 15, 90).getText().toString());
        // a view narrower than the dots keeps only the dots
        assertEquals("...", fit("Rivertown Otters\nof the Northern Plains", 2, 50).getText().toString());
    }
}
