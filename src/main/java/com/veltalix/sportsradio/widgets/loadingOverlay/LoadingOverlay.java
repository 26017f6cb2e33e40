/*
 * A full-size overlay that shows an animated spinner inside a coloured container while something
 * loads. Construction inflates the layout and reads five styled attributes, or uses built-in
 * defaults when none are given. Each value goes through a private setter that both stores it and
 * applies it to a view. Overriding setVisibility ties the spinner animation to the overlay's
 * visibility, so showing or hiding loading is done only through setVisibility.
 */
package com.veltalix.sportsradio.widgets.loadingOverlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.veltalix.sportsradio.R;

import app.styleable.StyleableIds;

public class LoadingOverlay extends FrameLayout {

    private FrameLayout container;
    private ImageView spinnerImage;
    private AnimationDrawable spinnerAnimation;

    /**
     * These fields mirror what the setters applied; only the two colours have getters.
     */
    private boolean canClickBehind;
    private int overlayColor;
    private int overlayStrokeColor;
    private boolean showBackground;

    public LoadingOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        inflate(getContext(), R.layout.loading_overlay, this);

        container = findViewById(R.id.overlay_container);

        spinnerImage = findViewById(R.id.loading_spinner);
        // The spinner's background must be an AnimationDrawable from the layout, or this cast
        // throws. It is fetched before any setVisibility call below, which needs it.
        spinnerAnimation = (AnimationDrawable) spinnerImage.getBackground();

        // Load the styled attributes and set their properties
        if (attrs != null) {
            TypedArray attributeArray = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    StyleableIds.loadingOverlay,
                    0, 0);

            try {
                // Defaults when an attribute is absent: background shown, touches blocked, both
                // colours white, and the overlay visible.
                setShowBackground(attributeArray.getBoolean(
                        4,
                        true));

                setCanClickBehind(attributeArray.getBoolean(
                        1,
                        false));

                setOverlayColor(attributeArray.getColor(
                        2,
                        ContextCompat.getColor(getContext(), R.color.white)));

                setOverlayStrokeColor(attributeArray.getColor(
                        3,
                        ContextCompat.getColor(getContext(), R.color.white)));

                // Map the visibility attribute to a view visibility
                switch (attributeArray.getInt(0, 0)) {
                    // Attribute value 1 maps to INVISIBLE and 2 to GONE; 0, an absent value or any
                    // other number falls to VISIBLE.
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
            setShowBackground(true);
            setCanClickBehind(false);
            // 0 is the value of VISIBLE, so this call also starts the spinner.
            setVisibility(0);
            setOverlayColor(ContextCompat.getColor(getContext(), R.color.white));
            setOverlayStrokeColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    /**
     * When clicks behind are not allowed, the overlay is made clickable so it consumes touches
     * instead of letting them reach the views beneath it.
     */
    private void setCanClickBehind(boolean canClickBehind) {
        this.canClickBehind = canClickBehind;

        setClickable(!canClickBehind);
    }

    /**
     * The container's background must be a GradientDrawable, and its fill is recoloured in place.
     */
    private void setOverlayColor(int color) {
        this.overlayColor = color;

        ((GradientDrawable) container.getBackground()).setColor(color);
    }

    private void setOverlayStrokeColor(int color) {
        this.overlayStrokeColor = color;
    }

    private void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;

        // The overlay gets the fixed parsed colour as its own background when shown, otherwise
        // Color.TRANSPARENT. This is independent of the container's fill.
        setBackgroundColor(showBackground ? Color.parseColor("#59000000") : Color.TRANSPARENT);
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public int getOverlayStrokeColor() {
        return overlayStrokeColor;
    }

    @Override
    public void setVisibility(int visibility) {

        // The animation runs only while the overlay is VISIBLE. It is started for VISIBLE and
        // stopped after INVISIBLE or GONE has been applied, so a hidden spinner does not keep
        // animating.
        if (visibility == VISIBLE) {
            spinnerAnimation.start();
        }

        super.setVisibility(visibility);

        if (visibility != VISIBLE) {
            spinnerAnimation.stop();
        }
    }

}
