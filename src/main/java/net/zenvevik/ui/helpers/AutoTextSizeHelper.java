/*
 * Finds the largest whole-pixel text size at which a string fits inside a TextView's content area.
 * init copies the view's paint and takes its current size as the upper bound, and it must run
 * before getTextSize or clearSizeCache. getTextSize works out the available space, then either
 * searches directly or consults a cache keyed by text length. Each probe goes through testSize,
 * which sets the copied paint to the candidate size and reports whether the text fits both the
 * space and the line limit.
 */
package net.zenvevik.ui.helpers;

import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.SparseIntArray;
import android.widget.TextView;

public class AutoTextSizeHelper {

    public static final int NO_LINE_LIMIT = -1;

    private int maxLines;
    private float maxTextSize;
    private float minTextSize;
    private float spacingMultiplier;
    private float spacingExtra;
    /**
     * Off by default; when on, texts of equal length share one cached size, so the owner must
     * clear the cache whenever the space or the limits change.
     */
    private boolean enableSizeCache;

    // bounds of the text measured at a candidate size
    private RectF textRect;

    // editable reference to available space
    private RectF availableSpaceRect;

    // cached text view arguments
    private TextPaint paint;
    private TextView textView;

    // cache of text sizes and their corresponding text lengths
    private SparseIntArray textCachedSizes;


    public AutoTextSizeHelper() {
        textRect = new RectF();
        minTextSize = 10.0f;
        spacingMultiplier = 1.0f;
        spacingExtra = 0.0f;
        enableSizeCache = false;
    }

    public void init(TextView textView) {
        this.textView = textView;

        maxTextSize = textView.getTextSize();
        // Works on a copy so that probing sizes never changes the size the view itself draws with.
        paint = new TextPaint(textView.getPaint());
        availableSpaceRect = new RectF();
        textCachedSizes = new SparseIntArray();

        if (maxLines == 0) {   // treat an unset line count as unlimited
            maxLines = NO_LINE_LIMIT;
        }
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setLineSpacing(float extra, float multiplier) {
        this.spacingExtra = extra;
        this.spacingMultiplier = multiplier;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setEnableSizeCache(boolean enableSizeCache) {
        this.enableSizeCache = enableSizeCache;
    }

    public void clearSizeCache() {
        textCachedSizes.clear();
    }

    public int getTextSize(final String text) {
        int start = (int) minTextSize;
        // Content area is the measured size minus compound padding; before the view is measured
        // both are zero, the space is empty, and every probe then fails, which drives the result
        // down to the minimum.
        int targetHeight = textView.getMeasuredHeight() - textView.getCompoundPaddingBottom() - textView.getCompoundPaddingTop();
        int targetWidth = textView.getMeasuredWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        RectF availableSpace = availableSpaceRect;
        availableSpace.right = Math.max(0, targetWidth);
        availableSpace.bottom = Math.max(0, targetHeight);
        int end = (int) maxTextSize;

        return efficientTextSizeSearch(text, start, end, availableSpace);
    }


    private int efficientTextSizeSearch(
            final String text, final int start, final int end, final RectF availableSpace) {
        if (!enableSizeCache) {
            return binarySearch(text, start, end, availableSpace);
        }
        // cached sizes are keyed by text length
        int key = (text == null) ? 0 : text.length() ;
        // SparseIntArray returns 0 for a missing key, so 0 also means not cached, and a null text
        // uses key 0.
        int size = textCachedSizes.get(key);
        if (size != 0) {
            return size;
        }
        size = binarySearch(text, start, end, availableSpace);
        textCachedSizes.put(key, size);
        return size;
    }

    private int binarySearch(
            final String text, final int start, final int end, final RectF availableSpace) {
        // lastBest starts at the minimum, so a range in which nothing fits still returns start; hi
        // starts at end - 1, so the maximum itself is never tried.
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid;
        // With start 10 and end 20: mid 14 fits, so lo becomes 15; mid 17 overflows, so hi and
        // lastBest become 16; mid 15 fits, so lo becomes 16; mid 16 fits, so lo becomes 17; the
        // loop ends and returns 16.
        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            int midValCmp = testSize(text, mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = Math.max(hi, start);
            } else {
                return mid;
            }
        }
        // make sure to return last best
        // this is what should always be returned
        return lastBest;
    }

    private int testSize(
            final String text, final int suggestedSize, final RectF availableSpace) {
        paint.setTextSize(suggestedSize);
        // A single line is measured as one run of the font's line height and advance width;
        // otherwise the text is wrapped to the available width.
        boolean singleLineMode = maxLines == 1;
        if (singleLineMode) {
            textRect.bottom = paint.getFontSpacing();
            textRect.right = paint.measureText(text);
        } else {
            StaticLayout layout = new StaticLayout(
                    text,
                    paint,
                    (int) availableSpace.width(),
                    Layout.Alignment.ALIGN_NORMAL,
                    spacingMultiplier,
                    spacingExtra,
                    true);
            // return early if we have more lines
            if (maxLines != NO_LINE_LIMIT && layout.getLineCount() > maxLines) {
                // Going over the line limit counts as too large, whatever the height.
                return 1;
            }
            textRect.bottom = layout.getHeight();
        }
        // Only ever answers -1 for fits or 1 for too large; the rect is moved to the origin so
        // that containment compares its size against the space anchored at 0,0.
        textRect.offsetTo(0, 0);
        return availableSpace.contains(textRect) ? -1 : 1;
    }
}
