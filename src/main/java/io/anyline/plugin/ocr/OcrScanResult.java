/*
 * Holds a string OCR result with the base ScanResult data plus one extra image, the thresholded
 * image, which the constructor stores and the getter returns as given.
 */
package io.anyline.plugin.ocr;

import android.graphics.PointF;

import io.anyline.models.AnylineImage;
import io.anyline.plugin.ScanResult;

import java.util.List;

public class OcrScanResult extends ScanResult<String> {
    private final AnylineImage thresholdedImage;

    public OcrScanResult(String pResult, List<PointF> pOutline, Integer pConfidence, AnylineImage pFullImage, AnylineImage pCutoutImage, String pImageJsonData, AnylineImage pThresholdedImage, String pResultId) {
        super(pResult, pOutline, pConfidence, pFullImage, pCutoutImage, pImageJsonData, pResultId);
        this.thresholdedImage = pThresholdedImage;
    }

    public AnylineImage getThresholdedImage() {
        return thresholdedImage;
    }
}
