/*
 * Receives each new frame from an ImageReader, keeps it in the controller's image holder in place
 * of the previous frame, and hands it to the controller's image listener through a single reused
 * ImageReceiver. Frames that arrive before the controller is ready are left unread.
 */
package io.anyline.camera;

import android.media.Image;
import android.media.ImageReader;

class ImageAvailableHandler implements ImageReader.OnImageAvailableListener {

    final CameraController2 controller;

    ImageAvailableHandler(CameraController2 controller){
        this.controller = controller;
    }

    private ImageReceiver receiver;

    @Override
    public void onImageAvailable(ImageReader reader) {
        // ImageReceiver also locks this holder, so swapping images here cannot close a frame while
        // it is being read.
        synchronized (controller.imageHolder) {
            synchronized (CameraController2.stateLock) {
                if (!controller.ready) {
                    return;
                }
            }
            Image image = reader.acquireNextImage();
            if (image == null) {
                return;
            }
            // The previous frame is closed before the new one is stored, so at most one acquired
            // image is kept.
            controller.imageHolder.releaseImage();
            controller.imageHolder.setImage(image);
            if (controller.imageListener != null) {
                if (receiver == null) {
                    receiver = new ImageReceiver();
                }
                receiver.setSource(controller.imageHolder, controller.orientation);
                controller.imageListener.onImageAvailable(receiver);
            }
            controller.frameDelivered = true;
        }
    }
}
