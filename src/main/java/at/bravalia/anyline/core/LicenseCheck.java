/*
 * Wraps a native license checker and forwards each instance method to it through the stored
 * pointer. getInstance binds to a native instance that this wrapper does not own. init passes a
 * path, a key and a core version and type to the native side, and it can throw LicenseException.
 * The query methods read their state from that same native object.
 */
package at.bravalia.anyline.core;

public class LicenseCheck {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;
  
  protected LicenseCheck(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }
  
  protected static long getCPtr(LicenseCheck obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
  
  /**
   * Ownership is false, so delete and finalize only clear this wrapper's pointer and never free
   * the native instance; each call returns a new wrapper.
   */
  public static LicenseCheck getInstance() {
    return new LicenseCheck(anyline_coreJNI.LicenseCheck_getInstance(), false);
  }
  
  public static String getVersionString() {
    return anyline_coreJNI.LicenseCheck_getVersionString();
  }
  
  /**
   * Zeroing the pointer makes a repeated call do nothing, including the call from finalize.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_LicenseCheck(nativePtr);
      }
      nativePtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * The returned wrapper owns its native object and frees it when it is deleted or finalized.
   */
  public SWIGTYPE_p_al__license__LicenseInfo getLicenseInfo() {
    return new SWIGTYPE_p_al__license__LicenseInfo(anyline_coreJNI.LicenseCheck_getLicenseInfo(nativePtr, this), true);
  }
  
  public SWIGTYPE_p_Json__Value  getLicenseJson() {
    return new SWIGTYPE_p_Json__Value(anyline_coreJNI.LicenseCheck_getLicenseJson(nativePtr, this), true);
  }
  
  public String getLicenseString() {
    return anyline_coreJNI.LicenseCheck_getLicenseString(nativePtr, this);
  }
  
  public void init(final String path, final String key, final String coreVersion, final String coreType) throws LicenseException {
    anyline_coreJNI.LicenseCheck_init(nativePtr, this, path, key, coreVersion, coreType);
  }
  
  public boolean isInitialized() {
    return anyline_coreJNI.LicenseCheck_isInitialized(nativePtr, this);
  }
  
  public void isValid(SWIGTYPE_p_al__license__CoreInfo coreInfo) {
    anyline_coreJNI.LicenseCheck_isValid(nativePtr, this, SWIGTYPE_p_al__license__CoreInfo.getCPtr(coreInfo));
  }
  
  public void reset() {
    anyline_coreJNI.LicenseCheck_reset(nativePtr, this);
  }
  
  public boolean showPopup() {
    return anyline_coreJNI.LicenseCheck_showPopup(nativePtr, this);
  }
  
  public boolean showWatermark() {
    return anyline_coreJNI.LicenseCheck_showWatermark(nativePtr, this);
  }
}
