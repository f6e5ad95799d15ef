package io.anyline.plugin.id;

/**
 * Marker interface for all data classes.
 */
public interface DataObject {
}
