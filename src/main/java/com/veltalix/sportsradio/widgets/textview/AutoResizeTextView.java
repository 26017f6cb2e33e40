/*
 * A text view that shrinks its font until the text fits the view's height. When even the smallest
 * size overflows, it can cut the text and append "...". Size or text changes only raise a
 * needsResize flag; the fitting itself runs in onLayout. There, candidate sizes are measured with
 * StaticLayout on a copy of the paint, and the chosen size is then applied. setTextSize and
 * setLineSpacing are overridden to record the values that measuring uses.
 */
package com.veltalix.sportsradio.widgets.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.styleable.StyleableIds;

public class AutoResizeTextView extends AppCompatTextView {

    /**
     * Set by onSizeChanged and onTextChanged, and cleared at the end of autoFitText. onLayout fits
     * again only when this flag is set or the bounds changed.
     */
    private boolean  needsResize           = false;
    private float    lineSpacingMultiplier = 1.0f;
    private float    lineSpacingExtra      = 0.0f;
    /**
     * originalTextSize, minTextSize and maxTextSize are in pixels, since getTextSize and
     * getDimension both return pixels.
     */
    private float    originalTextSize;
    private float    minTextSize;
    private float    maxTextSize;
    private boolean  addEllipsis;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.originalTextSize = getTextSize();

        TypedArray attributeArray = context.obtainStyledAttributes(attrs, StyleableIds.autoResizeTextView);
        // Attribute index 1 is the smallest size fitting may reach (10 px if absent); index 0
        // turns the ellipsis on, and it is on by default.
        this.minTextSize = attributeArray.getDimension(1, 10f);
        this.addEllipsis = attributeArray.getBoolean(0, true);
        // The ceiling is the size at construction. Later setTextSize calls update originalTextSize
        // but not this, so fitting starts from here whenever it is above zero.
        this.maxTextSize = originalTextSize;

        attributeArray.recycle();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        originalTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        originalTextSize = getTextSize();
    }

    /**
     * Changes the size of the paint it is given, so callers pass a copy rather than the view's own
     * paint. The height includes the recorded line spacing multiplier and extra.
     */
    private int measureTextHeight(CharSequence text, TextPaint textPaint, int width, float textSize) {
        // Update the text paint object
        textPaint.setTextSize(textSize);

        return new StaticLayout(
                text,
                textPaint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                true).getHeight();
    }

    private void reset() {
    }

    /**
     * Resize the font to fit inside the view.
     */
    private void autoFitText(int width, int height) {
        CharSequence text = getText();
        if ((text == null) || (text.length() == 0) || (height <= 0) || (width <= 0) || (originalTextSize == 0)) {
            return;
        }

        // A copy, so trial sizes don't alter the paint the view draws with.
        TextPaint textPaint = new TextPaint();
        textPaint.set(getPaint());

        float textSize = maxTextSize > 0 ? maxTextSize : originalTextSize;
        int textHeight = measureTextHeight(text, textPaint, width, textSize);
        // Steps down 2 px at a time, clamped at the minimum, and stops as soon as the height fits.
        // With a ceiling of 25 and a minimum of 10 it tries 25, 23, ... 11, then 10.
        while ((textHeight > height) && (textSize > minTextSize)) {
            textSize = Math.max(textSize - 2, minTextSize);
            textHeight = measureTextHeight(text, textPaint, width, textSize);
        }

        // Cutting happens only when even the minimum size still overflows the height.
        if (addEllipsis && (textSize == minTextSize) && (textHeight > height)) {
            StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
            // Shorten the text until it and the ellipsis fit the width
            int lineCount = layout.getLineCount();
            if (lineCount > 0) {
                // getLineForVertical(height) is the line crossing the bottom edge, and the one
                // before it is taken as the last line to show. If that index is below 0, the text
                // is left as it is.
                int lastLine = layout.getLineForVertical(height) - 1;
                if (lastLine >= 0) {
                    int lineStart = layout.getLineStart(lastLine);
                    int displayEnd = layout.getLineEnd(lastLine) - 1;
                    // Measures the last visible line, then drops its trailing characters until
                    // that line plus "..." fits the width.
                    float textWidth = textPaint.measureText(text.subSequence(lineStart, displayEnd + 1).toString());
                    float ellipseWidth = textPaint.measureText("...");

                    // Each pass measures the line without its last character and moves the end
                    // back by one. The loop stops once the line plus "..." fits the width or the
                    // line is used up.
                    while (displayEnd >= lineStart && width < (textWidth + ellipseWidth)) {
                        textWidth = textPaint.measureText(text.subSequence(lineStart, displayEnd).toString());
                        displayEnd--;
                    }

                    // setText fires onTextChanged, which sets needsResize again.
                    setText(text.subSequence(0, displayEnd + 1) + "...");
                }
            }
        }


        // The size is given in pixels so the fitted size is applied exactly. The override also
        // makes it the new originalTextSize.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        // Re-setting the text applies the new size and spacing. It also fires onTextChanged, so
        // the flag must be cleared after this line or every layout would fit again.
        setText(getText(), BufferType.SPANNABLE);

        needsResize = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            // The fitting box is the view's bounds minus the compound padding on each side, which
            // covers padding plus any compound drawables.
            int widthLimit = (right - left) - getCompoundPaddingLeft()
                    - getCompoundPaddingRight();
            int heightLimit = (bottom - top) - getCompoundPaddingBottom()
                    - getCompoundPaddingTop();
            autoFitText(widthLimit, heightLimit);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a real size change asks for a new fit; the next onLayout does the work.
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        needsResize = true;
        reset();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // measureTextHeight uses these recorded values, so measuring matches how the text is
        // drawn.
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }
}
