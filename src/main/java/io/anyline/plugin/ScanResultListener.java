package io.anyline.plugin;

/**
 * Listener typed on the concrete result class, so a plugin can hand out its own ScanResult
 * subclass.
 */
public interface ScanResultListener<T extends ScanResult> {
    /**
     * called when a result has been extracted.
     *
     * @param scanResult the extracted result
     */
    public void onResult(T scanResult);
}
