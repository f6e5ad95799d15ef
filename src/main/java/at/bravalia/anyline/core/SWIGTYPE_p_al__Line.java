/*
 * Opaque al__Line pointer carrier; getCPtr returns the stored long or 0 for null, and no method
 * releases native memory.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_al__Line {
  private transient long nativePtr;

  protected SWIGTYPE_p_al__Line(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_al__Line obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_al__Line() {
    this(0, false);
  }
}
