/*
 * Turns two-finger pinch gestures on a view into integer zoom-level steps, and leaves it to
 * subclasses to say when they are ready and how to apply a new level. The constructor registers
 * the handler as the view's touch listener. onTouch adds up the change in finger spacing across
 * events, and each time that sum passes 25 pixels either way it moves zoomLevel by zoomIncrement
 * and calls notifyZoomChanged. Events that get past the isPrepared check, other than ACTION_UP,
 * are then passed to the camera controller.
 */
package at.bravalia.anyline.camera;

import android.view.MotionEvent;
import android.view.View;

public abstract class AbstractZoomHandler implements View.OnTouchListener {

    protected float maxZoom;
    protected float zoomIncrement;
    private float lastDistance;
    private float accumulatedDistanceChange;
    protected int zoomLevel;
    protected CameraController cameraController;


    public AbstractZoomHandler(View view,
                               int currentZoomLevel,
                               CameraController cameraController) {
        view.setOnTouchListener(this);
        this.lastDistance = 0;
        this.accumulatedDistanceChange = 0;
        this.zoomLevel = currentZoomLevel;
        this.cameraController = cameraController;
        setZoomHardness(0.4f);
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }


    public void setZoomHardness(float zoomHardnessNormalized) {
        // Math.round gives whole steps: a hardness of 0.4 gives round(2.0) = 2, and 0.5 gives
        // round(2.5) = 3.
        this.zoomIncrement = Math.round(zoomHardnessNormalized * 5);
    }


    @Override
    public boolean onTouch(final View view, final MotionEvent event) {

        // Returning true consumes the event, so the camera controller never sees touches before
        // the subclass is prepared.
        if (!isPrepared()) {
            return true;
        }

        // Reset the accumulated pinch distance when the finger is lifted
        if (event.getAction() == MotionEvent.ACTION_UP) {
            accumulatedDistanceChange = 0;
            return true;
        }

        boolean ready = event.getPointerCount() == 2;
        if (ready) {

            int newZoomLevel = zoomLevel;

            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            float newDistance = (float) Math.sqrt(x * x + y * y);
            // lastDistance starts from the current spacing when the second finger lands, so a new
            // pinch adds no jump from the old gesture's spacing.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                lastDistance = newDistance;
            }
            accumulatedDistanceChange += (newDistance - lastDistance);

            // Resetting the sum after a step means each further step needs another 25 pixels of
            // pinch.
            if (accumulatedDistanceChange >= 25 && maxZoom > zoomLevel) {
                newZoomLevel += zoomIncrement;
                accumulatedDistanceChange = 0;
            } else if (accumulatedDistanceChange <= -25 && zoomLevel > 1) {
                newZoomLevel -= zoomIncrement;
                accumulatedDistanceChange = 0;
            }
            lastDistance = newDistance;

            // A step past maxZoom is dropped even though the sum was reset: at level 9 with
            // increment 2 and maxZoom 10, 11 is rejected.
            if (newZoomLevel != zoomLevel && newZoomLevel <= maxZoom) {
                zoomLevel = newZoomLevel;
                notifyZoomChanged(zoomLevel);
            }
        }

        return cameraController.handleTouchEvent(event);
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public abstract boolean isPrepared();

    public abstract void notifyZoomChanged(int current);
}
