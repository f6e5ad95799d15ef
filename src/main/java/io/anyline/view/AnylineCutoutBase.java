/*
 * Computes a cutout rectangle centred in the feedback view, sized from a CutoutConfig, and paints
 * it: a full-canvas overlay in the outer colour and, for the ANIMATED_RECT style only, an erased
 * rounded hole with a white border. The constructor reads the view's width and height once, so the
 * rect reflects the view size at construction time. AnylineFeedbackView.onDraw calls draw for each
 * registered cutout.
 */
package io.anyline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import at.bravalia.anyline.R;

public class AnylineCutoutBase {
    protected Context context;

    protected float cutoutCornerRadius;
    private float cutoutWidth;
    private float cutoutHeight;
    private float viewWidth;
    private float viewHeight;
    private CutoutConfig.CutoutStyle cutoutStyle;

    /**
     * Package-visible and returned as-is by getCutoutRect, so any change to it affects later
     * draws.
     */
    RectF cutoutRect;

    private final Paint borderPaint = new Paint();
    protected final Paint pathPaint = new Paint();
    private final Paint outerPaint = new Paint();
    private final Paint clearPaint = new Paint();

    public AnylineCutoutBase(AnylineFeedbackView anylineFeedbackView, CutoutConfig cutoutConfig) {
        this.context = anylineFeedbackView.getContext();
        this.viewWidth = anylineFeedbackView.getWidth();
        this.viewHeight = anylineFeedbackView.getHeight();

        int strokeWidth = cutoutConfig.getStrokeWidthInDp();

        // init cutout styling parameters
        this.cutoutWidth = this.viewWidth * cutoutConfig.getMaxWidthPercent() / 100f;
        // Height follows the configured ratio; e.g. view width 1000 at 80 percent gives width 800,
        // and ratio 2 gives height 400.
        this.cutoutHeight = this.cutoutWidth / cutoutConfig.getRatio();
        this.cutoutStyle = cutoutConfig.getStyle();
        // Corner radius comes from a dimension resource, not from the config.
        this.cutoutCornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.cutout_corner_radius);

        // calc cutout rect coordinates
        this.cutoutRect = createCutoutRect();

        // init paints
        this.borderPaint.setColor(ContextCompat.getColor(context, R.color.white));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(strokeWidth);

        this.pathPaint.setColor(cutoutConfig.getFeedbackStrokeColor());
        this.pathPaint.setStyle(Paint.Style.STROKE);
        this.pathPaint.setStrokeWidth(strokeWidth);
        // Rounds the corners of paths stroked with this paint, using the same radius as the
        // cutout.
        this.pathPaint.setPathEffect(new CornerPathEffect(this.cutoutCornerRadius));

        this.outerPaint.setColor(cutoutConfig.getOuterColor());

        this.clearPaint.setStrokeWidth(strokeWidth);
        // CLEAR mode erases the pixels it draws to transparent instead of painting colour.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Centres the cutout; e.g. view 1000x2000 with cutout 800x400 gives (100, 800, 900, 1200).
     */
    private RectF createCutoutRect() {
        float hw = viewWidth / 2f;
        float hh = viewHeight / 2f;
        return new RectF(
                hw - cutoutWidth / 2f,
                hh - cutoutHeight / 2f,
                hw + cutoutWidth / 2f,
                hh + cutoutHeight / 2f);
    }

    protected void draw(Canvas canvas) {
        // Draw outer fill
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), this.outerPaint);

        // only the animated rect style clears and outlines the cutout
        if (this.cutoutStyle == CutoutConfig.CutoutStyle.ANIMATED_RECT) {
            // clear inner fill
            this.clearPaint.setStyle(Paint.Style.FILL);
            // Erasing the fill and then the stroke also removes the overlay under the outer half
            // of the border before the white border is drawn.
            canvas.drawRoundRect(this.cutoutRect, this.cutoutCornerRadius, this.cutoutCornerRadius, this.clearPaint);
            // clear border
            this.clearPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(this.cutoutRect, this.cutoutCornerRadius, this.cutoutCornerRadius, this.clearPaint);
            // Draw rectangle
            canvas.drawRoundRect(this.cutoutRect, this.cutoutCornerRadius, this.cutoutCornerRadius, this.borderPaint);
        }
    }

    public RectF getCutoutRect() {
        return cutoutRect;
    }
}
