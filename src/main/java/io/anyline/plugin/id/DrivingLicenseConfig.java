/*
 * Holds which DrivingLicenseCountry value serves as scan mode, starting at AUTO until setScanMode
 * replaces it; this is the only setting added to IdConfig.
 */
package io.anyline.plugin.id;

@SuppressWarnings({"WeakerAccess", "unused"})
public class DrivingLicenseConfig extends IdConfig {

    public enum DrivingLicenseCountry {
        AT, DE, UK, NL, BE, AUTO
    }

    private DrivingLicenseCountry scanMode = DrivingLicenseCountry.AUTO;

    public void setScanMode(DrivingLicenseCountry scanMode) {
        this.scanMode = scanMode;
    }

    public DrivingLicenseCountry getScanMode() {
        return scanMode;
    }
}
