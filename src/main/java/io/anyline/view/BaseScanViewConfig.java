/*
 * Holds the camera, flash and preview-alignment settings read from a JSON object. The JSON comes
 * either straight from the caller or from an asset path. If the asset cannot be read, or the JSON
 * is null or empty, default camera and flash configs are built instead.
 */
package io.anyline.view;

import android.content.Context;

import io.anyline.util.AssetUtil;

import java.io.IOException;

import org.json.JSONObject;

public class BaseScanViewConfig implements IAnylineViewConfig {

    /**
     * Alignment codes returned by getPreviewAlignment; CENTER, 0, is the default.
     */
    private static final int TOP = 1;
    private static final int CENTER = 0;
    private static final int BOTTOM = 2;

    private FlashViewConfig flashConfig;
    private ScanViewCameraConfig cameraConfig;
    private int previewAlignment = 0;

    /**
     * If reading the asset throws IOException, init runs with null, so the object still gets
     * default camera and flash configs.
     */
    public BaseScanViewConfig(Context context, String assetPath) {
        try {
            JSONObject assets = AssetUtil.getAnylineAssetsJson(context, assetPath);
            init(context, assets);
        } catch (IOException e) {
            e.printStackTrace();
            init(context, null);
        }
    }

    public BaseScanViewConfig(Context context, JSONObject configJson) {
        init(context, configJson);
    }

    public FlashViewConfig getFlashViewConfig() {
        return flashConfig;
    }

    public int getPreviewAlignment() {
        return previewAlignment;
    }

    public ScanViewCameraConfig getScanViewCameraConfig() {
        return cameraConfig;
    }

    @Override
    public void init(Context context, JSONObject config) {
        // On this path previewAlignment is not reassigned, so it keeps its current value, 0
        // (CENTER) for a new object.
        if(config == null || config.length() == 0) {
            cameraConfig = new ScanViewCameraConfig(null);
            flashConfig = new FlashViewConfig();
        }
        else {
            JSONObject camera = config.optJSONObject("camera");
            this.cameraConfig = new ScanViewCameraConfig(camera);
            JSONObject flash = config.optJSONObject("flash");
            this.flashConfig = new FlashViewConfig(context, flash);
            // optString returns an empty string when the key is missing, which falls through to
            // CENTER. The comparison ignores case, so "Top" gives 1.
            String alignment = config.optString("previewAlignment");
            if (("top").equalsIgnoreCase(alignment)) {
                previewAlignment = TOP;
            } else if (("bottom").equalsIgnoreCase(alignment)) {
                previewAlignment = BOTTOM;
            } else {
                previewAlignment = CENTER;
            }
        }
    }
}
