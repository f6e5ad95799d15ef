/*
 * Wraps a native contour, made of points and a bounding rectangle, through JNI. Each public
 * constructor creates a new, owned native object. It can start empty, from points, from points
 * plus a rectangle, from a rectangle alone, or as a copy of another contour. finalize and delete
 * free that object once.
 */
package at.bravalia.anyline.core;

import io.anyline.opencv.core.Rect;

public class Contour {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected Contour(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Contour obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_Contour(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Lets ownership be switched. With false, delete() only drops the pointer and does not free the
   * native contour.
   */
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public Contour() {
    this(anyline_coreJNI.new_Contour__SWIG_0(), true);
  }

  public Contour(Vector_Point contour) {
    this(anyline_coreJNI.new_Contour__SWIG_1(Vector_Point.getCPtr(contour), contour), true);
  }

  public Contour(Vector_Point contour, Rect newBoundingRect) {
    this(anyline_coreJNI.new_Contour__SWIG_2(Vector_Point.getCPtr(contour), contour, newBoundingRect), true);
  }

  public Contour(Rect newBoundingRect) {
    this(anyline_coreJNI.new_Contour__SWIG_3(newBoundingRect), true);
  }

  public Contour(Contour other) {
    this(anyline_coreJNI.new_Contour__SWIG_4(Contour.getCPtr(other), other), true);
  }

  public Rect boundingRect() {
    return anyline_coreJNI.Contour_boundingRect(swigCPtr, this);
  }

  /**
   * The vector is wrapped without ownership (false), so it views this contour's native points.
   * Deleting it never frees them, so use it only while this contour is alive.
   */
  public Vector_Point contour() {
    return new Vector_Point(anyline_coreJNI.Contour_contour(swigCPtr, this), false);
  }

  public void setBoundingRect(Rect boundingRect) {
    anyline_coreJNI.Contour_setBoundingRect(swigCPtr, this, boundingRect);
  }

}
