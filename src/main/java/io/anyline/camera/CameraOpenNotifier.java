/*
 * Runnable that, when run, calls every camera-open listener registered on the controller, passing
 * the controller and its current width and height.
 */
package io.anyline.camera;

class CameraOpenNotifier implements Runnable {

    final CameraController2 controller;

    CameraOpenNotifier(CameraController2 controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        for (CameraOpenListener listener : controller.cameraOpenListeners) {
            listener.onCameraOpened(controller, controller.width, controller.height);
        }
    }
}
