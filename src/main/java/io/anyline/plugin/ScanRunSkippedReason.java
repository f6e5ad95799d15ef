package io.anyline.plugin;

/**
 * Immutable description of why a plugin skipped a scan run; text may be absent, so callers should
 * check it.
 */
public class ScanRunSkippedReason {

    protected final String pluginId;
    protected final int code;
    protected final String text;

    /**
     * @param pluginId the id of the plugin
     * @param code     a code indicating the reason why the run was skipped.
     * @param text     more details about the reason (if available)
     */
    public ScanRunSkippedReason(String pluginId, int code, String text) {
        this.pluginId = pluginId;
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getPluginId() {
        return pluginId;
    }
}
