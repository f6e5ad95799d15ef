/*
 * Turns native barcode detections into plugin scan results. The first detected raw value becomes a
 * single Barcode wrapped in a BarcodeScanResult and handed to the owning BarcodeScanPlugin. The
 * listener shares that plugin's cancel-on-result and has-reported flags.
 */
package io.anyline.plugin.barcode;

import io.anyline.camera.CameraView;
import io.anyline.camera.NativeBarcodeResultListener;

import java.util.ArrayList;
import java.util.List;

class BarcodeResultListener implements NativeBarcodeResultListener {
    final BarcodeScanPlugin scanPlugin;

    BarcodeResultListener(BarcodeScanPlugin scanPlugin) {
        this.scanPlugin = scanPlugin;
    }

    @Override
    public void onSuccess(List<com.google.mlkit.vision.barcode.Barcode> barcodes) {
        // once a result was delivered and scanning should stop, turn off native detection
        if (scanPlugin.isCancelOnResult && scanPlugin.hasReportedResult) {
            ((CameraView) this.scanPlugin.imageProvider).disableBarcodeDetection();
            return;
        }
        // Nothing is reported unless a barcode was found and a full-size frame exists, and only
        // the first barcode is used.
        if (barcodes.size() > 0 && scanPlugin.getLastImageWithFullSize() != null) {
            String barcodeString = barcodes.get(0).getRawValue();
            ArrayList<io.anyline.plugin.barcode.Barcode> resultList = new ArrayList<>();
            Barcode barcode = new Barcode();
            barcode.setValue(barcodeString);
            barcode.setBarcodeFormat(io.anyline.plugin.barcode.BarcodeFormat.UNKNOWN);
            resultList.add(barcode);
            List<io.anyline.plugin.barcode.Barcode> result = resultList;
            // The last full-size frame fills both image slots, with null points and width and
            // empty JSON.
            BarcodeScanResult scanResult = new BarcodeScanResult(this.scanPlugin.id, null, null, this.scanPlugin.getLastImageWithFullSize(), this.scanPlugin.getLastImageWithFullSize(), result, "");
            // Setting this before invoking lets the next call stop detection when cancel-on-result
            // is set.
            this.scanPlugin.hasReportedResult = true;
            this.scanPlugin.invokeOnResult(scanResult);
        }
    }

    @Override
    public void onFailure(String failureString) {
    }
}
