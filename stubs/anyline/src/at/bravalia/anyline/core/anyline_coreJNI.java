/*
 * Stand-in for the scanning SDK's native core (the anylineCore and opencv_java3_al libraries behind
 * this JNI class), which the tree does not hold: only the calls PublicLicense makes. It holds no
 * licence and validates none: init always refuses, so nothing behind the licence check starts.
 */
package at.bravalia.anyline.core;

public class anyline_coreJNI {

  public static void PublicLicense_init(String licenseKey, String platform, String appId, String nonce) throws LicenseException {
    exception_error_codes code = exception_error_codes.LicenseNotInitialized;
    throw new LicenseException(code.swigValue(), code.toString());
  }

  public static boolean PublicLicense_isInitialized() {
    return false;
  }

  public static boolean PublicLicense_isLicenseValid() {
    return false;
  }

  public static String PublicLicense_getLicenseString() {
    return "";
  }

  public static String PublicLicense_getVersionString() {
    return "";
  }

  public static void PublicLicense_reset() {
  }

  public static boolean PublicLicense_showPopup() {
    return false;
  }

  public static boolean PublicLicense_showWatermark() {
    return true;
  }

  /**
   * Null pointer here; SWIG's generated call returns a new native object's address.
   */
  public static long new_PublicLicense() {
    return 0;
  }

  public static void delete_PublicLicense(long pointer) {
  }
}
