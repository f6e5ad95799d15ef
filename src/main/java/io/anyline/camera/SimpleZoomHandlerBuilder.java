package io.anyline.camera;

import android.view.View;

/**
 * Builds a SimpleZoomHandler step by step; every setter changes the same handler instance.
 */
public class SimpleZoomHandlerBuilder {
    private SimpleZoomHandler zoomHandler;

    /**
     * The handler is created here, so setters applied before build() take effect on the returned
     * object.
     */
    private SimpleZoomHandlerBuilder(View view, int maxLevel, CameraController cameraController) {
        zoomHandler = new SimpleZoomHandler(view, maxLevel, cameraController);
    }

    /**
     * builder for the zoom handler
     *
     * @param view             the view containing the zoom slider
     * @param maxLevel         the maximum zoom levels of the camera
     * @param cameraController the controller of the camera
     * @return a new builder
     */
    public static SimpleZoomHandlerBuilder forView(View view, int maxLevel, CameraController cameraController) {
        return new SimpleZoomHandlerBuilder(view, maxLevel, cameraController);
    }

    /**
     * returns the zoom handler
     *
     * @return the zoom handler
     */
    public SimpleZoomHandler build() {
        // Returns the same instance on every call rather than a new handler.
        return zoomHandler;
    }

    /**
     * sets the maximum zoom (all zoom levels larger will subject to this one)
     *
     * @param max the maximum zoom level
     * @return this
     */
    public SimpleZoomHandlerBuilder setMaxZoom(float max) {
        zoomHandler.setMaxZoom(max);
        return this;
    }

    /**
     * registers a listener for the zoom levels
     *
     * @param listener the listener notified about zoom level changes
     * @return this
     */
    public SimpleZoomHandlerBuilder setZoomListener(SimpleZoomHandler.IZoomHandlerListener listener) {
        // Without this call the built handler reports isPrepared() as false.
        zoomHandler.setZoomHandlerListener(listener);
        return this;
    }
}
