/*
 * Tracks whether native barcode detection is on and holds the current detection thread together
 * with its result listener and barcode formats. Enabling resets any previous thread and creates a
 * new one. Disabling only clears the flag and resets the thread, which stays in place.
 */
package io.anyline.camera;

import android.util.Log;

import io.anyline.plugin.barcode.BarcodeFormat;

import java.util.List;

public class NativeBarcodeDetector {

    private NativeBarcodeDetectionThread detectionThread;
    private NativeBarcodeResultListener resultListener;
    private boolean barcodeDetectionEnabled = false;
    private boolean detectionOperational = false;
    private List<BarcodeFormat> barcodeFormats;

    public void setCameraView(CameraView cameraView) {
    }

    public void disableBarcodeDetection() {
        barcodeDetectionEnabled = false;
        if (detectionThread != null) {
            detectionThread.reset();
        }
    }

    public void enableBarcodeDetection(NativeBarcodeResultListener resultListener, List<BarcodeFormat> barcodeFormats) {
        barcodeDetectionEnabled = true;
        this.barcodeFormats = barcodeFormats;
        this.resultListener = resultListener;
        // clear potentially existing old detection threads
        if(detectionThread != null){
            detectionThread.reset();
        }

        // set up new detection thread
        detectionThread = new NativeBarcodeDetectionThread(resultListener, barcodeFormats);
        // The operational flag is set only here, and nothing in this class clears it, so
        // restartBarcodeDetection still resets the thread after a disable.
        detectionOperational = true;
    }

    public NativeBarcodeDetectionThread getNativeBarcodeDetectionThread() {
        return detectionThread;
    }

    public boolean isBarcodeDetectionEnabled(){
        return barcodeDetectionEnabled;
    }

    public boolean isBarcodeDetectionOperational(){
        return detectionOperational;
    }

    public void restartBarcodeDetection() {
        // Does nothing before the first enable, because no thread exists yet.
        if(detectionThread != null && detectionOperational){
            detectionThread.reset();
            Log.d("NativeBarcodeDetector","starting new barcode runnable after in background");
        }
    }
}
