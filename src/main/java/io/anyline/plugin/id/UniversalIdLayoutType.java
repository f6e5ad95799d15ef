/*
 * Wraps the layout type string used as a key in UniversalIdConfig's allowed layouts map; the
 * constants list the known values.
 */
package io.anyline.plugin.id;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UniversalIdLayoutType {

    /**
     * A source-only marker with no values, so it does not limit the strings passed to the
     * constructor or setter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutType {
    }

    public static final String LAYOUT_TYPE_MRZ = "mrz";
    public static final String LAYOUT_TYPE_ID_FRONT = "idFront";
    public static final String LAYOUT_TYPE_INSURANCE_CARD = "insuranceCard";
    public static final String LAYOUT_TYPE_DRIVING_LICENSE = "drivingLicense";
    private String type;

    public UniversalIdLayoutType(@LayoutType String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(@LayoutType String type) {
        this.type = type;
    }

}
