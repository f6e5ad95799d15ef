/*
 * Callback for native barcode detection: the barcodes found, or a failure message.
 */
package at.bravalia.anyline.camera;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;

import java.util.List;

public interface NativeBarcodeResultListener {

    void onSuccess(List<FirebaseVisionBarcode> resultList);
    void onFailure(String exception);
}
