package io.anyline;

import io.anyline.models.AnylineImage;

/**
 * General interface for providing images to the scan engine
 */
public interface ImageProvider {
    /**
     * @return the image if a new image is ready to be processed
     */
    public AnylineImage getNewImage();

    /**
     * @return true if a new image is ready
     */
    public boolean hasNewImage();
}
