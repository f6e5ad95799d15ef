package io.anyline.camera;

import io.anyline.models.AnylineImage;

/**
 * Callback to handle resulting high resolution images after calling {@link HighResolutionImageProvider#takeHighResolutionImage(int, int, int, int, int, int)}
 */
public interface HighResolutionImageListener {

    /**
     * Called when an error occurred trying to take a high resolution image using {@link HighResolutionImageProvider#takeHighResolutionImage(int, int, int, int, int, int)}.
     *
     * @param throwable This throwable will inform in detail about what went wrong.
     */
    void onError(Throwable throwable);

    /**
     * This is called after a high resolution image was requested initially by calling {@link HighResolutionImageProvider#takeHighResolutionImage(int, int, int, int, int, int)}.
     * The image data is given as an {@link AnylineImage} instance which can be used after getting its properties bitmap or byte array
     * with {@link AnylineImage#getBitmap()} or {@link AnylineImage#getBytes()} respectively.
     * @param anylineImage An {@link AnylineImage} that contains high resolution image data.
     */
    void onImageTaken(AnylineImage anylineImage);
}
