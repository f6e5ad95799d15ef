/*
 * Stores the native address of a std__vectorT_cv__Rect_T_int_t_t as an opaque long; there is no
 * cleanup method, and the default constructor leaves the address at 0.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_std__vectorT_cv__Rect_T_int_t_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_cv__Rect_T_int_t_t(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_cv__Rect_T_int_t_t obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__vectorT_cv__Rect_T_int_t_t() {
    this(0, false);
  }
}
