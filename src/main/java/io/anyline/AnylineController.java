package io.anyline;

import android.content.Context;
import android.graphics.RectF;

import at.bravalia.anyline.core.LicenseCheck;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controls a scan worker: configures it and starts or stops it in the worker thread pool.
 */
public class AnylineController {
    private String scanId;
    private final AnylineListener listener;
    private AnylineWorkerRunnable worker;
    private final Context context;

    /**
     * Initiates a new instance of the controller class.
     *
     * @param context     application context
     * @param listener    that will receive the results / callbacks
     * @param configJson  configuration passed to the worker, "GENERIC" if null
     * @param scanId      unique id of the scan
     */
    public AnylineController(Context context, AnylineListener listener, String configJson, String scanId) {

        // Fails before any field is set, so no license check or worker is created without a
        // listener.
        if (listener == null) {
            throw new IllegalArgumentException("AnylineListener must not be null!");
        }

        this.context = context;
        // The license check runs before the worker is built, so an unusable license or a missing
        // internet permission throws before any scan is set up.
        checkLicense();

        this.listener = listener;
        this.scanId = scanId;
        if (configJson == null) {
            configJson = "GENERIC";
        }
        worker = new AnylineWorkerRunnable(context, configJson, listener, scanId);
        worker.setAssetJsonPaths(new String[]{"anyline_assets.json"});
    }

    /**
     * Checks the license key version and, if the license requires reporting, the internet permission. Throws a
     * <code>RuntimeException</code> if a check fails.
     */
    private void checkLicense() {
        try {
            // Any missing key or malformed license string surfaces as a JSONException and becomes
            // the generic parsing failure below.
            JSONObject licenseJson = new JSONObject(LicenseCheck.getInstance().getLicenseString());

            // check the license key version
            String licenseKeyVersion = licenseJson.getString("licenseKeyVersion");
            // Only the exact string "3.0" passes; "3" or "3.0.0" throws.
            if (!licenseKeyVersion.equals("3.0")) {
                throw new RuntimeException("LicenseKeyVersion must be 3.0!");
            }

            // check internet permission
            boolean internetNeccessary = false;
            int usesPerMissionCheck;

            String debugReporting = licenseJson.getString("debugReporting");
            int maxDaysNotReported = licenseJson.getInt("maxDaysNotReported");
            // Reporting is needed when maxDaysNotReported is positive, or when debugReporting is
            // "on" or "ping"; either alone is enough to require the permission.
            if (maxDaysNotReported > 0) {
                internetNeccessary = true;
            }
            if (debugReporting.equals("on") || debugReporting.equals("ping")) {
                internetNeccessary = true;
            }

            if (internetNeccessary) {
                usesPerMissionCheck = context.getPackageManager().checkPermission(
                        "android.permission.INTERNET", context.getPackageName());
                // -1 is PackageManager.PERMISSION_DENIED; only a denial throws, any other result
                // counts as granted.
                if (usesPerMissionCheck == -1) {
                    throw new RuntimeException("No Internet Permission granted! Please set the permission in the " +
                            "Manifest.");
                }
            }

        } catch (JSONException e) {
            throw new RuntimeException("License parsing failed! Please contact Acme Support.");
        }
    }


    /**
     * Get the date when the current license expires.
     *
     * @return the "valid" value of the license, or a message if the license has none
     */
    public static String getLicenseExpirationDate() {

        String licenseExpirationDate = "License expiration date not found for the given license key!";

        // The outer catch also catches the RuntimeException thrown by the inner one, so callers
        // only ever see "Couldn't receive the expiration date!".
        try {
            String licenseString = LicenseCheck.getInstance().getLicenseString();
            try {
                JSONObject licenseJson = new JSONObject(licenseString);
                // A license without "valid" does not throw; the default message is returned in its
                // place.
                if (licenseJson.has("valid")) {
                    licenseExpirationDate = String.valueOf(licenseJson.get("valid"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                throw new RuntimeException("License expiration date not found for the given license key!");
            }
        } catch (Exception e) {
            throw new RuntimeException("Couldn't receive the expiration date!");
        }
        return licenseExpirationDate;
    }

    /**
     * Stops the worker with this id and removes it from the pool.
     */
    public void cancel() {
        try {
            // Stopping only sets the worker's stopped flag; removing it afterwards lets a later
            // start with the same id register a new worker, because addRunnable skips ids it
            // already holds.
            AnylineWorkerThreadPool.getInstance().stopById(scanId);
            AnylineWorkerThreadPool.runnables.remove(scanId);
        } catch (Exception e) {
            // Any failure here is reported as a missing scan id, whatever its real cause.
            throw new RuntimeException("No ScanPlugin with this id was started!");
        }
    }

    /**
     * @return whether debug is enabled on the worker
     */
    public boolean isDebug() {
        return worker.isDebug();
    }

    /**
     * @return whether the worker is running or not
     */
    public boolean isRunning() {
        // Reads the worker's stopped flag, which start() clears and cancel() sets; it is not the
        // pool's isRunning flag.
        return !worker.stopped;
    }

    /**
     * Removes the argument exception listener.
     */
    public void removeArgumentExceptionListener() {
        worker.removeArgumentExceptionListener();
    }

    /**
     * @param values the include values that are sent
     */
    public void reportIncludeValues(String values) {
        worker.reportIncludeValues(values);
    }

    /**
     * Reports that the triggered scanning was canceled.
     */
    public void reportTriggerScanningCanceled() {
        worker.reportTriggerScanningCanceled();
    }

    /**
     * Set a listener which will be triggered when the script throws an argument exception
     */
    public void setArgumentExceptionListener(WorkerRunnableExceptionListener listener) {
        worker.setWorkerRunnableExceptionListener(listener);
    }

    /**
     * Sets the paths for the local asset.json files.
     *
     * @param assetPaths overrides multiple local asset json paths
     */
    public void setAssetJsonPaths(String... assetPaths) {
        worker.setAssetJsonPaths(assetPaths);
    }

    /**
     * Sets whether the scan cancels itself after a result is emitted.
     *
     * @param cancelOnResult whether to cancel on result
     */
    public void setCancelOnResult(boolean cancelOnResult) {
        worker.setCancelOnResult(cancelOnResult);
    }

    /**
     * Loads a command file from the assets
     *
     * @param cmdFile the path to the file containing the values
     */
    public void setCmdFile(String cmdFile) {
        setCmdFile(cmdFile, null);
    }

    /**
     * Sets the crop rectangle.
     *
     * @param cropSection the local script cropSection
     */
    public void setCropRect(RectF cropSection) {
        worker.setCropRect(cropSection);
    }

    /**
     * Enables or disables debug mode.
     *
     * @param enabled sets if debug is enabled
     */
    public void setDebug(boolean enabled) {
        worker.setDebug(enabled);
    }

    /**
     * Sets the minimum and maximum delay between two scans.
     *
     * @param minScanDelay the minimum delay
     * @param maxScanDelay the maximum delay
     */
    public void setDelayScanTime(double minScanDelay, double maxScanDelay) {
        worker.setDelayScanTime(minScanDelay, maxScanDelay);
    }

    /**
     * Use this to overwrite the script variables
     *
     * @param key   the variable key
     * @param value the variable value
     */
    public void setHeaderVariable(String key, Object value) {
        worker.setHeaderVariable(key, value);
    }

    /**
     * @param id of the controller
     */
    public void setId(String id) {
        // Changes only the id used for later pool calls; a worker already registered under the old
        // id stays there.
        scanId = id;
    }

    /**
     * Sets the provider that supplies the images to scan.
     *
     * @param imageProvider the provider for the image
     */
    public void setImageProvider(ImageProvider imageProvider) {
        worker.setImageProvider(imageProvider);
    }

    public void setIsFullFrameScanning(boolean isFullFrameScanning) {
        worker.setIsFullFrameScanning(isFullFrameScanning);
    }

    /**
     * Sets the product name of the worker.
     *
     * @param productName name of the product
     */
    public void setProductName(String productName) {
        // This is the only setter that checks for a null worker; the others assume the constructor
        // created one.
        if (worker != null) {
            worker.setProductName(productName);
        }
    }

    /**
     * @param script the json to assign to the processing pipeline
     */
    public void setScript(String script) {
        setScript(script, null);
    }

    /**
     * Use this to overwrite the script startset variables
     *
     * @param key   the variable key
     * @param value the variable value
     */
    public void setStartVariable(String key, Object value) {
        worker.setStartVariable(key, value);
    }

    /**
     * @param values the trainer values that are sent
     */
    public void setTrainerReportedValues(String values) {
        worker.setTrainerReportedValues(values);
    }

    /**
     * Registers the worker in the thread pool and starts it.
     **/
    public void start() {
        if (worker != null) {
            // Clearing the flag before registering means a worker stopped by cancel() can be run
            // again.
            worker.stopped = false;
        }
        // addRunnable keeps an existing entry, so if another worker already holds this id,
        // startById runs that one and not this controller's worker.
        AnylineWorkerThreadPool.getInstance().addRunnable(scanId, worker);
        AnylineWorkerThreadPool.getInstance().startById(scanId);
    }

    /**
     * Loads a command file from the assets with a specific resource id
     *
     * @param cmdFile    the path to the file containing the values
     * @param filterRoot the filter root
     */
    public void setCmdFile(String cmdFile, String filterRoot) {
        worker.setCmdFile(cmdFile, filterRoot);
    }

    /**
     * @param script     the json to assign to the processing pipeline
     * @param filterRoot the filter root
     */
    public void setScript(String script, String filterRoot) {
        worker.setScript(script, filterRoot);
    }

    /**
     * @param script     the json to assign to the processing pipeline
     * @param filterRoot the filter root
     * @param fileSource the file source
     */
    public void setScript(String script, String filterRoot, String fileSource) {
        worker.setScript(script, filterRoot, fileSource);
    }

    /**
     * Has no effect.
     *
     * @param handler the handler
     */
    public void setWorkerThreadUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
    }
}
