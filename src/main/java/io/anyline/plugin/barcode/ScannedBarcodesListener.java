/*
 * Callback receiving a BarcodeScanResult that holds scanned barcodes.
 */
package io.anyline.plugin.barcode;

public interface ScannedBarcodesListener {

    void scannedBarcodes(BarcodeScanResult scanResult);

}
