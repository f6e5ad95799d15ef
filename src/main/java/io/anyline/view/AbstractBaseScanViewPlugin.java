/*
 * Defines the common contract for scan view plugins, whether a single plugin or a group, between a
 * scan plugin and the view that draws its cutout and feedback. Subclasses supply the lifecycle,
 * listener and cutout methods. This base keeps the list of UI change listeners and sends visual
 * events to it through the notify methods. Debug reports go to an optional listener set by
 * setDebugListener and are dropped while none is set.
 */
package io.anyline.view;

import android.content.Context;
import android.graphics.RectF;

import at.bravalia.anyline.core.RunFailure;

import io.anyline.AnylineDebugListener;
import io.anyline.ImageProvider;
import io.anyline.opencv.core.Rect;
import io.anyline.plugin.ScanInfoListener;
import io.anyline.plugin.ScanResult;
import io.anyline.plugin.ScanResultListener;
import io.anyline.plugin.ScanRunSkippedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that abstracts the scan plugin from the view
 */
public abstract class AbstractBaseScanViewPlugin<ResultType extends ScanResult> {

    protected boolean cancelOnResult;
    /**
     * Shared with subclasses, which add and remove entries; the notify methods walk it in
     * insertion order and call every listener.
     */
    final List<UIChangeListener> uiChangeListeners = new ArrayList<>();
    /**
     * Null until setDebugListener is called; both report methods check it, so debug output stays
     * optional.
     */
    private AnylineDebugListener debugListener;

    AbstractBaseScanViewPlugin() {
    }

    /**
     * Asks every UI listener to delay its scan time; the single-plugin start calls this right
     * after starting its scan plugin.
     */
    protected void notifyDelayListener() {
        for (UIChangeListener uiChangeListener : uiChangeListeners) {
            uiChangeListener.delayScanTime();
        }
    }

    /**
     *  initialize the setupListenersForScanView() for the view
     */
    protected abstract void setupListenersForScanView();

    /**
     * notify UI Listener for visual feedback
     * @param data the feedback data
     * @param feedbackPluginId id of the plugin which gets the feedback
     */
    protected void notifyScanFeedbackChange(Object data, String feedbackPluginId) {
        // Every listener gets drawVisualFeedback with the same data and id, whatever the data's
        // type.
        for (UIChangeListener uiChangeListener : uiChangeListeners) {
            if (data instanceof Rect) {
                uiChangeListener.drawVisualFeedback(data, feedbackPluginId);
            } else if (data instanceof CutoutRect) {
                uiChangeListener.drawVisualFeedback(data, feedbackPluginId);

            } else {
                uiChangeListener.drawVisualFeedback(data, feedbackPluginId);
            }
        }
    }

    /**
     * notify UI Listener for cutout changes / visibility changes
     * @param data visible (Boolean) or change (CutoutRect) depending on pluginIds varargs
     * @param pluginIds if present visbility, if not changes with parameter CutoutRect
     */
    protected void notifyUIChangeListener(Object data, String... pluginIds) {
        // Routes by data type: a Boolean with at least one id goes to onCutoutVisibility for the
        // first id, a CutoutRect with no ids goes to onCutoutChanged, and other combinations get
        // no cutout callback.
        for (UIChangeListener uiChangeListener : uiChangeListeners) {
            if (data instanceof Boolean) {
                if (pluginIds.length != 0) {
                    uiChangeListener.onCutoutVisibility(pluginIds[0], (Boolean) data);
                }
            }

            if (data instanceof CutoutRect) {
                if (pluginIds.length == 0) {
                    uiChangeListener.onCutoutChanged((CutoutRect) data);

                }
            }

            // Apart from the type checks, any call whose first id is non-null also draws visual
            // feedback; e.g. notifyUIChangeListener(false, "p1") gives both
            // onCutoutVisibility("p1", false) and drawVisualFeedback(false, "p1").
            if (pluginIds.length != 0 && pluginIds[0] != null) {
                String feedbackPluginId = pluginIds[0];
                uiChangeListener.drawVisualFeedback(data, feedbackPluginId);
            }


        }
    }

    /**
     * The base default is null; the single-plugin subclass returns its own config.
     */
    protected ScanViewPluginConfig getScanViewPluginConfig() {
        return null;
    }

    protected void reportDebugRunSkipped(RunFailure failure) {
        if (debugListener != null) {
            debugListener.onRunSkipped(failure);
        }
    }

    /**
     *  report debug variable for returned debug listener if there is one
     * @param key key of the variable
     * @param data scan info data
     */
    protected void reportDebugVariable(String key, Object data) {
        if (debugListener != null) {
            DebugUtil.reportDebugVariableForListener(key, data, debugListener);
        }
    }


    public abstract void start();

    public abstract void stop();

    public abstract void removeUIConfigChangedListener(UIChangeListener listener);

    public abstract void addUIConfigChangedListener(UIChangeListener uiChangeListener);

    public abstract void setDelayScanTime();

    protected abstract CutoutRect getCutoutRect();

    protected abstract void setCancelOnResult();

    public abstract String getId();

    public abstract void setCancelOnResult(boolean cancelOnResult);

    public abstract boolean getCancelOnResult();

    public abstract ArrayList<AbstractScanViewPlugin> getAllScanViewPlugins();

    public abstract void addScanResultListener(ScanResultListener<ResultType> listener);

    public abstract void removeScanResultListener(ScanResultListener<ResultType> listener);

    public abstract void addScanInfoListener(ScanInfoListener listener);

    public abstract void removeScanInfoListener(ScanInfoListener listener);

    public abstract void addScanRunSkippedListener(ScanRunSkippedListener listener);

    public abstract void removeScanRunSkippedListener(ScanRunSkippedListener listener);

    public abstract void setImageProvider(ImageProvider imageProvider);

    public abstract void setCropRect(RectF cropRect);

    /**
     * The shown subclasses read these as scan view size, image size and image scale. They build a
     * CutoutRect from the cutout config and pass its image-space rectangle to the scan plugin as
     * the crop rect.
     */
    public abstract void calcCutOutAndImageCropBounds(Context context, int scanWidth, int scanHeight, int cutWidth, int cutHeight, float scale);

    public void setDebugListener(AnylineDebugListener debugListener) {
        this.debugListener = debugListener;
    }
}
