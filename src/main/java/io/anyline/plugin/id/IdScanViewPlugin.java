/*
 * Wraps an IdScanPlugin in a scan view, either taking a given plugin or building one from an
 * IdConfig. Each constructor then narrows the cutout for MRZ configs.
 */
package io.anyline.plugin.id;

import android.content.Context;

import io.anyline.plugin.AbstractScanPlugin;
import io.anyline.view.AbstractScanViewPlugin;
import io.anyline.view.ScanViewPluginConfig;

/**
 * Can be used to scan id and handles some loading / config.
 */
public class IdScanViewPlugin extends AbstractScanViewPlugin{

  public IdScanViewPlugin(Context context, AbstractScanPlugin scanPlugin, ScanViewPluginConfig scanViewPluginConfig){
    super(context, scanPlugin, scanViewPluginConfig);

    // The given plugin must be an IdScanPlugin, or this cast throws.
    adjustCutoutRatio(((IdScanPlugin)scanPlugin).getIdConfig());
  }

  // Adjust the cutout ratio depending on the id type for the view
  private void adjustCutoutRatio(IdConfig<?,?> idConfig){
    // Only MRZ configs and their subclasses change the ratio; the other configs keep the cutout
    // ratio from the view config.
    if(idConfig instanceof MrzConfig){
      getScanViewPluginConfig().getCutoutConfig().setRatio(1.47f);
    }
  }

  public IdScanViewPlugin(Context base,
                          ScanViewPluginConfig scanViewPluginConfig,
                          IdConfig idConfig) {
    // The plugin id is fixed to "MRZ" whatever the config type.
    super(base,
        new IdScanPlugin(base, "MRZ", idConfig),
        scanViewPluginConfig);

    adjustCutoutRatio(idConfig);

  }
  public IdScanViewPlugin(Context base,
                          ScanViewPluginConfig scanViewPluginConfig,
                          IdConfig<?,?> idConfig,
                          String pluginID) {
    super(base,
          new IdScanPlugin(base,pluginID,idConfig),
          scanViewPluginConfig);

    adjustCutoutRatio(idConfig);
  }

}
