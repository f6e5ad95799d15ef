package at.bravalia.anyline;

import android.graphics.Bitmap;

import at.bravalia.anyline.models.AnylineImage;

import org.opencv.core.Mat;

/**
 * Provides and manages images for {@link at.bravalia.anyline.camera.AnylineImageView}s.
 *
 * An image passed here will be kept in memory until the next one is passed, which releases it.
 */
public class SimpleImageProvider implements ImageProvider {

    /**
     * Guards both fields together, so a reader never sees the flag and the image out of step.
     */
    private final Object lock = new Object();
    private AnylineImage pendingImage;
    private boolean hasPendingImage = false;

    @Override
    public boolean hasNewImage() {
        synchronized(lock) {
            return hasPendingImage;
        }
    }

    @Override
    public AnylineImage getNewImage() {
        synchronized(lock) {
            if (!hasPendingImage) {
                return null;
            }

            // Only the first call after a set returns the image; later calls return null until the
            // next set. The image itself stays referenced so the next set can release it.
            hasPendingImage = false;
            return pendingImage;
        }
    }

    public void setNewImage(AnylineImage image) {
        synchronized(lock) {
            // Releasing the previous image here means a caller must be done with an image from
            // getNewImage before passing a new one.
            if(pendingImage != null) {
                pendingImage.release();
                pendingImage = null;
            }
            pendingImage = image;
            hasPendingImage = true;
        }
    }

    /**
     * Sets a new image.
     *
     * Note: this provider will release any Mat or Bitmap that already was set.
     *
     * @param bitmap the image data
     */
    public void setNewImage(Bitmap bitmap) {
        setNewImage(new AnylineImage(bitmap));
    }

    /**
     * Sets a new image.
     *
     * Note: this provider will release any Mat or Bitmap that already was set.
     *
     * @param mat  the image data
     */
    public void setNewImage(Mat mat) {
        setNewImage(new AnylineImage(mat));
    }
}
