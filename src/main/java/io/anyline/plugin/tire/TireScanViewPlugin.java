package io.anyline.plugin.tire;

import android.content.Context;

import io.anyline.plugin.AbstractScanPlugin;
import io.anyline.view.AbstractScanViewPlugin;
import io.anyline.view.ScanViewPluginConfig;

/**
 * This is the ScanViewPlugin for the Tire modules. It is built on top of the {@link TireScanPlugin}.
 */
@SuppressWarnings({"unused"})
public class TireScanViewPlugin extends AbstractScanViewPlugin {

	/**
	 * Create a ScanViewPlugin from an already created ScanPlugin.
	 *
	 * @param context Context
	 * @param scanPlugin The initialized and configured AbstractScanPlugin
	 * @param config Config for the ScanFrame (Colors, size, etc).
	 */
	public TireScanViewPlugin(Context context,
							   AbstractScanPlugin scanPlugin,
							   ScanViewPluginConfig config) {
		// The ScanPlugin is used as given; its type and configuration are not checked here.
		super(context, scanPlugin, config);
	}

	/**
	 * Create a ScanViewPlugin with a new {@link TireScanPlugin}
	 *
	 * @param context             Context
	 * @param vinConfig           Config for the tire scanner settings
	 * @param scanViewConfig Config for the ScanFrame (Colors, size, etc)
	 * @param licenseKey          License key
	 */
	public TireScanViewPlugin(Context context,
							   TireBaseConfig vinConfig,
							   ScanViewPluginConfig scanViewConfig,
							   String licenseKey) {
		// Builds a TireScanPlugin, so vinConfig must be a TINConfig, TireSizeConfig or
		// CommercialTireIdConfig or start will throw.
		super(context, new TireScanPlugin(context, licenseKey, vinConfig) , scanViewConfig);
	}

}
