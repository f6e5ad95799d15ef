/*
 * A java.util List of LineDuration backed by a native vector, forwarding each operation with its
 * handle to anyline_coreJNI while AbstractList supplies iteration and searches on top of get and
 * size. Changes to the size bump modCount so AbstractList iterators fail fast. get, set and remove
 * wrap the pointer returned by native code directly, with no zero check, so they never return
 * null. Only get's wrapper lacks ownership; set and remove hand ownership to the caller.
 */
package at.bravalia.anyline.core;

import java.util.AbstractList;
import java.util.RandomAccess;

@SuppressWarnings("all")
public class Vector_LineDuration extends AbstractList<LineDuration> implements RandomAccess {
  protected transient boolean swigCMemOwn;
  /**
   * Zero once delete has run; later calls pass that zero handle to native code.
   */
  private transient long nativePtr;

  protected Vector_LineDuration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(Vector_LineDuration obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public long capacity() {
    return anyline_coreJNI.Vector_LineDuration_capacity(nativePtr, this);
  }

  @Override
  public void clear() {
    anyline_coreJNI.Vector_LineDuration_clear(nativePtr, this);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_Vector_LineDuration(nativePtr);
      }
      nativePtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return anyline_coreJNI.Vector_LineDuration_isEmpty(nativePtr, this);
  }

  /**
   * fromIndex is inclusive and toIndex exclusive, so removeRange(0, 2) on four elements leaves
   * two.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    anyline_coreJNI.Vector_LineDuration_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  public void reserve(long n) {
    anyline_coreJNI.Vector_LineDuration_reserve(nativePtr, this, n);
  }

  public int size() {
    return anyline_coreJNI.Vector_LineDuration_doSize(nativePtr, this);
  }

  public Vector_LineDuration(LineDuration[] initialElements) {
    this();
    // Reserving first sizes native storage once for all elements; an empty array adds nothing.
    reserve(initialElements.length);

    for (LineDuration element : initialElements) {
      add(element);
    }
  }

  public Vector_LineDuration(Iterable<LineDuration> initialElements) {
    this();
    // No reserve here since an Iterable does not expose its size.
    for (LineDuration element : initialElements) {
      add(element);
    }
  }

  public Vector_LineDuration(int count, LineDuration value) {
    this(anyline_coreJNI.new_Vector_LineDuration__SWIG_2(count, LineDuration.getCPtr(value), value), true);
  }

  @Override
  public LineDuration get(int index) {
    // Wrapped without ownership, so the element's memory stays with this vector.
    return new LineDuration(anyline_coreJNI.Vector_LineDuration_doGet(nativePtr, this, index), false);
  }

  @Override
  public LineDuration set(int index, LineDuration e) {
    // The returned wrapper is created with ownership, so freeing it is the caller's concern.
    return new LineDuration(anyline_coreJNI.Vector_LineDuration_doSet(nativePtr, this, index, LineDuration.getCPtr(e), e), true);
  }

  @Override
  public boolean add(LineDuration e) {
    modCount++;
    anyline_coreJNI.Vector_LineDuration_doAdd__SWIG_0(nativePtr, this, LineDuration.getCPtr(e), e);
    // Always true, as the Collection contract requires once the element is appended.
    return true;
  }

  @Override
  public void add(int index, LineDuration e) {
    modCount++;
    anyline_coreJNI.Vector_LineDuration_doAdd__SWIG_1(nativePtr, this, index, LineDuration.getCPtr(e), e);
  }

  @Override
  public LineDuration remove(int index) {
    modCount++;
    // The removed element comes back with ownership, unlike get.
    return new LineDuration(anyline_coreJNI.Vector_LineDuration_doRemove(nativePtr, this, index), true);
  }

  public Vector_LineDuration() {
    this(anyline_coreJNI.new_Vector_LineDuration__SWIG_0(), true);
  }

  public Vector_LineDuration(Vector_LineDuration other) {
    // getCPtr maps a null other to a zero handle instead of throwing in Java.
    this(anyline_coreJNI.new_Vector_LineDuration__SWIG_1(getCPtr(other), other), true);
  }

}
