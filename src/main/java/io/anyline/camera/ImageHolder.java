package io.anyline.camera;

import android.media.Image;

/**
 * Class for keeping of an incoming camera image.
 * Releasing it closes the kept image.
 */
class ImageHolder {

    private Image image;

    void setImage(Image image) {
        this.image = image;
    }

    Image getImage() {
        return image;
    }

    boolean hasImage() {
        return image != null;
    }

    /**
     * Safe to call when the holder is empty; afterwards hasImage() returns false.
     */
    void releaseImage() {
        if (image == null) {
            return;
        }
        image.close();
        image = null;
    }
}
