/*
 * Supplies YUV frame data from a stored AnylineYuvImage or, when none is set, from the current
 * android.media.Image of an ImageSource with a rotation. The package-private setters fill these
 * sources, and a stored yuvImage takes priority. With neither available, both getters throw
 * IllegalStateException.
 */
package at.bravalia.anyline.camera;

import android.graphics.Rect;
import android.media.Image;
import android.os.Build;

import at.bravalia.anyline.models.AnylineYuvImage;

public class ImageReceiver {

    private ImageSource imageSource;
    private AnylineYuvImage yuvImage;
    private int rotation;


    ImageReceiver() {
        super();

    }

    final void setImageSource(ImageSource imageSource, int rotation) {
        this.imageSource = imageSource;
        this.rotation = rotation;
    }

    final void setYuvImage(AnylineYuvImage imageModel) {
        this.yuvImage = imageModel;
    }


    /**
     * Get YUV image data from the camera
     * @param useCopy if false, the underlying buffer is provided (do not modify!)
     * @return the {@link AnylineYuvImage}
     */
    public AnylineYuvImage getYuvImage(boolean useCopy) {

        // The whole target area is cropped, and useCopy is passed on.
        if (yuvImage != null) {
            return yuvImage.crop(0, 0, yuvImage.getTargetWidth(), yuvImage.getTargetHeight(), useCopy);
        }

        // android.media.Image exists only from API level 19, so older devices can only use a
        // stored yuvImage.
        if (Build.VERSION.SDK_INT >= 19 && imageSource != null) {

            synchronized (imageSource) {
                Image image = imageSource.getImage();
                int width = image.getWidth();
                int height = image.getHeight();
                int targetWidth;
                int targetHeight;
                // A quarter turn swaps the sides: a 640x480 frame with rotation 90 gives a 480x640
                // target.
                if (rotation == 90 || rotation == 270) {
                    targetWidth = height;
                    targetHeight = image.getWidth();
                } else {
                    targetWidth = width;
                    targetHeight = height;
                }
                return new AnylineYuvImage(image, rotation, 0, 0, targetWidth, targetHeight, useCopy);
            }

        } else {
            throw new IllegalStateException("No yuv image set!");
        }
    }

    /**
     * Uses the same sources in the same order as the other overload, but takes only the cropRect
     * area; cropRect is dereferenced, so it must not be null.
     */
    public AnylineYuvImage getYuvImage(Rect cropRect, boolean useCopy) {

        if (yuvImage != null) {
            return yuvImage.crop(cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), useCopy);
        }

        if (Build.VERSION.SDK_INT >= 19 && imageSource != null) {
            synchronized (imageSource) {
                return new AnylineYuvImage(imageSource.getImage(), rotation, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), useCopy);
            }
        } else {
            throw new IllegalStateException("No yuv image set!");
        }
    }




}
