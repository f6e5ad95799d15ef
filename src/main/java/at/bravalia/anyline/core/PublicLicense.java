/*
 * Java handle to a native license object, plus static calls that each forward straight to the JNI
 * bridge for license setup, status, version strings and display flags. An instance holds a native
 * pointer and an ownership flag. delete frees the native memory only when the instance owns it,
 * then zeroes the pointer, and finalize calls delete as a fallback.
 */
package at.bravalia.anyline.core;

/**
 Class representing a public license
 */
public class PublicLicense {
  protected transient boolean swigCMemOwn;
  private transient long nativePtr;

  protected PublicLicense(long pointer, boolean owner) {
    swigCMemOwn = owner;
    nativePtr = pointer;
  }

  protected static long getCPtr(PublicLicense obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  public static String getLicenseString() {
    return anyline_coreJNI.PublicLicense_getLicenseString();
  }

  public static String getVersionString() {
    return anyline_coreJNI.PublicLicense_getVersionString();
  }

  public static void init(String licenseKey, String platform, String appId, String nonce) throws LicenseException {
    anyline_coreJNI.PublicLicense_init(licenseKey, platform, appId, nonce);
  }

  public static boolean isInitialized() {
    return anyline_coreJNI.PublicLicense_isInitialized();
  }

  public static boolean isLicenseValid() {
    return anyline_coreJNI.PublicLicense_isLicenseValid();
  }

  public static void reset() {
    anyline_coreJNI.PublicLicense_reset();
  }

  public static boolean showPopup() {
    return anyline_coreJNI.PublicLicense_showPopup();
  }

  public static boolean showWatermark() {
    return anyline_coreJNI.PublicLicense_showWatermark();
  }

  /**
   * Clearing the ownership flag before the native free, and zeroing the pointer afterwards, make
   * repeat calls do nothing, including the later one from finalize.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_PublicLicense(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public PublicLicense() {
    this(anyline_coreJNI.new_PublicLicense(), true);
  }
}
