/*
 * Wraps a tire scan's recognised text as a String ScanResult, forwarding every constructor
 * argument, including outline, cutout image and blob key, unchanged to the base class.
 */
package io.anyline.plugin.tire;

import android.graphics.PointF;

import io.anyline.models.AnylineImage;
import io.anyline.plugin.ScanResult;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class TireScanResult extends ScanResult<String> {

    public TireScanResult(String id, List<PointF> outline, Integer confidence, AnylineImage image, AnylineImage cutouImage, String result, String blobKey) {
        super(id, outline, confidence, image, cutouImage, result, blobKey);
    }

}
