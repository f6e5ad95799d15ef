/*
 * Callback for native barcode detection: the detected barcodes on success, or a message on
 * failure.
 */
package io.anyline.camera;

import com.google.mlkit.vision.barcode.Barcode;

import java.util.List;

public interface NativeBarcodeResultListener {
    public void onSuccess(List<Barcode> codes);
    public void onFailure(String message);
}
