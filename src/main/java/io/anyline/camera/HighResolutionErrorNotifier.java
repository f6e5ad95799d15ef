/*
 * Runnable that holds one error and, when run, passes it to onError of the controller's
 * high-resolution image listener.
 */
package io.anyline.camera;

class HighResolutionErrorNotifier implements Runnable {

    final CameraController1 controller;
    final Throwable error;

    HighResolutionErrorNotifier(CameraController1 controller, Throwable error){
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        controller.highResolutionImageListener.onError(error);
    }
}
