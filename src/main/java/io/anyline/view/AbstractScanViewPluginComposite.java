/*
 * Groups several single scan view plugins under one id and presents them as one scanner. Children
 * are kept by id in insertion order. Adding a child hooks the composite's forwarding listeners
 * onto its scan plugin, so child info and skipped-run events go to the composite's own listeners.
 * Child results are collected by plugin id until every child has one; then one combined result is
 * sent and the collection is cleared. Lifecycle, image provider, crop and UI listener calls are
 * passed on to every current child.
 */
package io.anyline.view;

import android.content.Context;
import android.graphics.RectF;

import io.anyline.ImageProvider;
import io.anyline.plugin.ScanInfo;
import io.anyline.plugin.ScanInfoListener;
import io.anyline.plugin.ScanResult;
import io.anyline.plugin.ScanResultListener;
import io.anyline.plugin.ScanRunSkippedListener;
import io.anyline.plugin.ScanRunSkippedReason;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Combines several scan view plugins and reports their results together.
 */
public class AbstractScanViewPluginComposite extends AbstractBaseScanViewPlugin {
    /**
     * Keyed by child id in insertion order, which sets the order of start, stop, crop and cutout
     * calls.
     */
    LinkedHashMap<String, AbstractScanViewPlugin> plugins = new LinkedHashMap<>();
    /**
     * Latest result per plugin id for the current round; a repeated result from the same plugin
     * overwrites its entry but keeps its position.
     */
    LinkedHashMap<String, ScanResult> results = new LinkedHashMap<>();

    /**
     * One listener instance is shared by all children, so remove can detach exactly what add
     * attached.
     */
    private ScanResultListener resultListener = new ScanResultListener() {
        @Override
        public void onResult(ScanResult scanResult) {
            fireOnPluginResult(scanResult);
        }
    };

    private ScanInfoListener infoListener = new ScanInfoListener() {
        @Override
        public void onInfo(ScanInfo scanInfo) {
            fireOnPluginInfo(scanInfo);
        }
    };

    private ScanRunSkippedListener runSkippedListener = new ScanRunSkippedListener() {
        @Override
        public void onRunSkipped(ScanRunSkippedReason scanRunSkippedReason) {
            fireOnPluginScanRunSkipped(scanRunSkippedReason);
        }
    };
    protected String id;
    protected ImageProvider imageProvider;
    protected final List<ScanResultListener> resultListeners = new ArrayList<>();
    protected final List<ScanInfoListener> infoListeners = new ArrayList<>();
    protected final List<ScanRunSkippedListener> runSkippedListeners = new ArrayList<>();


    public AbstractScanViewPluginComposite(String id) {
        this.id = id;
    }

    public void add(AbstractScanViewPlugin abstractScanViewPlugin) {
        // Locks the child while it is wired up. The image provider is passed on only if one is
        // already set; setImageProvider covers children that were added earlier.
        synchronized (abstractScanViewPlugin) {
            if (getImageProvider() != null) {
                abstractScanViewPlugin.setImageProvider(getImageProvider());
            }
            plugins.put(abstractScanViewPlugin.getId(), abstractScanViewPlugin);
            abstractScanViewPlugin.scanViewPluginConfig = abstractScanViewPlugin.getScanViewPluginConfig();
            // These calls reach the child's scan plugin, so its events come to the composite
            // directly, not through the child's own UI handling.
            abstractScanViewPlugin.addScanResultListener(resultListener);
            abstractScanViewPlugin.addScanInfoListener(infoListener);
            abstractScanViewPlugin.addScanRunSkippedListener(runSkippedListener);
        }
    }

    public void remove(AbstractScanViewPlugin scanViewPlugin) {
        // Matches by id only; an unknown id changes nothing.
        AbstractScanViewPlugin oldPlugin = plugins.remove(scanViewPlugin.getId());
        if (oldPlugin != null) {
            oldPlugin.removeScanResultListener(resultListener);
            oldPlugin.removeScanInfoListener(infoListener);
            oldPlugin.removeScanRunSkippedListener(runSkippedListener);
        }
    }


    /**
     * The composite keeps no cancel-on-result setting: setting it has no effect, and reading it
     * always returns false.
     */
    @Override
    public void setCancelOnResult(boolean cancelOnResult) {
    }

    @Override
    public boolean getCancelOnResult() {
        return false;
    }

    protected void addResult(ScanResult result) {
        results.put(result.getPluginId(), result);
    }

    public ArrayList<AbstractScanViewPlugin> getAllScanViewPlugins() {
        return new ArrayList<>(plugins.values());
    }

    @Override
    protected CutoutRect getCutoutRect() {
        return null;
    }

    @Override
    public void start() {
        Iterator<AbstractScanViewPlugin> iterator = plugins.values().iterator();
        while (iterator.hasNext()) {
            AbstractScanViewPlugin next = iterator.next();
            next.start();
        }
    }

    @Override
    public void stop() {
        for (AbstractScanViewPlugin entry : plugins.values()) {
            entry.stop();
        }
        // Dropping partial results stops a restarted scan from completing with results left over
        // from the previous run.
        results.clear();
    }

    /**
     * The round is final once every current child has a stored result; e.g. with children A and B,
     * results A, A, B give map sizes 1, 1, 2, and only B's result completes the round.
     */
    protected boolean isFinalResult(ScanResult result) {
        return results.size() == plugins.size();
    }

    @Override
    public void setCancelOnResult() {
    }

    @Override
    public void setDelayScanTime() {
    }

    @Override
    public String getId() {
        return id;
    }

    protected void fireOnPluginResult(ScanResult scanResult) {
        addResult(scanResult);
        if (!isFinalResult(scanResult)) {
            return;
        }
        List<ScanResult> list = new ArrayList<>();
        list.addAll(results.values());
        // The combined result carries the composite id, the child results in first-arrival order,
        // and the blob key of the result that completed the round.
        ScanResult finalResult = new ScanResult(getId(), null, null, null, null, list, scanResult.getBlobKey());
        for (ScanResultListener listener : resultListeners) {
            listener.onResult(finalResult);
        }
        // Cleared after delivery so the next round starts empty.
        results.clear();
    }

    @Override
    public void addScanResultListener(ScanResultListener resultListener) {
        // Duplicates are ignored, so each listener is called once per combined result.
        if (!resultListeners.contains(resultListener)) {
            resultListeners.add(resultListener);
        }
    }

    @Override
    public void removeScanResultListener(ScanResultListener resultListener) {
        resultListeners.remove(resultListener);
    }

    protected void fireOnPluginInfo(ScanInfo scanInfo) {
        for (ScanInfoListener listener : infoListeners) {
            listener.onInfo(scanInfo);
        }
    }

    @Override
    public void addScanInfoListener(ScanInfoListener infoListener) {
        if (!infoListeners.contains(infoListener)) {
            infoListeners.add(infoListener);
        }
    }

    @Override
    public void removeScanInfoListener(ScanInfoListener infoListener) {
        infoListeners.remove(infoListener);
    }

    protected void fireOnPluginScanRunSkipped(ScanRunSkippedReason scanRunSkippedReason) {
        for (ScanRunSkippedListener runSkippedListener : runSkippedListeners) {
            runSkippedListener.onRunSkipped(scanRunSkippedReason);
        }
    }

    @Override
    public void addScanRunSkippedListener(ScanRunSkippedListener listener) {
        if (!runSkippedListeners.contains(listener)) {
            runSkippedListeners.add(listener);
        }
    }

    @Override
    public void removeScanRunSkippedListener(ScanRunSkippedListener listener) {
        runSkippedListeners.remove(listener);
    }

    public ImageProvider getImageProvider() {
        return imageProvider;
    }

    @Override
    public void setImageProvider(ImageProvider imageProvider) {
        // Stored so that children added later also receive it in add.
        this.imageProvider = imageProvider;
        for (AbstractScanViewPlugin plugin : plugins.values()) {
            plugin.setImageProvider(imageProvider);
        }
    }

    @Override
    protected void setupListenersForScanView() {
        for (AbstractScanViewPlugin scanViewPlugin : getAllScanViewPlugins()) {
            scanViewPlugin.setupListenersForScanView();
        }
    }

    public void addUIConfigChangedListener(UIChangeListener uiChangeListener) {
        // Only current children receive the listener; add does not pass UI listeners to children
        // added afterwards.
        for (AbstractScanViewPlugin abstractScanViewPlugin : getAllScanViewPlugins()) {
            abstractScanViewPlugin.addUIConfigChangedListener(uiChangeListener);
        }
        if (!uiChangeListeners.contains(uiChangeListener)) {
            uiChangeListeners.add(uiChangeListener);
        }
    }

    @Override
    public void removeUIConfigChangedListener(UIChangeListener listener) {
        // Removes it from every current child and from the composite.
        for (AbstractScanViewPlugin abstractScanViewPlugin : getAllScanViewPlugins()) {
            abstractScanViewPlugin.removeUIConfigChangedListener(listener);
        }
        if (uiChangeListeners.contains(listener)) {
            uiChangeListeners.remove(listener);
        }
    }

    public void setCropRect(RectF cropRect) {
        Iterator<AbstractScanViewPlugin> iterator = plugins.values().iterator();
        while (iterator.hasNext()) {
            AbstractScanViewPlugin next = iterator.next();
            // Every child's scan plugin is given the same RectF instance.
            next.scanPlugin.setCropRect(cropRect);
        }
    }

    @Override
    public void calcCutOutAndImageCropBounds(Context context, int scanViewWidth, int scanViewHeight, int imageWidth, int imageHeight, float imageScale) {
        // Each child gets its own cutout from its own cutout config but the same view and image
        // sizes, so each crop follows that child's cutout settings.
        for (AbstractScanViewPlugin scanViewPlugin : plugins.values()) {
            scanViewPlugin.cutoutRect = new CutoutRect(context, scanViewPlugin.scanViewPluginConfig.getCutoutConfig());
            scanViewPlugin.cutoutRect.calcCutOutAndImageCropBounds(scanViewWidth, scanViewHeight, imageWidth, imageHeight, imageScale);
            RectF cropRect = new RectF(scanViewPlugin.cutoutRect.rectOnImage);
            scanViewPlugin.scanPlugin.setCropRect(cropRect);

        }
    }

}
