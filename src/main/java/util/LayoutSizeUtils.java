package util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Sizes of the score cells' columns and text.
 */
public class LayoutSizeUtils {

    /** Widest a score column gets, in dp. */
    private static final int MAX_COLUMN_DP = 28;
    /** Text size of a score cell before it is shrunk to fit, and the smallest it gets, in sp. */
    private static final int TEXT_SP = 14;
    private static final int MIN_TEXT_SP = 8;

    public static int dpToPx(int dp, Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * Width in px of one score column when columnCount columns share half the screen's width, at
     * most MAX_COLUMN_DP.
     */
    public static int columnWidth(Context context, int columnCount) {
        Resources resources = context.getResources();
        int share = resources.getDisplayMetrics().widthPixels / 2 / columnCount;
        return Math.min(share, dpToPx(MAX_COLUMN_DP, resources));
    }

    /**
     * Text size in px at which text fits in width px, from TEXT_SP down to MIN_TEXT_SP. A width of
     * 0 or no text gives TEXT_SP.
     */
    public static int getFittingTextSize(int width, String text, Context context) {
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        int size = Math.round(TEXT_SP * scaled);
        int minSize = Math.round(MIN_TEXT_SP * scaled);
        if (width <= 0 || text == null) {
            return size;
        }
        Paint paint = new Paint();
        paint.setTextSize(size);
        while (size > minSize && paint.measureText(text) > width) {
            size--;
            paint.setTextSize(size);
        }
        return size;
    }
}
