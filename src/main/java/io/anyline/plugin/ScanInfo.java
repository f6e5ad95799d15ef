package io.anyline.plugin;

/**
 * Immutable record of one piece of information reported by a plugin, tagged with the plugin id so
 * listeners can tell sources apart.
 */
public class ScanInfo {

    /**
     * key that can be used to identify this piece of information.
     */
    protected final String key;

    /**
     * the information content. Can be anything.
     */
    protected final Object value;

    /**
     * The id of the plugin that delivered this information.
     */
    protected final String pluginId;

    public ScanInfo(String pluginId, String key, Object value) {
        this.pluginId = pluginId;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getPluginId() {
        return pluginId;
    }

    public Object getValue() {
        return value;
    }

}
