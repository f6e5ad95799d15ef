/*
 * Declares one initialisation step that takes a context and JSON configuration.
 */
package io.anyline.view;

import android.content.Context;

import org.json.JSONObject;

public interface IAnylineViewConfig {
    void init(Context context, JSONObject jsonConfig);
}
