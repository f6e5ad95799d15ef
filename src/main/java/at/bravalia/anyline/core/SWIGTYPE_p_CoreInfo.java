/*
 * Holds a native CoreInfo pointer without owning it; getCPtr yields 0 for null and the no-argument
 * constructor stores 0.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_CoreInfo {
  private transient long nativePtr;

  protected SWIGTYPE_p_CoreInfo(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_CoreInfo obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_CoreInfo() {
    this(0, false);
  }
}
