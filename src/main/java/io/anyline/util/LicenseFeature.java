/*
 * Describes one license feature, optionally scoped to a module and a value, and checks it against
 * the CheckLicense singleton when asked. checkFeatureEnabled picks the one-, two- or
 * three-argument lookup according to which fields hold the empty literal that the shorter
 * constructors assign. It turns both a disabled feature and a LicenseException into an unchecked
 * RuntimeException.
 */
package io.anyline.util;

import at.bravalia.anyline.core.CheckLicense;
import at.bravalia.anyline.core.LicenseException;

public class LicenseFeature {

    @SuppressWarnings("unused")
    private static final String TAG = LicenseFeature.class.getSimpleName();

    public final String featureName;
    public final String featureValue;
    public final String moduleIdentifier;

    public LicenseFeature(String featureName) {
        this.featureName = featureName;
        this.featureValue = "";
        this.moduleIdentifier = "";
    }
    public LicenseFeature(String moduleIdentifier, String featureName) {
        this.featureName = featureName;
        this.featureValue = "";
        this.moduleIdentifier = moduleIdentifier;
    }
    public LicenseFeature(String moduleIdentifier, String featureName, String featureValue) {
        this.featureName = featureName;
        this.featureValue = featureValue;
        this.moduleIdentifier = moduleIdentifier;
    }

    public void checkFeatureEnabled() {
        try {
            boolean featureEnabled;
            // The single-name constructor leaves moduleIdentifier empty, so only featureName is
            // checked. The two-argument constructor leaves featureValue empty, so the module and
            // the name are checked together.
            if(moduleIdentifier == "") {
                featureEnabled = CheckLicense.getInstance().isFeatureEnabled(this.featureName);
            }
            else if(featureValue == "") {
                featureEnabled = CheckLicense.getInstance().isFeatureEnabled(this.moduleIdentifier, this.featureName);
            }
            else {
                featureEnabled = CheckLicense.getInstance().isFeatureEnabled(this.moduleIdentifier, this.featureName, this.featureValue);
            }
            if (!featureEnabled) {
                throw new RuntimeException("Feature: " + this.featureName + " not enabled in your license");
            }
        } catch (LicenseException e) {
            // Only the message is carried over; the LicenseException is not attached as the cause.
            throw new RuntimeException(e.getMessage());
        }
    }
}
