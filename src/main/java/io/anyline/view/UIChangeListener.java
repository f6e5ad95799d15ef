package io.anyline.view;

/**
 * Listener for UI changes of the plugins in a composite
 */
public interface UIChangeListener {

    /**
     * Called on any UI change of the specified plugin
     *
     * @param uiOutput the output on the UI
     * @param pluginId the plugin the output belongs to
     */
    void drawVisualFeedback(Object uiOutput, String pluginId);

    /**
     * Called on change of the cutout
     * @param cutoutRect the cutout of the active plugin
     */
    void onCutoutChanged(CutoutRect cutoutRect);

    /**
     * Called when the delay before scanning applies
     */
    void delayScanTime();

    /**
     * Reports the visibility of the cutout of a plugin
     * @param pluginId the pluginId that sent the cutout visibility info
     * @param cutoutVisible the visibility of the cutout
     */
    void onCutoutVisibility(String pluginId, boolean cutoutVisible);
}
