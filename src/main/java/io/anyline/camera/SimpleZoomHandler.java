package io.anyline.camera;

import android.view.View;

/**
 * Zoom handler that forwards zoom changes to one listener, which is set by the builder.
 */
public class SimpleZoomHandler extends AbstractZoomHandler {

    private IZoomHandlerListener zoomListener;

    /**
     * package-private constructor, called by {@link SimpleZoomHandlerBuilder}
     *
     * @param view             the view containing the zoom slider
     * @param maxLevel         the maximum zoom levels of the camera
     * @param cameraController the controller of the camera
     */
    SimpleZoomHandler(View view, int maxLevel, CameraController cameraController) {
        super(view, maxLevel, cameraController);
    }

    @Override
    public boolean isPrepared() {
        // The handler counts as prepared only once a listener is set, because notifyZoomChanged
        // calls it without a null check.
        return zoomListener != null;
    }

    @Override
    public void notifyZoomChanged(int value) {
        // Throws a NullPointerException if no listener has been set.
        zoomListener.onZoomChanged(value);
    }

    /**
     * this is called by the {@link SimpleZoomHandlerBuilder} and should not be used to set this afterwards.
     */
    public void setZoomHandlerListener(IZoomHandlerListener listener) {
        this.zoomListener = listener;
    }

    public interface IZoomHandlerListener {
        /**
         * reports changes to the zoom level
         *
         * @param value the new zoom level
         */
        void onZoomChanged(int value);
    }
}
