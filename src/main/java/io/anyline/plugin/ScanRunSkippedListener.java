package io.anyline.plugin;

/**
 * Callback for frames where no result was produced.
 */
public interface ScanRunSkippedListener {

    /**
     * Called when a scan run has been skipped.
     *
     * @param skippedReason indicates the reason why the scan run was skipped.
     */
    public void onRunSkipped(ScanRunSkippedReason skippedReason);
}
