package io.anyline.camera;

/** An image provider that can give us images of higher resolution */
public interface HighResolutionImageProvider {

    /**
     * Take a high resolution image and cut a cropped version to process. The size of the picture depends on the chosen {@link ImageSize}
     *
     * @param margin_top width in view dimensions to cut from the top
     * @param margin_right width in view dimensions to cut from the right
     * @param margin_bottom width in view dimensions to cut from the bottom
     * @param margin_left width in view dimensions to cut from the left
     * @param previewWidth width in view dimension of used preview camera view
     * @param previewHeight height in view dimension of used preview camera view
     */
    void takeHighResolutionImage(int margin_top, int margin_right, int margin_bottom, int margin_left, int previewWidth, int previewHeight);

    /** Take a full frame high resolution image. Crop sizes are depending on the chosen {@link ImageSize} */
    void takeHighResolutionImage();

    /** Pass a callback for taking high resolution images to this provider */
    void setHighResolutionImageListener(HighResolutionImageListener listener);
}
