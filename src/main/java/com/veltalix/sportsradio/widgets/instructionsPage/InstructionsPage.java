/*
 * A compound view that inflates a layout holding a header text, a description text and an image
 * into itself, then fills them once from the XML attributes it was created with. After that, the
 * three public setters change those child views directly, and the class keeps no copy of the
 * values.
 */
package com.veltalix.sportsradio.widgets.instructionsPage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsradio.R;

import app.styleable.StyleableIds;

public class InstructionsPage extends LinearLayout {

    private TextView headerView;
    private TextView descriptionView;
    private ImageView imageView;

    public InstructionsPage(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        // Inflation must come first, because the findViewById lookups below and every setter rely
        // on the child views it adds to this layout.
        inflate(getContext(), R.layout.instructions_page, this);

        headerView = findViewById(R.id.instructions_page_header_view);
        descriptionView = findViewById(R.id.instructions_page_description_view);
        imageView = findViewById(R.id.backgroundImage);

        // Load the styled attributes and set their properties
        if (attrs != null) {
            // Values are read by position in the StyleableIds.instructionsPage array: index 1 is
            // the header, 0 the description and 2 the image. Reordering that array changes which
            // value lands where.
            TypedArray attributeArray = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    StyleableIds.instructionsPage,
                    0, 0);

            try {
                setHeaderText(attributeArray.getString(1));
                setDescriptionText(attributeArray.getString(0));
                setImage(attributeArray.getDrawable(2));
            } finally {
                // Recycling in finally hands the TypedArray back even if a setter throws.
                attributeArray.recycle();
            }
        } else {
            // With no attributes, all three children are cleared explicitly, the same result that
            // absent attributes would give above.
            setHeaderText(null);
            setDescriptionText(null);
            setImage(null);
        }
    }

    public void setHeaderText(String headerText) {
        headerView.setText(headerText);
    }

    public void setDescriptionText(String descriptionText) {
        descriptionView.setText(descriptionText);
    }

    public void setImage(Drawable image) {
        imageView.setImageDrawable(image);
    }
}
