package io.anyline.trainer;

import android.content.Context;
import android.text.TextUtils;

import io.anyline.Version;
import io.anyline.util.VersionUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides all necessary parameter to interact with the Trainer
 */
public class AssetContext {
    //region instance vars
    protected Map<String, Object> contextParams = new HashMap<>();
    //endregion

    //region constants
    protected static final String k_pluginId = "pluginID";
    protected static final String k_assetVersion = "assetVersion";
    protected static final String k_assetId = "assetID";
    protected static final String k_stage = "stage";
    protected static final String k_anylineVersion = "anylineVersion";
    protected static final String k_productName = "product";
    protected static final String k_tokenCacheDirectory = "tokenCacheDirectory";
    protected static final String k_configCacheDirectory = "configCacheDirectory";
    protected static final String k_projectID = "projectID";
    protected static final String k_apiKey = "apiKey";
    //endregion

    //region constructor
    private AssetContext(Context context) {
        // Starts as Version.EMPTY so getAssetVersion has a value even when no version is given;
        // the four-argument constructor replaces it.
        setParameter(k_assetVersion, Version.EMPTY);
        setParameter(k_anylineVersion, VersionUtil.getAnylineVersion());
        // The token and config caches both point at the app cache directory unless a caller
        // overrides them with setParameter.
        setParameter(k_tokenCacheDirectory, context.getCacheDir().getPath());
        setParameter(k_configCacheDirectory, context.getCacheDir().getPath());
    }

    /**
     * Every public constructor except the JSON one goes through here, so an empty or null pluginId
     * always throws before any other value is set.
     */
    protected AssetContext(Context context, String pluginId) {
        this(context);
        if (TextUtils.isEmpty(pluginId)) {
            throw new IllegalArgumentException("Plugin Id can't be null");
        }
        setParameter(k_pluginId, pluginId);
    }

    public AssetContext(Context context, String pluginId, String assetId) {
        this(context, pluginId);

        // This check repeats the one in the delegated constructor and cannot fail here; assetId
        // itself may be null or empty.
        if (TextUtils.isEmpty(pluginId)) {
            throw new IllegalArgumentException("Plugin Id can't be null");
        }
        setParameter(k_assetId, assetId);
    }

    /**
     * @param context   the application context to retrieve the cache directory
     * @param pluginId  the plugin id to connect to
     * @param version   the asset version to connect to
     */
    public AssetContext(Context context, String pluginId, Version version) {
        this(context, pluginId, version, null);
        if (TextUtils.isEmpty(pluginId)) {
            throw new IllegalArgumentException("Plugin Id can't be null");
        }
    }

    /**
     * @param context   the application  to retrieve the cache directory
     * @param pluginId  the plugin id to connect to
     * @param version   the asset version to connect to
     * @param stage     the asset stage to connect to (e.g. "test")
     */
    public AssetContext(Context context, String pluginId, Version version,
                        String stage) {
        this(context, pluginId);
        // A null version is stored as null, replacing the Version.EMPTY default, so
        // getAssetVersion then returns null.
        setParameter(k_assetVersion, version);
        setParameter(k_stage, stage);
        if (TextUtils.isEmpty(pluginId)) {
            throw new IllegalArgumentException("Plugin Id can't be null");
        }
    }

    /**
     * Instantiates a new AssetContext with values from the JSON object
     * @param context the application context to retrieve the cache directory
     * @param jsonObject a JSONObject with param > value pairs to set the context
     */
    public AssetContext(Context context, JSONObject jsonObject) {
        // Version values are kept as Version; every other JSON value is stored as a String through
        // optString. No pluginId check runs on this path.
        this(context);
        Iterator<String> it = jsonObject.keys();

        while (it.hasNext()) {
            String next = it.next();
            Object value = jsonObject.opt(next);
            setParameter(next, value instanceof Version ? value : jsonObject.optString(next));
        }
    }
    //endregion

    public Version getAnylineVersion() {
        // The cast assumes the stored value is a Version; versions read from JSON text are Strings.
        return (Version)contextParams.get(k_anylineVersion);
    }

    public String getAssetId() {
        return (String)contextParams.get(k_assetId);
    }

    public Version getAssetVersion() {
        return (Version)contextParams.get(k_assetVersion);
    }

    public String getConfigCacheDirectory() {
        return (String)contextParams.get(k_configCacheDirectory);
    }

    public Object getParameter(String key) {
        return contextParams.get(key);
    }

    public String getPluginId() {
        return (String)contextParams.get(k_pluginId);
    }

    public String getStage() {
        return (String) contextParams.get(k_stage);
    }

    public String getTokenCacheDirectory() {
        return (String)contextParams.get(k_tokenCacheDirectory);
    }

    /**
     * Add a parameter to the context
     * @param key param key (k_apiKey, k_assetId etc.)
     * @param value param value
     */
    public void setParameter(String key, Object value) {
        // Removing first does not change the result of put; a null value is stored as a key mapped
        // to null.
        contextParams.remove(key);
        contextParams.put(key, value);
    }

    /**
     * Returns all context parameter as JSONObject
     */
    public JSONObject toJSONObject() {
        // Null-valued entries are dropped by JSONObject.put, so an absent stage never appears in
        // the output.
        JSONObject reval = new JSONObject();

        try {
            for (String key : contextParams.keySet()) {
                reval.put(key, contextParams.get(key));
            }
        } catch (JSONException e) {
            // A failing key only stops the loop; the partly filled object is still returned.
            e.printStackTrace();
        }

        return reval;
    }
}
