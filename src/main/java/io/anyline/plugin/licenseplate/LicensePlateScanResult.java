/*
 * Carries a license plate reading as its string value, plus the country and area it belongs to;
 * all other data passes unchanged to ScanResult.
 */
package io.anyline.plugin.licenseplate;

import android.graphics.PointF;

import io.anyline.models.AnylineImage;
import io.anyline.plugin.ScanResult;

import java.util.List;

public class LicensePlateScanResult extends ScanResult<String> {
    private final String country;
    private final String area;

    /**
     * Country and area come after id and before resultType, and they are the only arguments kept
     * here.
     */
    public LicensePlateScanResult(String value, List<PointF> pointFList, Integer confidence, AnylineImage fullFrame, AnylineImage cutoutImage, String id, String country, String area, String resultType) {
        super(value, pointFList, confidence, fullFrame, cutoutImage, id, resultType);
        this.country = country;
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public String getCountry() {
        return country;
    }
}
