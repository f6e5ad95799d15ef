/*
 * Callback contract for receiving informational ScanInfo items during scanning.
 */
package io.anyline.plugin;

public interface ScanInfoListener {

    public void onInfo(ScanInfo result);
}
