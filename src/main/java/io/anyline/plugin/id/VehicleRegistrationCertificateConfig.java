/*
 * Parses the same JSON as UniversalIdConfig and adds no fields or behavior of its own.
 */
package io.anyline.plugin.id;

import org.json.JSONObject;

public class VehicleRegistrationCertificateConfig extends UniversalIdConfig {

    public VehicleRegistrationCertificateConfig(JSONObject jsonObject) {
        super(jsonObject);
    }

}
