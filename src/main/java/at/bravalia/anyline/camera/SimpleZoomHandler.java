/*
 * Zoom handler that passes each scaled zoom level to one IZoomHandlerListener, and counts as
 * prepared once a listener is set.
 */
package at.bravalia.anyline.camera;

import android.view.View;

public class SimpleZoomHandler extends AbstractZoomHandler {
    private IZoomHandlerListener zoomListener = null;

    SimpleZoomHandler(View touchView, int cameraIndex, CameraController cameraController) {
        super(touchView, cameraIndex, cameraController);
    }

    @Override
    public boolean isPrepared() {
        return zoomListener != null;
    }

    @Override
    public void notifyZoomChanged(int scaledZoomLevel) {
        // The listener is called without a null check, so this needs isPrepared to be true.
        zoomListener.onZoomChanged(scaledZoomLevel);
    }

    public interface IZoomHandlerListener {
        void onZoomChanged(int scaledZoomLevel);
    }

    public void setZoomHandlerListener(IZoomHandlerListener zoomListener) {
        this.zoomListener = zoomListener;
    }
}
