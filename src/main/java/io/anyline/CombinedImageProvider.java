package io.anyline;

import io.anyline.camera.HighResolutionImageProvider;

/**
 * A combined implementation of the ImageProvider and HighResolutionImageProvider
 */
public interface CombinedImageProvider extends ImageProvider, HighResolutionImageProvider {
}
