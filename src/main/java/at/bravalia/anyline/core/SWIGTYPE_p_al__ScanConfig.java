/*
 * Holds an al__ScanConfig native address for round trips through JNI calls; ownership is ignored,
 * so this class never releases memory.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_al__ScanConfig {
  private transient long nativePtr;

  protected SWIGTYPE_p_al__ScanConfig(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_al__ScanConfig obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_al__ScanConfig() {
    this(0, false);
  }
}
