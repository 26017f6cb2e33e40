/*
 * A placeholder view with an optional image and two optional lines of text, set up from styled
 * attributes or from fixed defaults. Each setter records the value in a field, which the public
 * getters read back, and applies it to the matching child view. The public setters for the image
 * and the two lines also collapse their child to GONE when there is nothing to show, so the layout
 * closes the gap.
 */
package com.veltalix.sportsradio.widgets.notFound;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltalix.sportsradio.R;

import app.styleable.StyleableIds;

import org.apache.commons.lang3.StringUtils;

public class NotFoundView extends FrameLayout {

    /**
     * These fields mirror what was last applied to the child views, so the getters return it
     * without reading the views.
     */
    private ImageView        imageView;
    private TextView         lineOneView;
    private TextView         lineTwoView;
    private Drawable         image;
    private String           lineOneText;
    private String           lineTwoText;
    private int              imageColor;
    private int              lineOneTextColor;
    private int              lineTwoTextColor;

    public NotFoundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        inflate(getContext(), R.layout.not_found_view, this);

        imageView = findViewById(R.id.backgroundImage);
        lineOneView = findViewById(R.id.not_found_line_one);
        lineTwoView = findViewById(R.id.not_found_line_two);

        // Load the styled attributes and set their properties
        if (attrs != null) {
            TypedArray attributeArray = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    StyleableIds.notFoundView,
                    0, 0);

            try {
                // Attribute index 1 is the image, 4 and 6 are the line colours (black by default),
                // and 3 and 5 are the line texts.
                setImage(attributeArray.getDrawable(1));

                setLineOneTextColor(attributeArray.getColor(4, Color.BLACK));
                setLineTwoTextColor(attributeArray.getColor(6, Color.BLACK));
                // The image tint does not come from the attributes: it is the warmGray colour
                // resource in both branches.
                setImageColor(ContextCompat.getColor(getContext(), R.color.warmGray));

                setLineOneText(attributeArray.getString(3));
                setLineTwoText(attributeArray.getString(5));

                // Map the visibility attribute to a view visibility
                switch (attributeArray.getInt(0, 0)) {
                    // Attribute value 1 maps to INVISIBLE and 2 to GONE; anything else, including
                    // an absent value, maps to VISIBLE.
                    case 1:
                        setVisibility(INVISIBLE);
                        break;
                    case 2:
                        setVisibility(GONE);
                        break;
                    default:
                        setVisibility(VISIBLE);
                        break;
                }

            } finally {
                attributeArray.recycle();
            }
        } else {
            // Without attributes, the null image and null texts leave all three child views GONE.
            setImage(null);

            setLineOneText(null);
            setLineTwoText(null);

            setLineOneTextColor(Color.BLACK);
            setLineTwoTextColor(Color.BLACK);
            setImageColor(ContextCompat.getColor(getContext(), R.color.warmGray));
        }
    }

    private void setImageColor(int color) {
        this.imageColor = color;

        // setColorFilter tints the drawable with this single colour, replacing its own colours
        // while keeping its alpha shape.
        imageView.setColorFilter(color);
    }

    private void setLineOneTextColor(int textColor) {
        this.lineOneTextColor = textColor;

        lineOneView.setTextColor(textColor);
    }

    private void setLineTwoTextColor(int textColor) {
        this.lineTwoTextColor = textColor;

        lineTwoView.setTextColor(textColor);
    }

    public Drawable getImage() { return image; }

    public int getImageColor() {
        return imageColor;
    }

    public String getLineOneText() {
        return lineOneText;
    }

    public int getLineOneTextColor() {
        return lineOneTextColor;
    }

    public String getLineTwoText() {
        return lineTwoText;
    }

    public int getLineTwoTextColor() {
        return lineTwoTextColor;
    }

    public void setImage(Drawable drawable) {
        this.image = drawable;

        imageView.setImageDrawable(drawable);
        // A null drawable collapses the image view to GONE instead of leaving empty space; any
        // drawable shows it again.
        imageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setLineOneText(String text) {
        this.lineOneText = text;

        lineOneView.setText(text);
        // StringUtils.isBlank is true for null, empty and whitespace-only text, so for example "
        // " hides the line just as null does.
        lineOneView.setVisibility(StringUtils.isBlank(text) ? GONE : VISIBLE);
    }

    public void setLineTwoText(String text) {
        this.lineTwoText = text;

        lineTwoView.setText(text);
        lineTwoView.setVisibility(StringUtils.isBlank(text) ? GONE : VISIBLE);
    }
}
