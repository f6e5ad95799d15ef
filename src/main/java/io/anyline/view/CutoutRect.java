package io.anyline.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import io.anyline.util.DimensUtil;

/**
 * This is a controller for handling different needs of the cutout rectangle, mainly used within scanview.
 * It calculates RectF and Rect to be cropped and to be shown.
 * And it considers whole cutoutConfig, including offsets and paddings.
 */
public class CutoutRect {

    /**
     * cropping rectangle on surface view.
     */
    public RectF rectOnSurface = null;

    /**
     * scaled crop rectangle. This must be cropped for processing.
     */
    public Rect rectOnImage = null;

    /**
     * scaled rectangle in visible view. This must be cropped visually, due to small screen.
     */
    public Rect rectOnVisibleView;


    /**
     * Scale factor between frame and image coordinates.
     */
    private float scale;

    /**
     * The frame of the screen
     */
    private int frameWidth, frameHeight;

    /**
     * The gap in view pixels between the left of the cropped image rect and the left of the
     * visible cutout, caused by padding, crop offset and even rounding.
     */
    int cropOffsetOnViewX;
    int cropOffsetOnViewY;

    private int imageWidth, imageHeight;

    /** offset of the visible image within the frame */
    int imageCropX;
    int imageCropY;

    /**
     * In this class, we translate the cutoutConfig to the drawable Rect which is showed on the screen of the camera
     */
    CutoutConfig cutoutConfig;

    /**
     * The cutoutConfig is kept by reference, so later changes to it show up on the next update().
     */
    public CutoutRect(Context context, CutoutConfig cutoutConfig) {
        this.cutoutConfig = cutoutConfig;
        // the result is not used
        DimensUtil.getPixFromDp(context, cutoutConfig.getCornerRadiusInDp());
    }

    /**
     * calculate rectangles for the cutout on the surface, on the visible view and on the image.
     */
    public void calcCutOutAndImageCropBounds(int cutoutWidth, int cutoutHeight, int imageWidth, int imageHeight, float scale) {
        // Returns early, keeping the old rects, if any size is zero or there is no config; rects
        // may still be null after this.
        if (cutoutWidth == 0 || cutoutHeight == 0 || imageWidth == 0 || imageHeight == 0 || cutoutConfig == null) return;
        this.frameHeight = cutoutHeight;
        this.frameWidth = cutoutWidth;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.scale = scale;

        float cutoutWidthOnSurface = cutoutWidth * scale;
        float cutoutHeightOnSurface = cutoutHeight * scale;

        // calculate image dimensions in frame coordinates
        int imageWidthOnSurface = (int) (this.imageWidth / this.scale);
        // Example: an image 1080 wide at scale 1.5 gives 720 in frame coordinates.
        int imageHeightOnSurface = (int) (this.imageHeight / this.scale);

        // center the image within the frame
        this.imageCropX = (cutoutWidth - imageWidthOnSurface) / 2;
        // This is negative when the image is larger than the frame.
        this.imageCropY = (cutoutHeight - imageHeightOnSurface) / 2;

        // attention: this may change later down if ratio dominates
        int drawWidth = this.cutoutConfig.getWidth(); // if configuration.width > 0 we use it
        int drawHeight;
        int maxDrawWidth = (int) (imageWidthOnSurface * (cutoutConfig.getMaxWidthPercent() / 100f));
        if (drawWidth == 0  || drawWidth > maxDrawWidth) {
            drawWidth = maxDrawWidth;
        } // else: we use drawWidth from Configuration
        // The height follows from the ratio. Example: width 600 at ratio 4 gives 150.
        drawHeight = Math.round(drawWidth / this.cutoutConfig.getRatio());
        int maxDrawHeight = (int) (imageHeightOnSurface * (cutoutConfig.getMaxHeightPercent() / 100f));
        if (drawHeight > maxDrawHeight) {
            drawHeight = maxDrawHeight;
            // If the height is capped, the width is worked out again so that the ratio still
            // holds.
            drawWidth = Math.round(drawHeight * cutoutConfig.getRatio());
        }
        int newInnerWidth = drawWidth - cutoutConfig.getCropPaddingX() * 2;

        // calculate cutout rect left position
        int dw = (cutoutWidth - drawWidth);
        int x = dw / 2 + cutoutConfig.getOffsetX();
        // prevent clipping the right side
        if (x + drawWidth > imageCropX + imageWidthOnSurface) {
            // This moves the rect so its right edge meets the visible image edge; the left clamp
            // below takes priority.
            x = dw - imageCropX;
        }
        // prevent clipping the left side
        if (x < imageCropX) {
            x = imageCropX;
        }
        int drawX = x;
        x = x + cutoutConfig.getCropPaddingX() + cutoutConfig.getCropOffsetX();
        int newInnerHeight = drawHeight - cutoutConfig.getCropPaddingY() * 2;

        // calculate cutout rect top position
        int y = 0;
        switch(cutoutConfig.getAlignment()) {
            case TOP_HALF: {
                // Places the rect one third of the way down the free space; BOTTOM_HALF uses two
                // thirds.
                y = imageCropY + (imageHeightOnSurface - drawHeight - imageCropY * 2) / 3;
                break;
            }
            case CENTER: {
                y = cutoutHeight / 2 - drawHeight / 2;
                break;
            }
            case BOTTOM_HALF: {
                y = imageCropY + (imageHeightOnSurface - drawHeight - imageCropY * 2) / 3 * 2;
                break;
            }
            case BOTTOM: {
                // BOTTOM and TOP change imageCropY itself, so the clamps and visible-view offsets
                // below use the image edge at that side.
                imageCropY = cutoutHeight - imageHeightOnSurface;
                y = cutoutHeight - drawHeight;
                break;
            }
            case TOP: {
                // reset and leave y at 0
                imageCropY = 0;
                break;
            }
        }
        y = y + cutoutConfig.getOffsetY();
        // prevent clipping the bottom side
        if (y + drawHeight > imageCropY + imageHeightOnSurface) {
            y = imageHeightOnSurface - drawHeight + imageCropY;
        }
        // prevent clipping the top side
        if (y < imageCropY) {
            y = imageCropY;
        }
        int drawY = y;
        y = y + cutoutConfig.getCropPaddingY() + cutoutConfig.getCropOffsetY();


        // calculate the rectangle to be cut from the image and be analyzed
        if (x % 2 != 0) {
            x++;
        }
        if (y % 2 != 0) {
            y++;
        }
        if (newInnerWidth % 2 != 0) {
            newInnerWidth++;
        }
        if (newInnerHeight % 2 != 0) {
            newInnerHeight++;
        }

        // Keeps the crop inside the frame. The size is clamped before the position so the position
        // clamp can use it.
        if (newInnerWidth > cutoutWidth)
            newInnerWidth = cutoutWidth;
        if (x < 0)
            x = 0;
        if (x + newInnerWidth > cutoutWidth)
            x = cutoutWidth - newInnerWidth;
        if (newInnerHeight > cutoutHeight)
            newInnerHeight = cutoutHeight;
        if (y < 0)
            y = 0;
        if (y + newInnerHeight > cutoutHeight)
            y = cutoutHeight - newInnerHeight;

        this.rectOnImage = new Rect(x, y, newInnerWidth + x, y + newInnerHeight);

        // calculate cropping rect on surface view
        float leftS = drawX * scale;
        float topS = drawY * scale;
        float rightS = drawWidth * scale + leftS;
        float bottomS = drawHeight * scale + topS;

        if (leftS < 0) leftS = 0;
        if (rightS > cutoutWidthOnSurface) rightS = cutoutWidthOnSurface;
        if (topS < 0) topS = 0;
        if (bottomS > cutoutHeightOnSurface) bottomS = cutoutHeightOnSurface;

        this.rectOnSurface = new RectF(leftS, topS, rightS, bottomS);

        // round to even values, so the rect can be halved without rounding errors
        this.rectOnVisibleView = new Rect();
        // Values are rounded to even numbers relative to the visible image, so halving them gives
        // no rounding error.
        this.rectOnVisibleView.left = Math.round((leftS - imageCropX * scale) / 2) * 2;
        this.rectOnVisibleView.top = Math.round((topS - imageCropY * scale) / 2) * 2;
        this.rectOnVisibleView.right = Math.round((rightS - imageCropX * scale) / 2) * 2;
        this.rectOnVisibleView.bottom = Math.round((bottomS - imageCropY * scale) / 2) * 2;

        // This must follow the rectOnVisibleView values, since it is measured from them.
        this.cropOffsetOnViewX = Math.round(((this.rectOnImage.left - imageCropX) * scale)) - this.rectOnVisibleView.left;
        this.cropOffsetOnViewY = Math.round(((this.rectOnImage.top - imageCropY) * scale)) - this.rectOnVisibleView.top;
    }

    public CutoutConfig getCutoutConfig() {
        return cutoutConfig;
    }

    public int getCutoutCropOffsetOnViewX() {
        return cropOffsetOnViewX;
    }

    public int getCutoutCropOffsetOnViewY() {
        return cropOffsetOnViewY;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public float getScale() {
        return scale;
    }

    protected void update() {
        // Runs again with the last stored sizes; it does nothing until
        // calcCutOutAndImageCropBounds has stored non-zero sizes.
        calcCutOutAndImageCropBounds(this.frameWidth,this.frameHeight,this.imageWidth,this.imageHeight,this.scale);
    }

}
