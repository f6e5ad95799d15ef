package io.anyline.camera;

/** Provide callback listener for image events. */
public interface ImageListener {

    /**
     * Called when a new camera frame is available.
     *
     * @param anylineImage gives access to the data of the new frame.
     */
    void onImageAvailable(ImageReceiver anylineImage);
}
