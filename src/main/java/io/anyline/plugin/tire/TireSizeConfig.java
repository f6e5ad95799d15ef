/*
 * Tire configuration whose type selects the tire_size command file and TIRE_SIZE product.
 */
package io.anyline.plugin.tire;

import org.json.JSONObject;

public class TireSizeConfig extends TireBaseConfig {



    public TireSizeConfig() {

    }

    public TireSizeConfig(JSONObject config){
        super(config);
    }
}
