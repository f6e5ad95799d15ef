/*
 * Wraps a scan plugin in a view plugin and forwards barcode settings to it. Formats and the
 * multi-barcode flag are kept locally and pushed to the scan plugin when one exists. Each forward
 * casts the scan plugin to BarcodeScanPlugin, so the second constructor needs one for them to
 * work.
 */
package io.anyline.plugin.barcode;

import android.content.Context;

import io.anyline.plugin.AbstractScanPlugin;
import io.anyline.view.AbstractScanViewPlugin;
import io.anyline.view.ScanViewPluginConfig;

public class BarcodeScanViewPlugin extends AbstractScanViewPlugin {

    private BarcodeFormat[] barcodeFormats = null;
    private boolean multiBarcodeEnabled = false;

    public BarcodeScanViewPlugin(Context context, ScanViewPluginConfig config, String licenseKey) {
        // Builds its own BarcodeScanPlugin from the license key.
        super(context, new BarcodeScanPlugin(context, licenseKey), config);
    }

    public BarcodeScanViewPlugin(Context context, AbstractScanPlugin scanPlugin, ScanViewPluginConfig config) {
        super(context, scanPlugin, config);
    }

    public void addScannedBarcodesListener(ScannedBarcodesListener listener) {
        ((BarcodeScanPlugin) scanPlugin).addScannedBarcodesListener(listener);
    }

    public boolean isMultiBarcodeEnabled() {
        return multiBarcodeEnabled;
    }

    /**
     * Sets the barcode formats to be scanned and passes them on to the scan plugin, if there is one.
     *
     * @param barcodeFormats The formats to limit the scanning to, or null
     */
    public void setBarcodeFormats(BarcodeFormat... barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
        // Without a scan plugin only the local field changes.
        if (scanPlugin != null) {
            BarcodeFormat[] mappedFormats;
            if (barcodeFormats == null) {
                mappedFormats = null;
            } else {
                // Each entry is mapped through fromBarcodeScanViewBarcodeFormat, keeping input
                // order and length; a null array stays null.
                mappedFormats = new BarcodeFormat[barcodeFormats.length];
                for (int i = 0; i < barcodeFormats.length; i++) {
                    mappedFormats[i] = BarcodeFormat.fromBarcodeScanViewBarcodeFormat(barcodeFormats[i]);
                }
            }
            ((BarcodeScanPlugin) scanPlugin).setBarcodeFormats(mappedFormats);
        }
    }

    public void setMultiBarcode(boolean multiBarcodeEnabled) {
        this.multiBarcodeEnabled = multiBarcodeEnabled;
        // Without a scan plugin only the local flag changes.
        if (scanPlugin != null)
            ((BarcodeScanPlugin) scanPlugin).setMultiBarcode(multiBarcodeEnabled);
    }
}
