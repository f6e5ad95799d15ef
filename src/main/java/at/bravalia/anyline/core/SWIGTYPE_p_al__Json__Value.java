/*
 * Wraps a native al__Json__Value pointer as a long for handing back to native calls; it frees
 * nothing and ignores ownership.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_al__Json__Value {
  private transient long nativePtr;

  protected SWIGTYPE_p_al__Json__Value(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_al__Json__Value obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_al__Json__Value() {
    this(0, false);
  }
}
