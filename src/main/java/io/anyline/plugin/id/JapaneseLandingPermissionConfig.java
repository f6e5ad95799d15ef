/*
 * Adds nothing to the universal id configuration; its constructor only forwards the JSON.
 */
package io.anyline.plugin.id;

import org.json.JSONObject;

public class JapaneseLandingPermissionConfig extends UniversalIdConfig {

  public JapaneseLandingPermissionConfig(JSONObject jsonObject){
    super(jsonObject);
  }
}
