/*
 * Wraps the creation of an ActiveArrayZoomHandler so that its listener, maximum zoom and active
 * array size can be set in chained calls. The handler is created in the private constructor, and
 * each setter changes that live instance and returns the builder. build hands back the same
 * instance on every call.
 */
package at.bravalia.anyline.camera;

import android.graphics.Rect;
import android.view.View;

public class ActiveArrayZoomHandlerBuilder {

    private ActiveArrayZoomHandler handler;

    // ------------------------------------------------------------------------
    // Factory method
    // ------------------------------------------------------------------------

    public static ActiveArrayZoomHandlerBuilder forView(View view,
                                                        int zoomLevel,
                                                        CameraController cameraController){

        return new ActiveArrayZoomHandlerBuilder(view, zoomLevel, cameraController);
    }

    // ------------------------------------------------------------------------
    // Private constructor
    // ------------------------------------------------------------------------

    private ActiveArrayZoomHandlerBuilder(View view,
                                          int zoomLevel,
                                          CameraController cameraController) {

        // A single handler is made per builder, and every setter and build act on this one object.
        handler = new ActiveArrayZoomHandler(view, zoomLevel, cameraController);
    }

    public ActiveArrayZoomHandlerBuilder setZoomListener(ActiveArrayZoomHandler.IZoomHandlerListener listener) {
        handler.setZoomHandlerListener(listener);
        return this;
    }

    public ActiveArrayZoomHandlerBuilder setMaxZoom(float maxZoom) {
        handler.setMaxZoom(maxZoom);
        return this;
    }

    public ActiveArrayZoomHandlerBuilder setActiveArraySize(Rect aaSize){
        handler.setActiveArraySize(aaSize);
        return this;
    }

    /**
     * No new object is made here, so setters called on the builder after build still change the
     * returned handler.
     */
    public ActiveArrayZoomHandler build() {
        return handler;
    }
}
