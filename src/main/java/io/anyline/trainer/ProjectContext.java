package io.anyline.trainer;

import android.content.Context;

import io.anyline.Version;

import org.json.JSONObject;

/**
 * Provides all necessary parameter to interact with the Trainer
 */
public class ProjectContext extends AssetContext {
    //region constructor
    public ProjectContext(Context context, String pluginId, String projectId,
                          String apiKey) {
        // pluginId is checked by the superclass; projectId and apiKey are stored unchecked and may
        // be null.
        super(context, pluginId);
        setParameter(k_projectID, projectId);
        setParameter(k_apiKey, apiKey);
    }

    public ProjectContext(Context context, String pluginId, String projectId,
                          String apiKey, String assetId) {
        // assetId is stored before the project values; setupAssetUpdate uses it in place of the
        // project id when it is not empty.
        super(context, pluginId, assetId);

        setParameter(k_projectID, projectId);
        setParameter(k_apiKey, apiKey);
    }

    /**
     * @param context   the application context to retrieve the cache directory
     * @param pluginId  the plugin to connect to
     * @param projectId the project to connect to
     * @param apiKey    the apiKey to connect to the trainer services
     * @param version   the asset version to connect to
     */
    public ProjectContext(Context context, String pluginId, String projectId,
                          String apiKey, Version version) {
        // A null stage is stored as null and left out of toJSONObject, so the asset path has no
        // stage suffix.
        this(context, pluginId, projectId, apiKey, version, null);
    }

    /**
     * @param context   the application context to retrieve the cache directory
     * @param pluginId  the plugin to connect to
     * @param projectId the project to connect to
     * @param apiKey    the apiKey to connect to the trainer services
     * @param version   the asset version to connect to
     * @param stage     the project stage to connect to (e.g. "test")
     */
    public ProjectContext(Context context, String pluginId, String projectId,
                          String apiKey, Version version, String stage) {
        // version and stage are set by the superclass before the project values are added.
        super(context, pluginId, version, stage);
        setParameter(k_projectID, projectId);
        setParameter(k_apiKey, apiKey);
    }

    /**
     * Instantiates a new ProjectContext with values from the JSON object
     * @param context    the application context to retrieve the cache directory
     * @param jsonObject a JSONObject with param > value pairs to set the context
     */
    public ProjectContext(Context context, JSONObject jsonObject) {
        // Project values come only from JSON keys "projectID" and "apiKey"; absent keys make the
        // getters return null, and no pluginId check runs.
        super(context, jsonObject);
    }
    //endregion

    //region getter

    public String getApiKey() {
        // Values are stored as Strings by every constructor and setter here, so this cast holds
        // unless setParameter stored another type.
        return (String)contextParams.get(k_apiKey);
    }

    public String getProjectId() {
        return (String)contextParams.get(k_projectID);
    }
    //endregion

    //region setter
    public void setApiKey(String apiKey) {
        setParameter(k_apiKey, apiKey);
    }

    public void setProjectId(String projectId) {
        setParameter(k_projectID, projectId);
    }
    //endregion
}
