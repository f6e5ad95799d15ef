/*
 * Starts, stops and restarts a NativeBarcodeDetectionThread that reports barcodes of the given
 * formats to a NativeBarcodeResultListener. Before a new thread replaces the held one, the held
 * thread is stopped.
 */
package at.bravalia.anyline.camera;

import android.util.Log;

import io.anyline.plugin.barcode.BarcodeFormat;

import java.util.List;

public class NativeBarcodeDetector {
    private CameraView cameraView;

    private NativeBarcodeDetectionThread detectionThread;

    private boolean barcodeDetectionEnabled = false;
    /**
     * Set to true by enableBarcodeDetection and never cleared in this class.
     * restartBarcodeDetection checks this flag instead of barcodeDetectionEnabled, so a restart
     * after disableBarcodeDetection still starts a thread.
     */
    private boolean barcodeDetectionOperational = false;
    private NativeBarcodeResultListener resultListener;
    private List<BarcodeFormat> barcodeFormats;

    /**
     * The listener and formats are kept so later restarts can reuse them.
     */
    public void enableBarcodeDetection(NativeBarcodeResultListener resultListener, List<BarcodeFormat> barcodeFormats) {
        barcodeDetectionEnabled = true;
        this.barcodeFormats = barcodeFormats;
        this.resultListener = resultListener;

        if(detectionThread != null){
            detectionThread.stopDetection();
        }
        detectionThread = new NativeBarcodeDetectionThread(resultListener, barcodeFormats);
        barcodeDetectionOperational = true;
        detectionThread.start();
    }


    public void disableBarcodeDetection() {
        barcodeDetectionEnabled = false;
        if (detectionThread != null) {
            detectionThread.stopDetection();
        }
    }

    public boolean isBarcodeDetectionEnabled() {
        return barcodeDetectionEnabled;
    }

    public boolean isBarcodeDetectionOperational() {
        return barcodeDetectionOperational;
    }

    /**
     * Needs an earlier enableBarcodeDetection call, which stores the listener and formats reused
     * here; without it, nothing happens.
     */
    public void restartBarcodeDetection(){
        // start new thread
        if(detectionThread != null && barcodeDetectionOperational){
            detectionThread.stopDetection();
            Log.d("NativeBarcodeDetector", "starting new barcode runnable after in background");
            detectionThread = new NativeBarcodeDetectionThread(resultListener, barcodeFormats);
            detectionThread.start();
        }
    }

    public NativeBarcodeDetectionThread getNativeBarcodeDetectionThread(){
        return detectionThread;
    }

    public void setCameraView(CameraView cameraView) {
        this.cameraView = cameraView;
    }
}
