package at.bravalia.anyline.camera;

/**
 * Takes a still picture separately from the preview stream and delivers it asynchronously to the
 * installed listener.
 */
public interface HighResolutionImageProvider {

    /**
     * Take a high resolution image from the camera.
     * <p>
     * Callback is {@link HighResolutionImageListener#onImageTaken(AnylineImage)} or {@link HighResolutionImageListener#onError(Throwable)}
     *
     * @see HighResolutionImageListener
     * @see #setHighResolutionImageListener(HighResolutionImageListener)
     */
    void takeHighResolutionImage();

    /**
     * add a listener which is called after a high resolution picture was taken
     *
     * @param listener the listener which will be called, if null the listener is removed
     */
    void setHighResolutionImageListener(HighResolutionImageListener listener);

}
