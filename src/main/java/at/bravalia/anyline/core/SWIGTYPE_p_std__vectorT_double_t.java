/*
 * Opaque std__vectorT_double_t pointer holder with no release logic; the owner argument is
 * discarded and getCPtr maps null to address 0.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_std__vectorT_double_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_double_t(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_double_t obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__vectorT_double_t() {
    this(0, false);
  }
}
