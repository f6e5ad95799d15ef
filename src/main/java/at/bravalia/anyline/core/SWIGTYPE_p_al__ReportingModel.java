/*
 * Opaque al__ReportingModel handle storing only the native address; getCPtr unwraps it, giving 0
 * for null, and nothing frees it.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_al__ReportingModel {
  private transient long nativePtr;

  protected SWIGTYPE_p_al__ReportingModel(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_al__ReportingModel obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_al__ReportingModel() {
    this(0, false);
  }
}
