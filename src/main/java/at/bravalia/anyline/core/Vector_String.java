/*
 * Presents a native vector of strings as a Java List, forwarding each call to anyline_coreJNI with
 * the stored pointer and this object. Values pass to and from native code as Java String objects,
 * so there are no element wrappers and no element ownership. Only the vector itself has an owner:
 * wrappers from the public constructors free it in delete(), which finalize() also reaches.
 */
package at.bravalia.anyline.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class Vector_String extends AbstractList<String> implements RandomAccess {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected Vector_String(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(Vector_String obj) {
    // A null vector maps to pointer zero, which the copy constructor passes on to native code.
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public long capacity() {
    return anyline_coreJNI.Vector_String_capacity(nativePtr, this);
  }

  public void clear() {
    anyline_coreJNI.Vector_String_clear(nativePtr, this);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete, and the method is synchronized, so a
        // second call skips the free.
        swigCMemOwn = false;
        anyline_coreJNI.delete_Vector_String(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return anyline_coreJNI.Vector_String_isEmpty(nativePtr, this);
  }

  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    // AbstractList routes clearing of a subList range here. Bumping modCount first marks any open
    // iterators as stale.
    modCount++;
    anyline_coreJNI.Vector_String_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  public void reserve(long n) {
    anyline_coreJNI.Vector_String_reserve(nativePtr, this, n);
  }

  public Vector_String() {
    this(anyline_coreJNI.new_Vector_String__SWIG_0(), true);
  }

  public Vector_String(Vector_String other) {
    this(anyline_coreJNI.new_Vector_String__SWIG_1(Vector_String.getCPtr(other), other), true);
  }

  public Vector_String(int count, String value) {
    this(anyline_coreJNI.new_Vector_String__SWIG_2(count, value), true);
  }

  public int size() {
    return anyline_coreJNI.Vector_String_doSize(nativePtr, this);
  }

  public String get(int index) {
    return anyline_coreJNI.Vector_String_doGet(nativePtr, this, index);
  }

  public String remove(int index) {
    modCount++;
    return anyline_coreJNI.Vector_String_doRemove(nativePtr, this, index);
  }

  public String set(int index, String e) {
    return anyline_coreJNI.Vector_String_doSet(nativePtr, this, index, e);
  }

  public boolean add(String e) {
    modCount++;
    anyline_coreJNI.Vector_String_doAdd__SWIG_0(nativePtr, this, e);
    // Returns true, as the List contract requires when an element is accepted.
    return true;
  }

  public Vector_String(String[] initialElements) {
    this();
    reserve(initialElements.length);

    for (String element : initialElements) {
      add(element);
    }
  }

  public void add(int index, String e) {
    modCount++;
    anyline_coreJNI.Vector_String_doAdd__SWIG_1(nativePtr, this, index, e);
  }

  public Vector_String(Iterable<String> initialElements) {
    this();
    for (String element : initialElements) {
      add(element);
    }
  }

}
