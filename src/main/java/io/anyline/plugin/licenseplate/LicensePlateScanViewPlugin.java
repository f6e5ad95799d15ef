/*
 * Ties a license plate scan plugin to a scan view, either taking a ready plugin or building one
 * from a mode string.
 */
package io.anyline.plugin.licenseplate;

import android.content.Context;

import io.anyline.plugin.AbstractScanPlugin;
import io.anyline.view.AbstractScanViewPlugin;
import io.anyline.view.ScanViewPluginConfig;

public class LicensePlateScanViewPlugin extends AbstractScanViewPlugin {
    public LicensePlateScanViewPlugin(Context context, AbstractScanPlugin scanPlugin, ScanViewPluginConfig scanViewPluginConfig) {
        super(context, scanPlugin, scanViewPluginConfig);
    }

    /**
     * Builds its own LicensePlateScanPlugin from the context and the mode string before handing it
     * to the superclass.
     */
    public LicensePlateScanViewPlugin(Context context, ScanViewPluginConfig scanViewPluginConfig, String licensePlateScanMode) {
        super(context, new LicensePlateScanPlugin(context, licensePlateScanMode), scanViewPluginConfig);
    }
}
