/*
 * A TextView with a custom typeface and optional auto-fit sizing, which shrinks the text to the
 * largest size that fits its bounds. It keeps its own copies of the line limit and line spacing
 * and passes them to an AutoTextSizeHelper, which exists only while auto-fit is on. Text changes,
 * size changes, line limit changes and explicit text sizes all re-run the fit, and an explicit
 * size becomes the new ceiling and clears the helper's cache.
 */
package net.zenvevik.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import net.zenvevik.ui.R;
import net.zenvevik.ui.helpers.AutoTextSizeHelper;
import net.zenvevik.ui.helpers.TypefaceStore;

public class ExTextView extends TextView {

    /**
     * Mirrors the last requested limit; it is 0 until set, which the helper treats as no limit.
     */
    private int maxLines;
    private AutoTextSizeHelper textSizeHelper;
    private boolean autoFitTextEnabled;
    private float spacingMultiplier;
    private float spacingExtra;

    public ExTextView(Context context) {
        this(context, null);
    }

    public ExTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacingMultiplier = 1.0f;
        spacingExtra = 0.0f;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypefaceStore.setFromAttributes(this, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExTextView);
        setAutoFitTextEnabled(a.getBoolean(R.styleable.ExTextView_autoFitText, false));
        // Has to follow the auto-fit call, since the minimum is passed on only when a helper
        // exists; the default is 10 pixels.
        setMinTextSize(a.getDimensionPixelSize(R.styleable.ExTextView_minTextSize, 10));
        a.recycle();
    }

    private void adjustTextSize() {
        if (textSizeHelper != null && autoFitTextEnabled) {
            // Calls the superclass setter so that the override below does not turn the fitted size
            // into the new maximum.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeHelper.getTextSize(getText().toString()));
        }
    }

    public boolean isAutoFitTextEnabled() {
        return autoFitTextEnabled && textSizeHelper != null;
    }

    public void setAutoFitTextEnabled(boolean enabled) {
        autoFitTextEnabled = enabled;
        if (autoFitTextEnabled) {
            // A fresh helper is made each time auto-fit is turned on; limits and spacing are set
            // before init, which reads the view's current size as the ceiling.
            textSizeHelper = new AutoTextSizeHelper();
            textSizeHelper.setMaxLines(maxLines);
            textSizeHelper.setLineSpacing(spacingExtra, spacingMultiplier);
            textSizeHelper.init(this);
            adjustTextSize();
        } else {
            // Dropping the helper leaves the text at whatever size was last fitted.
            textSizeHelper = null;
        }
    }

    public void setMinTextSize(float minTextSize) {
        if (isAutoFitTextEnabled()) {
            textSizeHelper.setMinTextSize(minTextSize);
            adjustTextSize();
        }
    }

    public void setText(String text, Object... args) {
        // Formats with the default locale before setting the text.
        super.setText(String.format(text, args));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        adjustTextSize();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        if (textSizeHelper == null) {
            return;
        }
        textSizeHelper.setMaxLines(maxLines);
        adjustTextSize();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        // Turning single line off removes any line limit rather than restoring an earlier one.
        maxLines = singleLine ? 1 : AutoTextSizeHelper.NO_LINE_LIMIT;
        if (textSizeHelper == null) {
            return;
        }
        textSizeHelper.setMaxLines(maxLines);
        adjustTextSize();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLines = lines;
        if (!isAutoFitTextEnabled()) {
            return;
        }
        textSizeHelper.setMaxLines(maxLines);
        adjustTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!isAutoFitTextEnabled()) {
            return;
        }
        // getTextSize returns pixels, so a size given in any unit becomes the helper's pixel
        // ceiling; sizes cached under the old ceiling are dropped.
        textSizeHelper.setMaxTextSize(getTextSize());
        textSizeHelper.clearSizeCache();
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        spacingExtra = add;
        spacingMultiplier = mult;
        if (!isAutoFitTextEnabled()) {
            return;
        }
        // Spacing reaches the helper, but no refit happens until the next trigger.
        textSizeHelper.setLineSpacing(spacingExtra, spacingMultiplier);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        adjustTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isAutoFitTextEnabled() && (w != oldw || h != oldh)) {
            // Cached sizes depend on the available space, so they are discarded before refitting.
            textSizeHelper.clearSizeCache();
            adjustTextSize();
        }
    }
}
