package net.zenvevik.progresslayouts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import net.zenvevik.ui.views.ProgressFrameLayout;

/**
 * ScrollView that, while loading, covers its content with a ProgressFrameLayout showing a
 * progress bar and the loading text, and takes no touches.
 */
public class ProgressScrollView extends ScrollView {

    private ProgressFrameLayout progressLayout;
    private boolean loading;

    public ProgressScrollView(Context context) {
        this(context, null);
    }

    public ProgressScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The overlay is never added as a child, because a ScrollView holds one child. It is
        // measured, laid out and drawn by hand below.
        progressLayout = new ProgressFrameLayout(context, attrs);
        progressLayout.setLoading(true);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        requestLayout();
        invalidate();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoadingText(String text) {
        progressLayout.setLoadingMessage(text);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true while loading consumes every touch, so the content neither scrolls nor
        // gets taps.
        return loading || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (loading) {
            // Sized to this view rather than the scrolled content, so it covers just the visible
            // area.
            progressLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            progressLayout.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!loading) {
            super.dispatchDraw(canvas);
            return;
        }
        // The overlay is drawn where the view is scrolled to, so it always fills the visible area.
        canvas.save();
        canvas.translate(getScrollX(), getScrollY());
        progressLayout.draw(canvas);
        canvas.restore();
        // Redraws every frame while loading so the progress bar keeps animating.
        postInvalidateOnAnimation();
    }
}
