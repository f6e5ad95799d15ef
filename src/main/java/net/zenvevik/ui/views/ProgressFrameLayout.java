/*
 * A FrameLayout that, while loading, hides its children, ignores touches and draws a progress bar
 * with a message centred on itself. The bar and the message are never added as children; this
 * layout measures, positions and draws them by hand, and only while loading is true. setLoading
 * and setLoadingMessage request a layout pass and a redraw so that those steps run with the new
 * state.
 */
package net.zenvevik.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import net.zenvevik.ui.R;

public class ProgressFrameLayout extends FrameLayout {

    private boolean loading = false;

    private ProgressBar progressBar;
    private ExTextView tvMessage;

    public ProgressFrameLayout(Context context) {
        this(context, null, 0);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressLayout);

        // In layout previews neither view is created.
        if (!isInEditMode()) {
            // the progress bar animates with this layout's drawing time
            progressBar = new ProgressBar(context) {
                @Override
                public long getDrawingTime() {
                    return ProgressFrameLayout.this.getDrawingTime();
                }
            };
            tvMessage = new ExTextView(context);
            tvMessage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvMessage.setGravity(Gravity.CENTER);
            // Message text and appearance come from the layout's android:text and
            // android:textAppearance attributes.
            tvMessage.setText(a.getText(R.styleable.ProgressLayout_android_text));
            int appearance = a.getResourceId(R.styleable.ProgressLayout_android_textAppearance, -1);
            if (appearance != -1) {
                tvMessage.setTextAppearance(context, appearance);
            }
        }

        a.recycle();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        requestLayout();
        invalidate();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoadingMessage(String text) {
        this.tvMessage.setText(text);
        requestLayout();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While loading, every touch is reported as handled and never reaches the children.
        return loading || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (loading) {
            // Both views get at most the layout's own measured size, as computed by the normal
            // pass above.
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
            progressBar.measure(widthSpec, heightSpec);
            tvMessage.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (loading) {
            int progressLeft = getWidth() / 2 - progressBar.getMeasuredWidth() / 2;
            int messageLeft = getWidth() / 2 - tvMessage.getMeasuredWidth() / 2;
            // The bar's bottom edge sits on the vertical centre and the message hangs below it: in
            // a 600x800 layout with a 96x96 bar, the bar spans 252 to 348 across and 304 to 400
            // down, and the message starts at 400.
            int progressTop = getHeight() / 2 - progressBar.getMeasuredHeight();
            progressBar.layout(
                    progressLeft,
                    progressTop,
                    progressLeft + progressBar.getMeasuredWidth(),
                    progressTop + progressBar.getMeasuredHeight());
            tvMessage.layout(
                    messageLeft,
                    progressTop + progressBar.getMeasuredHeight(),
                    messageLeft + tvMessage.getMeasuredWidth(),
                    progressTop + progressBar.getMeasuredHeight() + tvMessage.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are not drawn at all while loading; only the bar and the message are.
        if (!loading) {
            super.dispatchDraw(canvas);
        } else {
            drawChild(canvas, progressBar, getDrawingTime());
            drawChild(canvas, tvMessage, getDrawingTime());
            // Requests a redraw every frame while loading, so the bar's animation keeps advancing.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
