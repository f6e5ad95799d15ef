/*
 * Keeps the latest image a caller supplies and hands it out at most once to a consumer. One lock
 * object guards every read and write.
 */
package io.anyline;

import android.graphics.Bitmap;

import io.anyline.models.AnylineImage;
import io.anyline.opencv.core.Mat;

public class SimpleImageProvider implements ImageProvider {

    private final Object lock = new Object();

    private AnylineImage image;
    private boolean newImageAvailable = false;

    @Override
    public AnylineImage getNewImage() {
        synchronized (lock) {
            // The flag is cleared before returning, so later calls return null until setNewImage
            // runs again.
            if (newImageAvailable) {
                newImageAvailable = false;
                return image;
            }
            return null;
        }
    }

    @Override
    public boolean hasNewImage() {
        synchronized (lock) {
            return newImageAvailable;
        }
    }

    public void setNewImage(AnylineImage image) {
        synchronized (lock) {
            // The previous image is released before the new one replaces it, so only the latest is
            // held.
            if (this.image != null) {
                this.image.release();
                this.image = null;
            }
            this.image = image;
            newImageAvailable = true;
        }
    }

    /**
     * Wraps the bitmap in an AnylineImage and takes the same locked path.
     */
    public void setNewImage(Bitmap bitmap) {
        setNewImage(new AnylineImage(bitmap));
    }

    public void setNewImage(Mat mat) {
        setNewImage(new AnylineImage(mat));
    }
}
