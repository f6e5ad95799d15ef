/*
 * Draws its children normally until layer interaction is on. Then draw replaces the normal pass
 * with a recursive walk, in which each visible view gets its own camera matrix, offset in z by its
 * depth. The two rotation angles are state shared by the touch handler that changes them and every
 * later frame that reads them. Each setter stores its flag and invalidates, so the change shows on
 * the next frame.
 */
package net.zenvevik.evo.drawer.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the app content. With layer interaction on, it shows the view hierarchy as layers in 3D,
 * one layer per depth, turned by dragging; each view is outlined, drawn unless wireframe, and
 * labelled with its id when asked. Margins can be shown over the normal drawing.
 */
public class ScalpelLayout extends FrameLayout {

    /**
     * The gap between depth levels, in dp; it is multiplied by density so the spacing scales with
     * the screen.
     */
    private static final float LAYER_SPACING_DP = 25f;
    /**
     * clamp keeps both rotations within plus or minus this many degrees.
     */
    private static final float MAX_ROTATION = 60f;

    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marginPaint = new Paint();
    private final Paint idPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private boolean layerInteractionEnabled;
    private boolean drawViews = true;
    private boolean drawIds;
    private boolean drawMargins;
    private float rotationX = 15f;
    private float rotationY = -20f;
    private float lastX;
    private float lastY;

    public ScalpelLayout(Context context) {
        this(context, null);
    }

    public ScalpelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.DKGRAY);
        marginPaint.setColor(0x66ff9800);
        idPaint.setColor(Color.BLUE);
        idPaint.setTextSize(10 * density);
        // A ViewGroup normally skips its own draw; clearing the flag makes the overridden draw
        // run.
        setWillNotDraw(false);
    }

    public boolean isLayerInteractionEnabled() {
        return layerInteractionEnabled;
    }

    public void setLayerInteractionEnabled(boolean enabled) {
        layerInteractionEnabled = enabled;
        invalidate();
    }

    public boolean isDrawingViews() {
        return drawViews;
    }

    public void setDrawViews(boolean drawViews) {
        this.drawViews = drawViews;
        invalidate();
    }

    public boolean isDrawingIds() {
        return drawIds;
    }

    public void setDrawIds(boolean drawIds) {
        this.drawIds = drawIds;
        invalidate();
    }

    public boolean isDrawingMargins() {
        return drawMargins;
    }

    public void setDrawMargins(boolean drawMargins) {
        this.drawMargins = drawMargins;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In layer mode each touch is taken from the children, so dragging turns the layers
        // instead of reaching the app.
        return layerInteractionEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!layerInteractionEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The rotation changes by half a degree per dp dragged: on a density 2 screen, a 40 px
            // drag right is 20 dp and adds 10 degrees.
            rotationY = clamp(rotationY + (event.getX() - lastX) / density / 2);
            rotationX = clamp(rotationX - (event.getY() - lastY) / density / 2);
            invalidate();
        }
        // The position is stored for every action, so DOWN sets the start point and the first MOVE
        // does not jump.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private static float clamp(float rotation) {
        return Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, rotation));
    }

    @Override
    public void draw(Canvas canvas) {
        if (!layerInteractionEnabled) {
            super.draw(canvas);
            if (drawMargins) drawMargins(canvas, this, 0, 0);
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Each direct child starts at depth 0 at its own position; this layout is not drawn as
            // a layer of its own.
            drawLayers(canvas, getChildAt(i), 0, getChildAt(i).getLeft(), getChildAt(i).getTop());
        }
    }

    private void drawLayers(Canvas canvas, View view, int depth, float x, float y) {
        // A hidden or gone view ends the walk here, so none of its children are drawn either.
        if (view.getVisibility() != VISIBLE) return;
        camera.save();
        camera.rotateX(rotationX);
        camera.rotateY(rotationY);
        camera.translate(0, 0, -depth * LAYER_SPACING_DP * density);
        camera.getMatrix(matrix);
        camera.restore();
        // Translating by half the size before and after the rotation makes it pivot on this
        // layout's centre instead of its top-left corner.
        matrix.preTranslate(-getWidth() / 2f, -getHeight() / 2f);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);

        int save = canvas.save();
        canvas.concat(matrix);
        canvas.translate(x, y);
        if (drawViews) {
            // A group shows only its own background here; its children are layers of their own.
            Drawable background = view.getBackground();
            if (!(view instanceof ViewGroup)) view.draw(canvas);
            else if (background != null) background.draw(canvas);
        }
        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), outlinePaint);
        if (drawIds && view.getId() != NO_ID) {
            canvas.drawText(idName(view.getId()), 2, idPaint.getTextSize(), idPaint);
        }
        // The canvas is restored before recursing, so each child builds its matrix from scratch
        // rather than on top of the parent's.
        canvas.restoreToCount(save);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Offsets add up down the tree, minus each group's scroll: a child at left 10 in a
                // group at x 100 scrolled by 30 lands at x 80.
                drawLayers(canvas, child, depth + 1, x + child.getLeft() - group.getScrollX(), y + child.getTop() - group.getScrollY());
            }
        }
    }

    private String idName(int id) {
        try {
            return getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return Integer.toHexString(id);
        }
    }

    private void drawMargins(Canvas canvas, ViewGroup group, float x, float y) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            float left = x + child.getLeft() - group.getScrollX();
            float top = y + child.getTop() - group.getScrollY();
            // Only children whose layout params carry margins are painted, but the children of the
            // others are still visited.
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                float right = left + child.getWidth();
                float bottom = top + child.getHeight();
                // Four strips surround the view. The top and bottom strips span the full width,
                // side margins included, and the side strips span only the view's height, so no
                // corner is painted twice.
                canvas.drawRect(left - lp.leftMargin, top - lp.topMargin, right + lp.rightMargin, top, marginPaint);
                canvas.drawRect(left - lp.leftMargin, bottom, right + lp.rightMargin, bottom + lp.bottomMargin, marginPaint);
                canvas.drawRect(left - lp.leftMargin, top, left, bottom, marginPaint);
                canvas.drawRect(right, top, right + lp.rightMargin, bottom, marginPaint);
            }
            if (child instanceof ViewGroup) drawMargins(canvas, (ViewGroup) child, left, top);
        }
    }
}
