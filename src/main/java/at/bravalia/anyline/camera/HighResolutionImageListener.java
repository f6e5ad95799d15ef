package at.bravalia.anyline.camera;

import at.bravalia.anyline.models.AnylineImage;

/**
 * Receives the result of HighResolutionImageProvider.takeHighResolutionImage.
 */
public interface HighResolutionImageListener {
    /**
     * called after image was taken or image is analyzed
     *
     * @param image the taken picture, can be null if an error occurred
     */
    void onImageTaken(AnylineImage image);

    /**
     * called if taking a high resolution image fails
     *
     * @param throwable the exception which caused the failure
     */
    void onError(Throwable throwable);
}
