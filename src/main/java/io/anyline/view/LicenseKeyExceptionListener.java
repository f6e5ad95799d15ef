package io.anyline.view;

import at.bravalia.anyline.core.LicenseException;

/**
 * Listener to catch Licence Exceptions
 * Only valid for plugins that implement the AbstractViewPlugin
 */
public interface LicenseKeyExceptionListener {
    /**
     * Receives the license exception raised for the view plugin.
     */
    void licenseKeyCheck(LicenseException exception);
}
