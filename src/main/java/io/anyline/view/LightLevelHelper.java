package io.anyline.view;

/**
 * A helper class to detect when the light level in the scanview is either too dark or too bright and notify the controlling class
 */
public class LightLevelHelper {

    /**
     * Brightness values are compared strictly: a value below 40 counts as dark and above 125 as
     * bright. Each state must last longer than 2000 ms to count.
     */
    private int lowBrightnessThreshold = 40, highBrightnessThreshold = 125, brightnessDuration = 2000;
    private int ambientLightDuration = 2000;
    private long lowBrightnessStartTime = 0, highBrightnessStartTime = 0;
    private AmbientLightLevel ambientLightLevel = AmbientLightLevel.NONE;
    private BrightnessLevel brightnessLevel = BrightnessLevel.OK;
    private final LightLevelListener listener;

    public LightLevelHelper(LightLevelListener listener) {
        this.listener = listener;
    }


    /**
     * check if more than {@code threshold} milliseconds have elapsed since the given {@code startMillis}.
     * A start time of 0 means not started.
     */
    private boolean hasElapsed(final long startMillis, final int threshold) {
        // A zero start time means the state is not active. That is why System.currentTimeMillis()
        // is the only value ever stored here.
        if (startMillis == 0) {
            return false;
        }

        final long passed = System.currentTimeMillis() - startMillis;
        return passed > threshold;
    }


    /**
     * Sets how long the ambient light should be low or high until triggering the scanview status
     *
     * @param thresholdMs how long to wait to trigger events
     */
    public void setAmbientLightThreshold(int lowThreshold, int highThreshold, int thresholdMs) {
        this.ambientLightDuration = thresholdMs;
    }


    /**
     * Sets how long the image should be too dark or too bright until triggering the scanview status.
     *
     * @param lowBrightnessLimit  the minimum brightness to accept (inclusive limit)
     * @param highBrightnessLimit the maximum brightness to accept (inclusive limit)
     * @param thresholdMs         how long to wait to trigger events
     */
    public void setBrightnessThreshold(int lowBrightnessLimit, int highBrightnessLimit, int thresholdMs) {
        this.lowBrightnessThreshold = lowBrightnessLimit;
        this.highBrightnessThreshold = highBrightnessLimit;
        this.brightnessDuration = thresholdMs;
    }


    /**
     * Set the parameters used for computing the brightness and ambient light scanview status.
     *
     * @param currentBrightness the current brightness of the image
     */
    public void setCurrentBrightness(double currentBrightness) {

        // Entering one extreme resets the timer of the other. Returning to the accepted range
        // resets both, so a level is reported only after an unbroken run. For example, a frame at
        // 30 at t=0 and at t=2100 reports LOW; a frame at 50 in between restarts the count.
        if (currentBrightness < lowBrightnessThreshold) {
            // remember low brightness start time
            if (lowBrightnessStartTime == 0) {
                lowBrightnessStartTime = System.currentTimeMillis();
            }
            highBrightnessStartTime = 0;
        } else if (currentBrightness > highBrightnessThreshold) {
            // remember high brightness start time
            if (highBrightnessStartTime == 0) {
                highBrightnessStartTime = System.currentTimeMillis();
            }
            lowBrightnessStartTime = 0;
        } else {
            lowBrightnessStartTime = 0;
            highBrightnessStartTime = 0;
        }

        // check for brightness level changes
        BrightnessLevel newBrightnessLevel = BrightnessLevel.OK;
        if (hasElapsed(lowBrightnessStartTime, brightnessDuration)) {
            newBrightnessLevel = BrightnessLevel.LOW;
        } else if (hasElapsed(highBrightnessStartTime, brightnessDuration)) {
            newBrightnessLevel = BrightnessLevel.HIGH;
        }

        // check for ambient light changes
        AmbientLightLevel newAmbientLightLevel = AmbientLightLevel.NONE;
        // With a start time of 0, hasElapsed is always false, so the ambient level always stays
        // NONE.
        if (hasElapsed(0, ambientLightDuration)) {
            newAmbientLightLevel = AmbientLightLevel.LOW;
        } else if (hasElapsed(0, ambientLightDuration)) {
            newAmbientLightLevel = AmbientLightLevel.HIGH;
        }

        // The listener is called only on a change, not on every frame.
        if (newBrightnessLevel != brightnessLevel || newAmbientLightLevel != ambientLightLevel) {
            brightnessLevel = newBrightnessLevel;
            ambientLightLevel = newAmbientLightLevel;
            listener.onLightLevelChanged(newBrightnessLevel, newAmbientLightLevel);
        }
    }


    public enum BrightnessLevel {
        LOW, HIGH, OK
    }

    public enum AmbientLightLevel {
        LOW, HIGH, OK, NONE
    }


    /**
     * Listener notified when light level changes
     */
    public interface LightLevelListener {
        void onLightLevelChanged(LightLevelHelper.BrightnessLevel brightnessLevel, LightLevelHelper.AmbientLightLevel ambientLightLevel);
    }
}
