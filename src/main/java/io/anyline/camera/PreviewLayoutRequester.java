package io.anyline.camera;

/**
 * Runnable that asks the preview's parent to lay itself out again.
 */
class PreviewLayoutRequester implements Runnable {

    final CameraController1 controller;

    PreviewLayoutRequester(CameraController1 controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        // asks the parent of the preview to lay out again
        controller.previewView.getParent().requestLayout();
    }

}
