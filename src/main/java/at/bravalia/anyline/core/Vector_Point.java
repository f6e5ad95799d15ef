/*
 * Presents a native vector of Point values as a Java List. Each method forwards to a native call
 * on anyline_coreJNI, passing the stored pointer together with this object. Wrappers made by the
 * public constructors own their native vector and free it through delete(), which finalize() also
 * calls. Structural changes bump modCount so AbstractList iterators can detect them. The array and
 * Iterable constructors start with an empty vector and append one element at a time.
 */
package at.bravalia.anyline.core;

import io.anyline.opencv.core.Point;

import java.util.AbstractList;
import java.util.RandomAccess;

public class Vector_Point extends AbstractList<Point> implements RandomAccess {
  /**
   * Native address of the vector; reset to zero once delete() runs.
   */
  private transient long nativePtr;
  /**
   * True only when this wrapper must free the native vector itself.
   */
  protected transient boolean swigCMemOwn;

  protected Vector_Point(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(Vector_Point obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public long capacity() {
    return anyline_coreJNI.Vector_Point_capacity(nativePtr, this);
  }

  public void clear() {
    anyline_coreJNI.Vector_Point_clear(nativePtr, this);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared first, under the lock, so an explicit delete() followed by
        // finalize() frees the memory only once.
        swigCMemOwn = false;
        anyline_coreJNI.delete_Vector_Point(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return anyline_coreJNI.Vector_Point_isEmpty(nativePtr, this);
  }

  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    anyline_coreJNI.Vector_Point_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  public void reserve(long n) {
    anyline_coreJNI.Vector_Point_reserve(nativePtr, this, n);
  }

  public Vector_Point() {
    this(anyline_coreJNI.new_Vector_Point__SWIG_0(), true);
  }

  public Vector_Point(Vector_Point other) {
    this(anyline_coreJNI.new_Vector_Point__SWIG_1(Vector_Point.getCPtr(other), other), true);
  }

  public Vector_Point(int count, Point value) {
    this(anyline_coreJNI.new_Vector_Point__SWIG_2(count, value), true);
  }

  public int size() {
    return anyline_coreJNI.Vector_Point_doSize(nativePtr, this);
  }

  public Point get(int index) {
    return anyline_coreJNI.Vector_Point_doGet(nativePtr, this, index);
  }

  public Point remove(int index) {
    modCount++;
    return anyline_coreJNI.Vector_Point_doRemove(nativePtr, this, index);
  }

  public Point set(int index, Point e) {
    return anyline_coreJNI.Vector_Point_doSet(nativePtr, this, index, e);
  }

  public boolean add(Point e) {
    modCount++;
    anyline_coreJNI.Vector_Point_doAdd__SWIG_0(nativePtr, this, e);
    return true;
  }

  public Vector_Point(Point[] initialElements) {
    this();
    // Sizing up front lets the appends avoid repeated growth. For example, three points reserve
    // three slots and then make three add calls.
    reserve(initialElements.length);

    for (Point element : initialElements) {
      add(element);
    }
  }

  public void add(int index, Point e) {
    modCount++;
    anyline_coreJNI.Vector_Point_doAdd__SWIG_1(nativePtr, this, index, e);
  }

  public Vector_Point(Iterable<Point> initialElements) {
    this();
    for (Point element : initialElements) {
      add(element);
    }
  }

}
