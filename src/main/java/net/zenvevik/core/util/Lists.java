/*
 * Small collection helpers that walk an Iterable once in its iteration order and build a new
 * ArrayList, run a callback per element, or stop at the first decisive element. Predicate results
 * are unboxed, so a null Boolean throws NullPointerException.
 */
package net.zenvevik.core.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.zenvevik.core.functions.Action1;
import net.zenvevik.core.functions.Function1;

public class Lists {

    public static <T> T[] toArray(Collection<T> collection, Class<T> clazz) {
        // The array is sized to the collection and typed to clazz, so toArray fills it in place.
        T[] arr = (T[]) Array.newInstance(clazz, collection.size());
        collection.toArray(arr);
        return arr;
    }

    @SuppressWarnings("unchecked") @SafeVarargs
    public static <T> List<T> wrap(T...items) {
        List<T> list = new ArrayList<>();
        Collections.addAll(list, items);
        return list;
    }

    public static <T> void apply(Iterable<T> iterable, Action1<T> callback) {
        for(T e : iterable) {
            callback.run(e);
        }
    }

    public static <T1, R> List<R> map(Iterable<T1> iterable, Function1<T1, R> function) {
        List<R> result = new ArrayList<>();
        for(T1 e : iterable) {
            result.add(function.call(e));
        }
        return result;
    }

    public static <T> List<T> filter(Iterable<T> iterable, Function1<T, Boolean> predicate) {
        List<T> list = new ArrayList<>();
        for(T element : iterable) {
            if(predicate.call(element)) {
                list.add(element);
            }
        }
        return list;
    }

    /**
     * @return First element in the collection matching the predicate or null if none found.
     */
    public static <T> T find(Iterable<T> iterable, Function1<T, Boolean> predicate) {
        // A matching null element is returned as null, which looks the same as no match.
        for(T element : iterable) {
            if(predicate.call(element)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Stops at the first true; empty input gives false.
     */
    public static <T> boolean any(Iterable<T> iterable, Function1<T, Boolean> predicate) {
        for(T element : iterable) {
            if(predicate.call(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first false; empty input gives true.
     */
    public static <T> boolean all(Iterable<T> iterable, Function1<T, Boolean> predicate) {
        for(T element : iterable) {
            if(!predicate.call(element)) {
                return false;
            }
        }
        return true;
    }
}
