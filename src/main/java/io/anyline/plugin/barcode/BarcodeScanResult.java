/*
 * Binds the generic ScanResult to a list of Barcode values and passes every constructor argument
 * unchanged to the base class. The listener passes null for points and width.
 */
package io.anyline.plugin.barcode;

import android.graphics.PointF;

import io.anyline.models.AnylineImage;
import io.anyline.plugin.ScanResult;

import java.util.List;

public class BarcodeScanResult extends ScanResult<List<Barcode>> {

    public BarcodeScanResult(String pluginID, List<PointF> squarePoints, Integer transformedWidth, AnylineImage transformedImage, AnylineImage fullImage, List<Barcode> result, String jsonResult) {
        super(pluginID, squarePoints, transformedWidth, transformedImage, fullImage, result, jsonResult);
    }

}
