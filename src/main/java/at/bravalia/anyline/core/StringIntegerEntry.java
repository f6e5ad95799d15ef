/*
 * Adapts one position of the native String-to-int map to Map.Entry, reading the key and value
 * through an iterator attached by withIterator and writing new values back through it.
 */
package at.bravalia.anyline.core;

import java.util.Map;

class StringIntegerEntry implements Map.Entry {
  final Map_String_Integer owner;
  
  private Map_String_Integer.Iterator iterator;
  
  StringIntegerEntry(final Map_String_Integer owner) {
    this.owner = owner;
  }
  
  static Map.Entry withIterator(StringIntegerEntry entry, Map_String_Integer.Iterator iterator) {
    entry.iterator = iterator;
    return entry;
  }
  
  public Object getKey() {
    return Map_String_Integer.Iterator.getKey(iterator);
  }
  
  public Object getValue() {
    return Map_String_Integer.Iterator.getValue(iterator);
  }
  
  /**
   * A null argument throws NullPointerException at intValue before the map changes; the old value
   * is read first so that it can be returned.
   */
  public Object setValue(Object object) {
    Integer newValue = (Integer)object;
    Integer oldValue = Map_String_Integer.Iterator.getValue(iterator);
    Map_String_Integer.Iterator.setValue(iterator, newValue.intValue());
    return oldValue;
  }
}
