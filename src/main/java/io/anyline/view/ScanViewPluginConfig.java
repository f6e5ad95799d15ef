package io.anyline.view;

import android.content.Context;

import io.anyline.camera.VisualFeedbackConfig;
import io.anyline.opencv.core.Rect;
import io.anyline.util.AssetUtil;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Plugin view config. Can be used to adjust the camera preview visuals
 * <br>
 * <h3>Cutout Config</h3>
 * used to adjust the cutout (bounding) rectangle (position, size, colour etc)<br><br>
 * <h3>Scan Feedback Config</h3>
 * used to adjust the visual feedback<br><br>
 * The config can be created from a json object, an asset file name, or set up in code
 */
public class ScanViewPluginConfig implements IAnylineViewConfig{

    /**
     * Stored in milliseconds; the getter converts to seconds.
     */
    private double delayStartScanTime = 0;

    private CutoutConfig cutoutConfig;

    private float scale = 1f;

    private Rect reportedCropRect = null;

    private VisualFeedbackConfig visualFeedbackConfig;

    private boolean cancelOnResult = true;

    public CutoutConfig getCutoutConfig() {
        return cutoutConfig;
    }

    /**
     * The delay before the plugin starts processing
     *
     * @return the Delay Time in seconds
     */
    public double getDelayStartScanTime() {
        // E.g. a stored 1500 ms is returned as 1.5 seconds.
        return delayStartScanTime / 1000;
    }

    /**
     * Internal. The rectangle that represented the transformedImage that was reported
     * in the ScanResult that was returned last.
     * @return the rectangle of the last reported image
     */
    protected Rect getReportedCropRect() {
        return reportedCropRect;
    }

    /**
     * Gets the scale that is set by the ScanViews as soon as the ViewPlugin is used in one of them
     * Scale is used to scale the UI feedback drawn to the SurfaceView
     * @return the set {@code scale}
     */
    public float getScale() {
        return scale;
    }

    public VisualFeedbackConfig getVisualFeedbackConfig() {
        return visualFeedbackConfig;
    }

    /**
     * Reads settings from the "viewPlugin" object if present, otherwise from the top level of the
     * JSON; null JSON is handled as an empty object.
     */
    @Override
    public void init(Context context, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        JSONObject viewPluginJson = json.optJSONObject("viewPlugin");

        if(viewPluginJson != null) {

            // Read with optLong, so fractional milliseconds are dropped here, unlike the top-level
            // form which keeps them; a missing key gives 0.
            double delayStartScanTime = viewPluginJson.optLong("delayStartScanTime");
            JSONObject cutoutJson = viewPluginJson.optJSONObject("cutoutConfig");
            // A cutout config is always built, even when "cutoutConfig" is missing, so the visual
            // feedback below can use its corner radius.
            this.cutoutConfig = new CutoutConfig(context, cutoutJson);

            JSONObject visualFeedbackJson = viewPluginJson.optJSONObject("scanFeedback");
            if(visualFeedbackJson != null) {
                this.visualFeedbackConfig = new VisualFeedbackConfig(visualFeedbackJson, cutoutConfig.getCornerRadiusInDp());
            }

            // cancelOnResult is read from "viewPlugin", falling back to the top level of the JSON,
            // and keeps its current value when absent from both.
            cancelOnResult = viewPluginJson.optBoolean("cancelOnResult", json.optBoolean("cancelOnResult", cancelOnResult));
            this.setCancelOnResult(cancelOnResult);

            setDelayStartScanTime(delayStartScanTime);

        } else {
            //if there is no viewPlugin object, the values are read from the top level of the json (legacy mode)
            double delayStartScanTime = json.optDouble("delayStartScanTime");
            JSONObject cutoutJson = json.optJSONObject("cutoutConfig");
            this.cutoutConfig = new CutoutConfig(context, cutoutJson);

            JSONObject visualFeedbackJson = json.optJSONObject("scanFeedback");
            if(visualFeedbackJson != null) {
                this.visualFeedbackConfig = new VisualFeedbackConfig(visualFeedbackJson, cutoutConfig.getCornerRadiusInDp());
            }

            cancelOnResult = json.optBoolean("cancelOnResult", cancelOnResult);
            this.setCancelOnResult(cancelOnResult);

            setDelayStartScanTime(delayStartScanTime);
        }
    }

    /**
     * Should the plugin stop processing after it returned a result? (default true)
     * @return {@code cancelOnResult} if the plugin stops processing after a result
     */
    public boolean isCancelOnResult() {
        return cancelOnResult;
    }

    /**
     * Set if the plugin stops processing after it returned a result (default true)
     * @param cancelOnResult if the plugin should stop processing after a result
     */
    public void setCancelOnResult(boolean cancelOnResult) {
        this.cancelOnResult = cancelOnResult;
    }

    /**
     * The delay before the plugin starts processing
     *
     * @param delayStartScanTime delayStartScanTime in milliseconds
     */
    public void setDelayStartScanTime(double delayStartScanTime) {
        this.delayStartScanTime = delayStartScanTime;
    }

    /**
     * Internal
     *
     * @param reportedCropRect the rectangle that represented the transformedImage that was reported
     *                    in the ScanResult that was returned last.
     */
    protected void setReportedCropRect(Rect reportedCropRect) {
        this.reportedCropRect = reportedCropRect;
    }

    /**
     * This method is purely for internal use.
     *
     * @param scale the scale that will be applied to the graphics drawn on the SurfaceView
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setVisualFeedbackConfig(VisualFeedbackConfig visualFeedbackConfig) {
        this.visualFeedbackConfig = visualFeedbackConfig;
    }

    public ScanViewPluginConfig(Context context, JSONObject json) {
        init(context, json);
    }

    /**
     * Loads the JSON from an asset file; an IOException is rethrown unchecked.
     */
    public ScanViewPluginConfig(Context context, String filename) {
        try {
            init(context, AssetUtil.getAnylineAssetsJson(context, filename));
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
    }

    /**
     * Code-only setup with default cutout and feedback configs.
     */
    public ScanViewPluginConfig() {
        this.cutoutConfig = new CutoutConfig();
        this.visualFeedbackConfig = new VisualFeedbackConfig();
    }

}
