/*
 * Non-owning LicenseInfo pointer holder: the owner flag passed in is dropped, and getCPtr maps a
 * null wrapper to 0.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_LicenseInfo {
  private transient long nativePtr;

  protected SWIGTYPE_p_LicenseInfo(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_LicenseInfo obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_LicenseInfo() {
    this(0, false);
  }
}
