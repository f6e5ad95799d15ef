/*
 * Wraps an al__license__LicenseInfo native pointer without ownership; the protected no-argument
 * constructor gives a zero address, and getCPtr returns 0 for null.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_al__license__LicenseInfo {
  private transient long nativePtr;

  protected SWIGTYPE_p_al__license__LicenseInfo(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_al__license__LicenseInfo obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_al__license__LicenseInfo() {
    this(0, false);
  }
}
