/*
 * Presents a native map from String keys to int values as a java.util.Map<String,Integer>, boxing
 * values on the way out and unboxing them on the way in. Each lookup, insert and removal runs find
 * and checks the result against a fresh end iterator with isNot. entrySet walks from begin to end
 * and binds each position to a StringIntegerEntry. The map and its iterators free their native
 * objects on delete or finalization when they own them.
 */
package at.bravalia.anyline.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Map_String_Integer extends AbstractMap<String, Integer> {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;
  
  protected Map_String_Integer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }
  
  private Iterator findIterator(String key) {
    return new Iterator(anyline_coreJNI.Map_String_Integer_find(nativePtr, this, key), true);
  }
  
  protected static long getCPtr(Map_String_Integer obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
  
  public void clear() {
    anyline_coreJNI.Map_String_Integer_clear(nativePtr, this);
  }
  
  /**
   * Any non-String key, null included, yields false without a native call.
   */
  public boolean containsKey(Object key) {
    if (!(key instanceof String)) return false;
    return anyline_coreJNI.Map_String_Integer_containsImpl(nativePtr, this, ((String)key));
  }
  
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_Map_String_Integer(nativePtr);
      }
      nativePtr = 0;
    }
  }
  
  /**
   * Builds a new set on each call, but its entries read and write the live map through their
   * iterators, so setValue on an entry updates the map.
   */
  public Set<Map.Entry<String,Integer>> entrySet() {
    HashSet<Map.Entry<String,Integer>> entries = new HashSet<Map.Entry<String,Integer>>();
    Iterator iterator = new Iterator(anyline_coreJNI.Map_String_Integer_begin(nativePtr, this), true);
    Iterator end = endIterator();
    while (Iterator.isNot(iterator, end)) {
      entries.add(StringIntegerEntry.withIterator(new StringIntegerEntry(this), iterator));
      iterator = Iterator.next(iterator);
    }
    return entries;
  }
  
  protected void finalize() {
    delete();
  }
  
  public boolean isEmpty() {
    return anyline_coreJNI.Map_String_Integer_isEmpty(nativePtr, this);
  }
  
  public int size() {
    return anyline_coreJNI.Map_String_Integer_sizeImpl(nativePtr, this);
  }
  
  private Iterator endIterator() {
    return new Iterator(anyline_coreJNI.Map_String_Integer_end(nativePtr, this), true);
  }
  
  /**
   * Example: with "a" mapped to 3, get("a") finds "a", isNot against end is true, and 3 is boxed
   * and returned; get("b") returns null, which can only mean a missing key because the map stores
   * plain ints.
   */
  public Integer get(Object key) {
    if (!(key instanceof String)) return null;
    Iterator i = findIterator((String)key);
    if (Iterator.isNot(i, endIterator())) {
      return Iterator.getValue(i);
    } else {
      return null;
    }
  }
  
  /**
   * A null value throws NullPointerException on unboxing in either branch; an existing key is
   * updated in place and its old value returned.
   */
  public Integer put(String key, Integer value) {
    Iterator i = findIterator((String)key);
    if (Iterator.isNot(i, endIterator())) {
      Integer old = Iterator.getValue(i);
      Iterator.setValue(i, value);
      return old;
    } else {
      // The find above has already shown that the key is absent, so this inserts without checking
      // again.
      anyline_coreJNI.Map_String_Integer_putUnchecked(nativePtr, this, key, (int)value);
      return null;
    }
  }
  
  public Integer remove(Object key) {
    if (!(key instanceof String)) return null;
    Iterator i = findIterator((String)key);
    if (Iterator.isNot(i, endIterator())) {
      // Read first so that the removed value can still be returned.
      Integer old = Iterator.getValue(i);
      anyline_coreJNI.Map_String_Integer_removeUnchecked(nativePtr, this, Iterator.getCPtr(i), i);
      return old;
    } else {
      return null;
    }
  }
  public Map_String_Integer() {
    this(anyline_coreJNI.new_Map_String_Integer__SWIG_0(), true);
  }
  
  /**
   * Builds a new native map owned by this wrapper from o's native map; a null o passes address
   * zero.
   */
  public Map_String_Integer(Map_String_Integer o) {
    this(anyline_coreJNI.new_Map_String_Integer__SWIG_1(Map_String_Integer.getCPtr(o), o), true);
  }
  
  protected static class Iterator {
    private transient long nativePtr;
    protected transient boolean swigCMemOwn;
    
    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      nativePtr = cPtr;
    }
    
    static boolean isNot(Iterator i, Iterator j) {
      return anyline_coreJNI.Map_String_Integer_Iterator_isNot(i.nativePtr, i, Iterator.getCPtr(j), j);
    }
    
    static String getKey(Iterator j) {
      return anyline_coreJNI.Map_String_Integer_Iterator_getKey(j.nativePtr, j);
    }
    /**
     * Returns a new wrapper for the following position, while the caller still holds the old one.
     */
    static Iterator next(Iterator j) {
      return new Iterator(anyline_coreJNI.Map_String_Integer_Iterator_getNextUnchecked(j.nativePtr, j), true);
    }
    
    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.nativePtr;
    }
    
    public synchronized void delete() {
      if (nativePtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          anyline_coreJNI.delete_Map_String_Integer_Iterator(nativePtr);
        }
        nativePtr = 0;
      }
    }
    
    protected void finalize() {
      delete();
    }
    
    static int getValue(Iterator j) {
      return anyline_coreJNI.Map_String_Integer_Iterator_getValue(j.nativePtr, j);
    }
    static void setValue(Iterator i, int newValue) {
      anyline_coreJNI.Map_String_Integer_Iterator_setValue(i.nativePtr, i, newValue);
    }
  }
}
