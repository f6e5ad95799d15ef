/*
 * An image button that shows the camera flash state and lets the user switch it. A click goes
 * through toggleMode into setMode, which changes the icon, adjusts exposure and sends the on/off
 * state to the camera controller through setFlash. In AUTO mode, setFlashOnIfAuto switches the
 * flash from a darkness signal instead. The controller arrives later through setCameraController,
 * so mode changes made before then only update the mode and the icon. layout and onMeasure place
 * the view inside its parent using the config's alignment, padding and offsets.
 */
package io.anyline.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import at.bravalia.anyline.R;

import io.anyline.camera.CameraController;
import io.anyline.camera.CameraController1;
import io.anyline.camera.FlashControl;
import io.anyline.util.DimensUtil;

public class FlashView extends ImageView implements FlashControl {


    private final Object lock = new Object(); //guards changes of the flash state
    private FlashViewConfig config;
    private CameraController cameraController;

    /**
     * One-way flags set by setExposureToMinimum and setExposureForBlackOnBlack and read by setMode
     * when it switches to ON or OFF; minimum exposure wins when both are set.
     */
    private boolean minimumExposure = false;
    private boolean exposureForBlackOnBlack = false;

    /**
     * Last on/off value actually sent to the controller; setFlashOnIfAuto compares against it so
     * the same value is not sent again.
     */
    private boolean flashOn = false;
    /**
     * Decides whether AUTO is part of the click cycle, and gates setFlashOnIfAuto.
     */
    private boolean autoModeEnabled = false;

    private FlashControl.Mode mode = FlashControl.Mode.OFF; //default mode is off when it is not auto
    /**
     * Cleared only by hide(); while it is false, setMode leaves the image empty instead of
     * restoring an icon.
     */
    private Boolean showBackground = true;

    public FlashView(Context context) {
        this(context, null, 0);
    }

    public FlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setScaleType(ScaleType.CENTER_INSIDE);

        // Field initialisers run before this body, so showBackground is still true here and the
        // background is always set.
        if (showBackground) {
            setBackgroundResource(R.drawable.flash_control_background);
        }

        config = new FlashViewConfig();
        applyConfig();
    }

    public FlashView(Context context, FlashViewConfig config) {
        super(context);

        setScaleType(ScaleType.CENTER_INSIDE);

        if (showBackground) {
            setBackgroundResource(R.drawable.flash_control_background);
        }

        this.config = config;
        applyConfig();
    }

    /**
     * MANUAL_ON forces mode ON; any other config mode shows the off icon and keeps the current
     * mode. The later setAutoModeEnabled call then switches to AUTO for an AUTO config, or drops a
     * leftover AUTO to OFF when setConfig brings a non-auto config. Without a controller yet, the
     * flash itself is not touched.
     */
    private void applyConfig() {

        if (config.getMode() == FlashViewConfig.FlashMode.MANUAL_ON) {
            mode = Mode.ON;
            setImageResource(config.getImageOnId());
        } else {
            setImageResource(config.getImageOffId());
        }

        setAutoModeEnabled(config.getMode() == FlashViewConfig.FlashMode.AUTO);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMode();
            }
        });
    }

    /**
     * Returns early without changing flashOn when no controller is attached, so flashOn only
     * reflects values the controller received.
     */
    private void setFlash(boolean isOn) {
        synchronized (lock) {
            if (cameraController == null) {
                Log.i("FlashView", "------------ camera controller = null");
                return;
            }
            cameraController.setFlashOn(isOn);
            flashOn = isOn;
        }
    }

    /**
     * With auto enabled the cycle is OFF, AUTO, ON, OFF; without it, OFF and ON alternate.
     */
    void toggleMode() {
        switch (mode) {
            case AUTO:
                setMode(Mode.ON);
                break;
            case ON:
                setMode(Mode.OFF);
                break;
            case OFF:
                if (autoModeEnabled) {
                    setMode(Mode.AUTO);
                } else {
                    setMode(Mode.ON);
                }
                break;
        }
    }

    Mode getActiveMode() {
        return mode;
    }

    public FlashViewConfig getConfig() {
        return config;
    }

    /**
     * Clears the background and icon; with showBackground false, later setMode calls no longer
     * bring the icon back.
     */
    public void hide() {
        showBackground = false;
        setBackgroundResource(0);
        setImageResource(0);
    }

    public boolean isExposureForBlackOnBlack() {
        return exposureForBlackOnBlack;
    }

    protected boolean isMinimumExposure() {

        return minimumExposure;
    }

    /**
     * Ignores the parent's l and t for the left and top anchors and uses padding plus offset
     * instead. Example with r 1080, padding 48 px, width 150 and offset 0: alignRight = 1080 - 48
     * - 150 = 882; with l 0, alignCenterH = 0 + 540 - 75 = 465.
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        int padding = DimensUtil.getPixFromDp(getContext(), config.getPaddingInDp());

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();


        int offsetX = DimensUtil.getPixFromDp(getContext(), config.getOffsetXInDp());
        int offsetY = DimensUtil.getPixFromDp(getContext(), config.getOffsetYInDp());


        int alignLeft = padding + offsetX;
        int alignTop = padding + offsetY;
        int alignRight = r - padding - width + offsetX;
        int alignBottom = b - padding - height + offsetY;
        int alignCenterH = l + (r - l) / 2 - width / 2 + offsetX; //center horizontal
        int alignCenterV = b - padding - height + offsetY; //bottom, used with horizontal centering

        switch (config.getAlignment()) {
            case TOP_LEFT:
                super.layout(alignLeft, alignTop, alignLeft + width, alignTop + height);
                break;
            case TOP_RIGHT:
                super.layout(alignRight, alignTop, alignRight + width, alignTop + height);
                break;
            case BOTTOM_LEFT:
                super.layout(alignLeft, alignBottom, alignLeft + width, alignBottom + height);
                break;
            case BOTTOM_RIGHT:
                super.layout(alignRight, alignBottom, alignRight + width, alignBottom + height);
                break;
            case TOP:
                super.layout(alignCenterH, alignTop, alignCenterH + width, alignTop + height);
                break;
            case BOTTOM:
                super.layout(alignCenterH, alignCenterV, alignCenterH + width, alignCenterV + height);
                break;
        }
    }

    /**
     * Subtracts the padding on both sides and offers the rest as an AT_MOST bound whatever mode
     * the parent gave; for example, 1080 by 1920 with padding 48 becomes at most 984 by 1824.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padding = DimensUtil.getPixFromDp(getContext(), config.getPaddingInDp());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec) - padding * 2;

        super.onMeasure(MeasureSpec.makeMeasureSpec(width - padding * 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    /**
     * Enabling always forces AUTO. Disabling moves only AUTO to OFF and leaves ON or OFF as they
     * are.
     */
    @Override
    public void setAutoModeEnabled(boolean enabled) {
        autoModeEnabled = enabled;
        if (!enabled && mode == Mode.AUTO) {
            setMode(Mode.OFF);
        }

        if (enabled && mode != Mode.AUTO) {
            setMode(Mode.AUTO);
        }
    }

    /**
     * The posted runnables run later on the UI thread in posting order. A pending ON is re-applied
     * so that the new controller gets the exposure setting and setFlash(true). The view is hidden
     * when the device reports no flash feature, and otherwise follows the controller's camera
     * features.
     */
    @Override
    public void setCameraController(final CameraController cameraController) {
        this.cameraController = cameraController;

        if (mode == Mode.ON) {
            post(new Runnable() {
                @Override
                public void run() {
                    setMode(Mode.ON);
                }
            });
        }

        //hide when camera has no flash
        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(cameraController.getCameraFeatures().isFlashSupported() ? VISIBLE : GONE);
                }
            });
        }
    }

    public void setConfig(FlashViewConfig config) {
        this.config = config;
        applyConfig();
    }

    public void setExposureForBlackOnBlack() {
        exposureForBlackOnBlack = true;
    }

    public void setExposureToMinimum() {
        minimumExposure = true;
    }

    /**
     * Acts only when auto is enabled and the mode is AUTO, and only when the darkness differs from
     * flashOn. The nested setFlash takes the same lock again, which Java's reentrant monitors
     * allow.
     */
    @Override
    public void setFlashOnIfAuto(boolean isDark) {
        synchronized (lock) {
            if (autoModeEnabled) {
                if (mode == Mode.AUTO) {
                    if (isDark != flashOn) {

                        if (isDark) {
                            setFlash(true);

                        } else {
                            setFlash(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * The mode is stored before the switch, so setting AUTO while auto is disabled records AUTO
     * but changes neither the icon nor the flash.
     */
    @Override
    public void setMode(Mode mode) {
        this.mode = mode;

        switch (mode) {
            case AUTO:
                if (autoModeEnabled) {
                    if (showBackground) {
                        setImageResource(config.getImageAutoId());
                    }
                    // Entering AUTO starts with the flash off; setFlashOnIfAuto turns it on later
                    // when it reports darkness.
                    setFlash(false);
                }
                break;
            case ON:

                if (showBackground) {
                    setImageResource(config.getImageOnId());
                }
                // These exposure calls cast to CameraController1 and run before setFlash. They
                // need a controller of that type; without a controller they are skipped, as
                // setFlash skips.
                if (cameraController != null && isMinimumExposure()) {
                    ((CameraController1) cameraController).setMinCameraExposure();

                } else if (cameraController != null && isExposureForBlackOnBlack()) {
                    ((CameraController1) cameraController).setExposureForBlackOnBlack();
                }

                setFlash(true);
                break;
            case OFF:
                if (showBackground) {
                    setImageResource(config.getImageOffId());

                }
                // Default exposure is restored only if one of the exposure flags could have
                // changed it on the way to ON.
                if (cameraController != null && (isMinimumExposure() || isExposureForBlackOnBlack())) {

                    ((CameraController1) cameraController).setDefaultCameraExposure();
                }
                setFlash(false);
                break;
        }
    }
}
