package io.anyline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Anyline Feedback View.
 * <p>
 * This view is a simple canvas which can be filled by {@link AnylineCutoutBase}, group of {@link AnylineCutoutBase} or
 * any with the {@link AnylineFeedbackView} reference.
 */
public class AnylineFeedbackView extends View {

    /**
     * Guards cutoutList between drawing and changes made from other threads.
     */
    private final Object lock = new Object();
    final List<AnylineCutoutBase> cutoutList = new ArrayList<>();

    private float scaleX = 1.0f;
    private float scaleY = 1.0f;


    public AnylineFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void addCutout(AnylineCutoutBase cutout) {
        synchronized (lock) {
            cutoutList.add(cutout);
        }
    }

    /**
     * Returns the live list without locking, so callers that iterate it bypass the lock.
     */
    public List<AnylineCutoutBase> getCutoutList() {
        return cutoutList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // iterate through all cutouts and render them
        synchronized (lock) {
            for (AnylineCutoutBase cutout : cutoutList) {
                cutout.draw(canvas);
            }
        }
    }

    public float translateX(float x) {
        return x * scaleX;
    }

    public float translateY(float y) {
        return y * scaleY;
    }

    /**
     * Removes all cutouts and forces redraw.
     */
    void clearCutouts() {
        synchronized (lock) {
            this.cutoutList.clear();
        }
        // postInvalidate can be called from any thread, unlike invalidate.
        postInvalidate();
    }
}
