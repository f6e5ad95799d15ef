package io.anyline.camera;

/**
 * Callback to handle resulting zoom events
 */
public interface ZoomEventHandler {

    /**
     * Called when a zoom event occurs.
     *
     * @param zoomLevel The zoom level the camera currently has.
     */
    void onZoomEventOccured(double zoomLevel);

}
