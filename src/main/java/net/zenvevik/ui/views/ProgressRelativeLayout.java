/*
 * Gives a RelativeLayout a loading mode: while the flag is set, its real children are hidden from
 * drawing and touch, and a progress bar with a message under it is drawn in the middle. Neither
 * overlay view joins the child list; they are measured, placed and drawn by hand only while
 * loading, and every setter requests a new layout and redraw so those passes see the change.
 */
package net.zenvevik.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import net.zenvevik.ui.R;

/**
 * Relative layout that, while loading, draws only a centered progress bar and message
 * and swallows touch events.
 */
public class ProgressRelativeLayout extends RelativeLayout {

    /**
     * Kept outside the child list; only the loading branches of measure, layout and draw ever
     * touch it.
     */
    private ProgressBar progressBar;
    private ExTextView tvMessage;
    private boolean loading = false;

    public ProgressRelativeLayout(final Context context) {
        // Both shorter constructors pass through to the three-argument one with no default style,
        // so the overlay is set up in one place.
        this(context, null, 0);
    }

    public ProgressRelativeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressRelativeLayout(final Context context, final AttributeSet attrs,
        final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressLayout);
        // Editor previews skip building the overlay, so both views remain null in edit mode.
        if (!isInEditMode()) {
            progressBar = new ProgressBar(context) {
                @Override
                public long getDrawingTime() {
                    // Because the bar has no window, it takes the layout's drawing time to drive
                    // its indeterminate animation.
                    return ProgressRelativeLayout.this.getDrawingTime();
                }
            };
            tvMessage = new ExTextView(context);
            tvMessage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvMessage.setGravity(Gravity.CENTER);
            tvMessage.setText(ta.getText(R.styleable.ProgressLayout_android_text));

            // The attribute lookup yields -1 when textAppearance is not set, and then the message
            // keeps its default look.
            final int textAppearance = ta.getResourceId(R.styleable.ProgressLayout_android_textAppearance,
                -1);
            if (textAppearance != -1) {
                tvMessage.setTextAppearance(context, textAppearance);
            }
        }
        // The TypedArray is released on both paths, whether or not the overlay was built.
        ta.recycle();
    }

    public void setLoading(final boolean loading) {
        this.loading = loading;
        // Without a relayout the overlay keeps its old size and position, since only a loading
        // pass measures and places it.
        requestLayout();
        invalidate();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoadingMessage(final String message) {
        tvMessage.setText(message);
        requestLayout();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Touches are consumed whole while loading, so the hidden children cannot react to them.
        return loading || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (loading) {
            // The overlay may take at most the size the layout just measured for itself.
            final int spec1 = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
            final int spec2 = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
            progressBar.measure(spec1, spec2);
            tvMessage.measure(spec1, spec2);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        if (loading) {
            // Both views are centered horizontally; the bar's top is half the height minus the
            // bar's height, so for a 600-high layout and a 48-high bar it spans 252..300, and the
            // message starts at 300.
            final int l1 = getWidth() / 2 - progressBar.getMeasuredWidth() / 2;
            final int l2 = getWidth() / 2 - tvMessage.getMeasuredWidth() / 2;
            final int t1 = getHeight() / 2 - progressBar.getMeasuredHeight();
            progressBar.layout(l1, t1, l1 + progressBar.getMeasuredWidth(), t1 + progressBar.getMeasuredHeight());
            tvMessage.layout(l2, t1 + progressBar.getMeasuredHeight(), l2 + tvMessage.getMeasuredWidth(), t1
                + progressBar.getMeasuredHeight() + tvMessage.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        if (!loading) {
            super.dispatchDraw(canvas);
        } else {
            // Instead of the normal children, only the overlay is drawn, and another frame is
            // requested at once to keep the bar animating.
            drawChild(canvas, progressBar, getDrawingTime());
            drawChild(canvas, tvMessage, getDrawingTime());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
