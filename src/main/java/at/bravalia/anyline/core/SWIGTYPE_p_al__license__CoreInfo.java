/*
 * Plain carrier for an al__license__CoreInfo native pointer; it has no delete or finalize, and
 * getCPtr treats a null wrapper as address 0.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_al__license__CoreInfo {
  private transient long nativePtr;

  protected SWIGTYPE_p_al__license__CoreInfo(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_al__license__CoreInfo obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_al__license__CoreInfo() {
    this(0, false);
  }
}
