/*
 * Tire configuration whose type alone makes the tire plugin pick the tire_id command file.
 */
package io.anyline.plugin.tire;

import org.json.JSONObject;

public class CommercialTireIdConfig extends TireBaseConfig {

    public CommercialTireIdConfig(){

    }

    public CommercialTireIdConfig(JSONObject config){
        super(config);
    }

}
