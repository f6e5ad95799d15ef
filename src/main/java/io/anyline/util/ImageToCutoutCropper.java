/*
 * Crops a YUV frame to the given cutout aspect ratio, returning null when either aspect value is
 * zero or negative.
 */
package io.anyline.util;

import io.anyline.models.AnylineYuvImage;

public class ImageToCutoutCropper {
    public static AnylineYuvImage cropImage(AnylineYuvImage image, int width, int height, int cutoutAspectWidth, int cutoutAspectHeight) {
        if (cutoutAspectWidth > 0 && cutoutAspectHeight > 0)
            return image.crop(width, height, cutoutAspectWidth, cutoutAspectHeight, false) ;
        return null;
    }
}
