package io.anyline.plugin;

import android.graphics.PointF;

import io.anyline.models.AnylineImage;
import io.anyline.models.AnylineScanResult;

import java.util.List;

/**
 * Data class to model a scan result.
 *
 * @param <T> the type of the contained value. e.g. {@link String} or {@link Integer}.
 */
public class ScanResult<T> extends AnylineScanResult<T> {

    /**
     * The id of the plugin that generated this result.
     */
    protected final String pluginId;

    /**
     * Both constructors pass everything except pluginId to the superclass; this class only adds
     * the id of the generating plugin.
     */
    public ScanResult(String pluginId, List<PointF> outline, Integer transitionIndex, AnylineImage image, AnylineImage template, T value, String raw) {
        super(outline, transitionIndex, image, template, value, raw);
        this.pluginId = pluginId;
    }

    /**
     * Same as the other constructor, plus a face image that is forwarded to the superclass.
     */
    public ScanResult(String pluginId, List<PointF> outline, Integer transitionIndex, AnylineImage image, AnylineImage template, AnylineImage faceImage, T value, String raw) {
        super(outline, transitionIndex, image, template, faceImage, value, raw);
        this.pluginId = pluginId;
    }

    public String getPluginId() {
        return pluginId;
    }
}
