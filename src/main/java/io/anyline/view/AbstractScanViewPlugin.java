/*
 * Wraps one scan plugin for use in a scan view. Listener, image provider and crop calls pass
 * straight to that plugin, while cancel-on-result and start delay go through the view config. On
 * construction it loads a beep sound and, if the config asks for beep or vibration, registers a
 * result listener that gives that feedback. setupListenersForScanView turns the plugin's scan info
 * events into UI notifications and debug reports. calcCutOutAndImageCropBounds builds the cutout
 * for the current sizes and hands the matching crop to the plugin.
 */
package io.anyline.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.Log;

import at.bravalia.anyline.core.RunFailure;
import at.bravalia.anyline.core.Square;
import at.bravalia.anyline.core.Vector_Contour;

import io.anyline.ImageProvider;
import io.anyline.models.AnylineImage;
import io.anyline.models.AnylineRawResult;
import io.anyline.opencv.core.Rect;
import io.anyline.plugin.AbstractScanPlugin;
import io.anyline.plugin.ScanInfo;
import io.anyline.plugin.ScanInfoListener;
import io.anyline.plugin.ScanResult;
import io.anyline.plugin.ScanResultListener;
import io.anyline.plugin.ScanRunSkippedListener;
import io.anyline.util.NumUtil;
import io.anyline.util.SoundUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A class that abstracts the scan plugin from the view
 */
public class AbstractScanViewPlugin extends AbstractBaseScanViewPlugin {

    protected static final String SOUND_BEEP = "anyline/sounds/beep.wav";
    private static final String LOG_TAG = "AbstractBaseScanViewPlugin";
    /**
     * Created in loadBeepSound by the full constructor and left null by the no-argument one, which
     * is why the beep check tests it.
     */
    private SoundUtil soundUtil;
    protected AbstractScanPlugin scanPlugin;
    /**
     * Null until calcCutOutAndImageCropBounds runs, and replaced by a new instance on each call.
     */
    protected CutoutRect cutoutRect;
    protected ScanViewPluginConfig scanViewPluginConfig;
    private Context context;


    /**
     * The fields must be set before addScanResultListener, since it delegates to scanPlugin; both
     * pluginConfig and scanPlugin must be non-null here. The beep sound loads even when beep is
     * off, so a missing asset fails construction.
     */
    public AbstractScanViewPlugin(Context context, AbstractScanPlugin scanPlugin, ScanViewPluginConfig pluginConfig) {
        this.context = context;
        this.scanPlugin = scanPlugin;
        this.scanViewPluginConfig = pluginConfig;
        loadBeepSound();
        if (scanViewPluginConfig.getVisualFeedbackConfig() != null && (scanViewPluginConfig.getVisualFeedbackConfig().isBeepOnResult() || scanViewPluginConfig.getVisualFeedbackConfig().isVibrateOnResult())) {
            addScanResultListener(this::giveResultFeedback);
        }
    }

    /**
     * Leaves all fields null: getId then returns null and getCancelOnResult returns false, while
     * methods that delegate to scanPlugin need it set first.
     */
    public AbstractScanViewPlugin() {
    }


    @Override
    protected void setCancelOnResult() {
    }

    @Override
    public void setCancelOnResult(boolean cancelOnResult) {
        // Keeps config and scan plugin in step; without a config neither is changed.
        if (this.scanViewPluginConfig != null) {
            scanViewPluginConfig.setCancelOnResult(cancelOnResult);
            scanPlugin.setCancelOnResult(cancelOnResult);
        }
    }

    /**
     * give success feedback for result, either beep, vibrate or both, config depending
     *
     * @param result the scan result
     */
    private void giveResultFeedback(ScanResult result) {
        // Beep and vibration are checked separately, so one result can trigger both.
        if (scanViewPluginConfig.getVisualFeedbackConfig().isBeepOnResult() && (soundUtil != null)) {
            soundUtil.playSound(SOUND_BEEP);
        }
        if (scanViewPluginConfig.getVisualFeedbackConfig().isVibrateOnResult()) {
            int hasVibratePermission = context.getPackageManager().checkPermission(Manifest.permission.VIBRATE, context.getPackageName());
            // A denied VIBRATE permission throws from inside the result callback; with the
            // permission granted, a device without a vibrator only logs.
            if (hasVibratePermission != PackageManager.PERMISSION_DENIED) {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (v.hasVibrator()) {
                    v.vibrate(200);
                } else {
                    Log.d(LOG_TAG, "Vibrate on result enabled, but device has no vibrator.");
                }
            } else {
                throw new RuntimeException("Vibrate on result enabled, but vibrate permission missing. Add permission "
                        + "<uses-permission android:name=\"android.permission.VIBRATE\"/>");
            }
        }
    }

    public CutoutRect getCutoutRect() {
        return cutoutRect;
    }

    public String getId() {
        if (scanPlugin != null) {
            return scanPlugin.getId();
        } else {
            return null;
        }
    }

    public void start() {
        scanPlugin.start();
        // The plugin starts first, then the UI listeners are told to delay their scan time.
        notifyDelayListener();
    }

    public void stop() {
        scanPlugin.stop();
        // Hides this plugin's cutout by id; when the id is non-null, notifyUIChangeListener also
        // sends drawVisualFeedback(false, id).
        notifyUIChangeListener(false, getId());
    }

    @Override
    public void removeUIConfigChangedListener(UIChangeListener listener) {
        uiChangeListeners.remove(listener);
    }

    public void addUIConfigChangedListener(UIChangeListener uiChangeListener) {
        // Ignores a listener that is already present, so each one is called once per notification.
        if (!uiChangeListeners.contains(uiChangeListener)) {
            uiChangeListeners.add(uiChangeListener);
        }
    }

    public void setDelayScanTime() {
        if (scanPlugin != null) {
            // Reads the delay from the config, so it needs a config whenever scanPlugin is set.
            scanPlugin.setDelayScanTime(scanViewPluginConfig.getDelayStartScanTime());
        }
    }

    public boolean getCancelOnResult() {
        if (scanViewPluginConfig != null) {
            return scanViewPluginConfig.isCancelOnResult();
        }
        return false;
    }

    @Override
    public ArrayList<AbstractScanViewPlugin> getAllScanViewPlugins() {
        ArrayList<AbstractScanViewPlugin> singleScanViewPlugins = new ArrayList<>();
        singleScanViewPlugins.add(this);
        return singleScanViewPlugins;
    }

    public void addScanResultListener(ScanResultListener listener) {
        scanPlugin.addScanResultListener(listener);
    }

    public void removeScanResultListener(ScanResultListener listener) {
        scanPlugin.removeScanResultListener(listener);
    }

    public void addScanInfoListener(ScanInfoListener listener) {
        scanPlugin.addScanInfoListener(listener);
    }

    public void removeScanInfoListener(ScanInfoListener listener) {
        scanPlugin.removeScanInfoListener(listener);
    }

    @Override
    public void addScanRunSkippedListener(ScanRunSkippedListener listener) {
        scanPlugin.addScanRunSkippedListener(listener);

    }

    @Override
    public void removeScanRunSkippedListener(ScanRunSkippedListener listener) {
        scanPlugin.removeScanRunSkippedListener(listener);
    }

    public void setImageProvider(ImageProvider imageProvider) {
        scanPlugin.setImageProvider(imageProvider);
    }

    public void setCropRect(RectF cropRect) {
        scanPlugin.setCropRect(cropRect);
    }

    public AbstractScanPlugin getScanPlugin() {
        return scanPlugin;
    }

    public void calcCutOutAndImageCropBounds(Context context, int scanViewWidth, int scanViewHeight, int imageWidth, int imageHeight, float imageScale) {
        // Each call builds a fresh CutoutRect from the config's current cutout settings.
        this.cutoutRect = new CutoutRect(context, scanViewPluginConfig.getCutoutConfig());
        cutoutRect.calcCutOutAndImageCropBounds(scanViewWidth, scanViewHeight, imageWidth, imageHeight, imageScale);
        // Hands the scan plugin its own RectF copy of the cutout's image-space rectangle, not the
        // cutout's instance.
        RectF cropRect = new RectF(cutoutRect.rectOnImage);
        scanPlugin.setCropRect(cropRect);
    }

    public ScanViewPluginConfig getScanViewPluginConfig() {
        return scanViewPluginConfig;
    }

    @Override
    protected void setupListenersForScanView() {
        addScanInfoListener(new ScanInfoListener() {

            // Kept across calls: set by a $image event and used by later $resizeWidth events, so a
            // resize reported before any image is ignored.
            private int imageWidth;

            @Override
            public void onInfo(ScanInfo scanInfo) {
                String key = scanInfo.getKey();
                Object data = scanInfo.getValue();

                if ("$brightness".equals(key)) {
                    NumUtil.asInteger(data).intValue();
                }
                if ("$image".equals(key) && data instanceof AnylineImage) {
                    imageWidth = ((AnylineImage) data).getWidth();
                }
                // Scale is image width divided by resize width; e.g. a 1920-pixel image with
                // $resizeWidth 960 gives 2.0. It is written only when it differs from the stored
                // scale.
                if ("$resizeWidth".equals(key) && (imageWidth > 0)
                        && scanViewPluginConfig.getScale() != imageWidth / NumUtil.asFloat(data)) {
                    scanViewPluginConfig.setScale(imageWidth / NumUtil.asFloat(data));
                }
                if ("$cropRect".equals(key) && data instanceof Rect
                        && scanViewPluginConfig.getReportedCropRect() != data) {
                    scanViewPluginConfig.setReportedCropRect((Rect) data);
                }
                // Square and contour data go through notifyUIChangeListener with the reporting
                // plugin's id, so the listeners also get drawVisualFeedback for that id.
                if ("$square".equals(key) && data instanceof Square) {
                    notifyUIChangeListener(data, scanInfo.getPluginId());
                }
                if ("$textRect".equals(key) && data instanceof Rect) {
                    notifyScanFeedbackChange(data, scanInfo.getPluginId());
                }
                if ("$contours".equals(key) && data instanceof Vector_Contour) {
                    notifyUIChangeListener(data, scanInfo.getPluginId());
                }
                // Keys containing Contours, plus $filteredSegConts and $textRect, are drawn as
                // feedback; a $contours Vector_Contour therefore reaches the listeners both here
                // and through the branch above.
                if ("$contours".equals(key) || key.contains("Contours")
                        || "$filteredSegConts".equals(key)
                        || "$textRect".equals(key)) {
                    notifyScanFeedbackChange(data, scanInfo.getPluginId());
                }
                if (key.equals("$visualization")) {
                    notifyScanFeedbackChange(data, scanInfo.getPluginId());
                }
                // Collects integers from every identifier starting with barcode_coordinates, split
                // on single spaces, in identifier order; e.g. "10 20 30 40" becomes [10, 20, 30,
                // 40]. The data must be an AnylineRawResult and each token an integer, or the cast
                // or parseInt throws.
                if (key.equals("$barcodeCoordinates")) {
                    List<Integer> points = new ArrayList<>();
                    AnylineRawResult rawResult = (AnylineRawResult) data;
                    for (String identifier : rawResult.getIdentifiers()) {
                        if (identifier.startsWith("barcode_coordinates")) {
                            for (String s : rawResult.getResult(identifier).split(" ")) {
                                points.add(Integer.parseInt(s));
                            }
                        }
                    }
                    notifyScanFeedbackChange(points, scanInfo.getPluginId());
                }
                /*
                 *  report debug variable for returned debug listener if there is one
                 */
                if (DebugUtil.isVariableAllowedForDebugReporting(key)) {
                    reportDebugVariable(key, data);
                }
            }
        });

        // Turns each skipped run into a RunFailure with the same code and text for the debug
        // listener.
        addScanRunSkippedListener(scanRunSkippedReason -> reportDebugRunSkipped(new RunFailure(scanRunSkippedReason.getCode(), scanRunSkippedReason.getText())));
    }

    private void loadBeepSound() {
        soundUtil = new SoundUtil(context);
        try {
            soundUtil.loadSoundFromAssets(SOUND_BEEP);
        } catch (IOException e) {
            throw new IllegalArgumentException("Sound file (" + SOUND_BEEP + ")" + "could not be opened or does not exist.");
        }
    }


}
