/*
 * Gives a frame listener access to the current camera frame as AnylineYuvImage crops. A preset yuv
 * image takes precedence when one is set. Otherwise each image is built on demand from the shared
 * ImageHolder, under its lock, using the rotation passed to setSource.
 */
package io.anyline.camera;

import android.graphics.Rect;
import android.media.Image;

import io.anyline.models.AnylineYuvImage;

public class ImageReceiver {

    private ImageHolder imageHolder;
    private AnylineYuvImage yuvImage;
    private int rotation;

    ImageReceiver() {
    }

    void setSource(ImageHolder imageHolder, int rotation) {
        this.imageHolder = imageHolder;
        this.rotation = rotation;
    }

    /**
     * @return an {@link AnylineYuvImage} containing data from the frame.
     * @throws IllegalStateException when no image is cached
     */
    public AnylineYuvImage getYuvImage(boolean mirrorImage) {
        // The preset image is cropped over its full target size, which applies the requested
        // mirroring.
        if (yuvImage != null) {
            return yuvImage.crop(0, 0, yuvImage.getTargetWidth(), yuvImage.getTargetHeight(), mirrorImage);
        }
        if (imageHolder == null) {
            throw new IllegalStateException("No yuv image set!");
        }
        synchronized (imageHolder) {
            Image image = imageHolder.getImage();
            int width = image.getWidth();
            int height = image.getHeight();
            // A quarter turn swaps the sides: a 640x480 frame at rotation 90 gives a 480x640
            // full-frame image.
            if (rotation == 90 || rotation == 270) {
                int r = width;
                width = height;
                height = r;
            }
            return new AnylineYuvImage(image, rotation, 0, 0, width, height, mirrorImage);
        }
    }

    void setYuvImage(AnylineYuvImage yuvImage) {
        this.yuvImage = yuvImage;
    }

    public AnylineYuvImage getYuvImage(Rect cutout, boolean mirrorImage) {
        if (yuvImage != null) {
            return yuvImage.crop(cutout.left, cutout.top, cutout.width(), cutout.height(), mirrorImage);
        }
        if (imageHolder == null) {
            throw new IllegalStateException("No yuv image set!");
        }
        synchronized (imageHolder) {
            // The cutout's left, top, width and height are passed through unchanged, together with
            // the stored rotation.
            return new AnylineYuvImage(imageHolder.getImage(), rotation, cutout.left, cutout.top, cutout.width(), cutout.height(), mirrorImage);
        }
    }
}
