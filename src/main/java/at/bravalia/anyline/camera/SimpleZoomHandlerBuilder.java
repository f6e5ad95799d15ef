package at.bravalia.anyline.camera;

import android.view.View;

/**
 * builder for {@link at.bravalia.anyline.camera.SimpleZoomHandler}.
 * <p>
 * The provided listener will notify the application upon zoom changes.
 */
public class SimpleZoomHandlerBuilder {

    private SimpleZoomHandler zoomHandler;

    /**
     * The handler is created at once, so setters act directly on the instance that build returns.
     */
    public static SimpleZoomHandlerBuilder forView(View touchView, final int cameraIndex, CameraController cameraController) {
        return new SimpleZoomHandlerBuilder(touchView, cameraIndex, cameraController);
    }

    private SimpleZoomHandlerBuilder(View touchView, final int cameraIndex, CameraController cameraController) {
        zoomHandler = new SimpleZoomHandler(touchView, cameraIndex, cameraController);
    }

    /**
     * Set a listener that is called when the zoom changes
     *
     * @param listener the {@link SimpleZoomHandler.IZoomHandlerListener} to install
     * @return the handler builder
     */
    public SimpleZoomHandlerBuilder setZoomListener(SimpleZoomHandler.IZoomHandlerListener listener) {
        zoomHandler.setZoomHandlerListener(listener);
        // Returns the builder so that calls can be chained.
        return this;
    }

    /**
     * Set the upper limit for the scaled zoom level.
     *
     * @param maxZoom max allowed scaled zoom level
     */
    public SimpleZoomHandlerBuilder setMaxZoom(float maxZoom) {
        // The limit is stored on the handler straight away, so calling it after build still
        // changes that handler.
        zoomHandler.setMaxZoom(maxZoom);
        return this;
    }

    /**
     * Get the zoom handler.
     *
     * @return {@link SimpleZoomHandler} instance
     */
    public SimpleZoomHandler build() {
        // Every call returns the same instance, not a new handler.
        return zoomHandler;
    }
}
