/*
 * Handles the result of configuring the capture session. On success it stores the session, builds
 * the request, applies zoom within the threshold, starts the preview and finishes setup. Only
 * after that does it mark the controller ready, so frames are accepted. Failures are reported as
 * camera errors.
 */
package io.anyline.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

class SessionStateCallback extends CameraCaptureSession.StateCallback {

    final CameraController2 controller;

    SessionStateCallback(CameraController2 controller) {
        this.controller = controller;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // When the camera device has already been cleared, the session is ignored and the
        // controller stays not ready.
        if (controller.cameraDevice == null) return;
        controller.captureSession = session;
        try {
            CameraController2.prepareRequest(controller);
            controller.captureRequest = controller.requestBuilder.build();
            // A zoom failure is only printed, so it cannot stop the preview from starting.
            try {
                if ((float) controller.currentZoomLevel <= controller.zoomThreshold) {
                    controller.applyZoom();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            controller.startPreview();
            CameraController2.finishSetup(controller);
            synchronized (CameraController2.stateLock) {
                controller.ready = true;
            }
            int r = CameraController2.frameCount;
            Log.d("CameraController2", "Camera preview configured");
        } catch (final CameraAccessException e) {
            controller.reportCameraError(e);
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        controller.reportCameraError(new Exception("Configuring the camera failed."));
    }
}
