/*
 * Wraps an OcrScanPlugin in a scan view. Both constructors pass the plugin to the base class, look
 * up the accelerometer and size the cutout from the plugin's OCR config. start resets the
 * acceleration state and registers the shake listener before starting the base view, and stop
 * undoes this. The listener turns each accelerometer reading into a smoothed change value and
 * averages the last four such values against a threshold. The config accessors and copyTrainedData
 * forward to the plugin by casting scanPlugin to OcrScanPlugin.
 */
package io.anyline.plugin.ocr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.anyline.plugin.AbstractScanPlugin;
import io.anyline.view.AbstractScanViewPlugin;
import io.anyline.view.CutoutConfig;
import io.anyline.view.ScanViewPluginConfig;

import java.util.ArrayDeque;

public class OcrScanViewPlugin extends AbstractScanViewPlugin {
    private final SensorManager sensorManager;
    private final Sensor accelerometer;

    private float currentAcceleration;

    private float previousAcceleration;

    private float smoothedDelta;

    /**
     * Running sum of the values in deltaHistory, updated with every add and remove so the average
     * needs no loop over the deque.
     */
    private Float shakeSum = 0f;
    /**
     * Last four smoothed deltas, oldest first. The 4 here is only an initial capacity; the limit
     * itself is kept by the size check in onSensorChanged.
     */
    private ArrayDeque<Float> deltaHistory = new ArrayDeque<>(4);
    public static final int defaultShake = 0;
    private Context androidContext;
    private SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings are ignored while no plugin is attached.
            if (scanPlugin == null) {
                return;
            }

            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    float xAccel = event.values[0];
                    float yAccel = event.values[1];
                    float zAccel = event.values[2];

                    previousAcceleration = currentAcceleration;

                    // Magnitude of the acceleration vector. At rest it stays near gravity, so the
                    // change between two readings shows movement, not the value itself.
                    currentAcceleration = (float) Math.sqrt((xAccel * xAccel
                            + yAccel * yAccel
                            + zAccel * zAccel));

                    float delta = Math.abs(currentAcceleration - previousAcceleration);
                    // Decays the old value by a tenth and adds the new change, e.g. 1.0 * 0.9 +
                    // 0.5 = 1.4; a steady delta d makes it tend to 10d.
                    smoothedDelta = smoothedDelta * 0.9f + delta;

                    // Removes the oldest value from both the deque and the sum before adding, so
                    // the window holds at most four values.
                    if (deltaHistory.size() >= 4) {
                        shakeSum -= deltaHistory.removeFirst();
                    }

                    deltaHistory.add(smoothedDelta);

                    shakeSum += smoothedDelta;

                    // The value just added keeps the size above zero. E.g. values 2, 3, 3 and 4
                    // give 12 / 4 = 3, which is above 2.7.
                    float average = shakeSum / deltaHistory.size();

                    if (average > 2.7f) {
                        // shake detected; no action is taken
                    }
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public OcrScanViewPlugin(Context pContext, AbstractScanPlugin pScanPlugin, ScanViewPluginConfig pScanViewPluginConfig) {
        super(pContext, pScanPlugin, pScanViewPluginConfig);
        sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        androidContext = pContext;
        configureCutout();
    }

    /**
     * Uses the context saved in the constructor.
     */
    public void copyTrainedData(String langPrefix, String filename) {

        ((OcrScanPlugin)scanPlugin).copyTrainedData(androidContext, langPrefix, filename);
    }

    public AnylineOcrBaseConfig getAnylineOcrConfig() {
        if (scanPlugin != null) {
            return ((OcrScanPlugin)scanPlugin).getAnylineOcrConfig();
        }
        return null;
    }

    public void setAnylineOcrConfig(final AnylineOcrBaseConfig anylineOcrConfig) {
        if (scanPlugin != null) {
            ((OcrScanPlugin)scanPlugin).setAnylineOcrConfig(anylineOcrConfig);
        }
    }

    @Override
    public void start() {
        // Starting both at standard gravity makes the first delta near zero for a device at rest,
        // instead of a jump from 0 to about 9.8.
        currentAcceleration = 9.80665f;
        previousAcceleration = 9.80665f;
        smoothedDelta = 0f;
        // The listener is registered before the base start, so readings arrive while scanning
        // runs.
        sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        // Without unregistering, the listener would keep receiving readings after the view stops.
        sensorManager.unregisterListener(shakeListener);
    }

    /**
     * Adjusts the shared cutout config by OCR config type. Width, and for cattle tags the
     * percentages and padding, are set only when width is 0 and maxWidthPercent is 100, so
     * explicit sizes are kept; the ratio is always overwritten.
     */
    private void configureCutout() {
        if (scanPlugin != null) {
            AnylineOcrBaseConfig config = ((OcrScanPlugin)scanPlugin).getAnylineOcrConfig();
            if (config != null && config instanceof AnylineVINConfig) {
                CutoutConfig cutoutConfig = getScanViewPluginConfig().getCutoutConfig();
                cutoutConfig.setRatio(5.1666f); // width to height ratio of the cutout/viewfinder
                if (cutoutConfig.getWidth() == 0 && cutoutConfig.getMaxWidthPercent() == 100) {
                    cutoutConfig.setWidth(720);
                }
            }
            else if (config != null && config instanceof AnylineContainerConfig) {
                CutoutConfig cutoutConfig = getScanViewPluginConfig().getCutoutConfig();
                // Vertical mode gives a tall cutout, width 144 and ratio 1/5; any other mode gives
                // a wide one, width 720 and ratio 5. Both branches pass the config back to the
                // plugin.
                if(((AnylineContainerConfig) config).getScanMode().equals(AnylineContainerConfig.ContainerScanMode.VERTICAL)){
                    if (cutoutConfig.getWidth() == 0  && cutoutConfig.getMaxWidthPercent() == 100) {
                        cutoutConfig.setWidth(144);
                    }
                    cutoutConfig.setRatio(1f / 5f); // width to height ratio of the cutout/viewfinder
                    ((OcrScanPlugin)scanPlugin).setAnylineOcrConfig(config);
                }else{
                    if (cutoutConfig.getWidth() == 0  && cutoutConfig.getMaxWidthPercent() == 100) {
                        cutoutConfig.setWidth(720);
                    }
                    cutoutConfig.setRatio(5f); // width to height ratio of the cutout/viewfinder
                    ((OcrScanPlugin)scanPlugin).setAnylineOcrConfig(config);
                }
            }
            else if (config != null && config instanceof AnylineCattleTagConfig) {
                CutoutConfig cutoutConfig = getScanViewPluginConfig().getCutoutConfig();
                if (cutoutConfig.getWidth() == 0 && cutoutConfig.getMaxWidthPercent() == 100) {
                    cutoutConfig.setWidth(720);
                    cutoutConfig.setMaxWidthPercent(80);
                    cutoutConfig.setMaxHeightPercent(80);
                    cutoutConfig.setCropPaddingX(60);
                    cutoutConfig.setCropPaddingY(60);
                }
                cutoutConfig.setRatio(1f); // width to height ratio of the cutout/viewfinder
            }
        }
    }

    public OcrScanViewPlugin(Context pContext, AnylineOcrBaseConfig pConfig, ScanViewPluginConfig pScanViewPluginConfig, String jsonDir) {
        // Builds the OcrScanPlugin from the JSON directory and config, so that configureCutout
        // below finds this config.
        super(pContext, new OcrScanPlugin(pContext, jsonDir, pConfig), pScanViewPluginConfig);
        sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        androidContext = pContext;
        configureCutout();
    }
}
