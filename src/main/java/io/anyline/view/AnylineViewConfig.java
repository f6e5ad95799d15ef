package io.anyline.view;

import android.content.Context;

import io.anyline.util.AssetUtil;

import java.io.IOException;

import org.json.JSONObject;

/**
 * This is used to read and parse down the ViewConfig(s) from the AnylineConfig.json
 */
public class AnylineViewConfig {

    private Context context;
    private String assetName;
    private JSONObject assetsJson;
    private JSONObject viewPluginJson;

    /**
     * Constructor for the AnylineViewConfig
     *
     * @param context Context The context in which this View is constructed.
     * @param assetName String the name of the AnylineConfig.json file to be read from
     */
    public AnylineViewConfig(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    /*
        Reads AnylineConfig.json and if not null (exist) creates a JSONObject.
        If the key "viewPlugin" exists, splits it from the JSON to be parsed separately
    */
    private boolean loadAssets() {
        // A null asset name makes both getters return null.
        if (assetName == null) {
            return false;
        }
        try {
            assetsJson = AssetUtil.getAnylineAssetsJson(context, assetName);
            if (assetsJson == null) {
                return false;
            }
            if (assetsJson.optJSONObject("viewPlugin") != null) {
                viewPluginJson = assetsJson.optJSONObject("viewPlugin");
                // Removes viewPlugin so the scan view config does not receive the plugin section.
                assetsJson.remove("viewPlugin");
            }
            return true;
        } catch (IOException e) {
            // IOException is rethrown unchecked, so the getters return null only when the asset is
            // missing or the name is null.
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates the ScanView ViewConfig from the AnylineConfig.json
     *
     * @return IAnylineViewConfig instance of BaseScanViewConfig.java with the values from the AnylineConfig.json used for the scanView
     */
    public IAnylineViewConfig getScanViewConfig() {
        try {
            // The file is read again on every call, and the assets are reloaded each time.
            if (loadAssets()) {
                return new BaseScanViewConfig(context, assetsJson);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    /**
     * Creates the ViewPluginsConfig from the AnylineConfig.json
     *
     * @return IAnylineViewConfig instance of ScanViewPluginConfig.java with the values from the AnylineConfig.json used for the scanPlugin
     * (null if the assets could not be read)
     */
    public IAnylineViewConfig getScanViewPluginConfig() {
        try {
            if (loadAssets()) {
                // If the file has no viewPlugin object, viewPluginJson stays null, or keeps its
                // value from an earlier load, and is passed on as it is.
                return new ScanViewPluginConfig(context, viewPluginJson);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }
}
