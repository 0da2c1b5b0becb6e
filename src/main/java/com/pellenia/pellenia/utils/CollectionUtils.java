package com.pellenia.pellenia.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {
    /**
     * Maps an element of type E to a value of type R.
     */
    public interface Function<E,R> {
        R apply(E entry);
    }

    /**
     * Decides whether an element is kept.
     */
    public interface Filter<E> {
        boolean apply(E entry);
    }

    /**
     * Decides whether an element is the one searched for.
     */
    public interface Finder<E> {
        boolean find(E entry);
    }

    private CollectionUtils() {
        // Preventing class instantiation using reflection.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static <E> boolean isNullOrEmpty(final E[] collection) {
        return collection == null || collection.length == 0;
    }

    public static <E> boolean isNullOrEmpty(final Collection<E> collection) {
        return collection == null || collection.size() == 0;
    }

    public static <E> boolean isNotEmpty(final Collection<E> collection) {
        return !isNullOrEmpty(collection);
    }

    public static <E> Iterable<E> safeIterable(final Collection<E> iterable) {
        // The empty fallback is an immutable shared list, so callers may only iterate it.
        return iterable != null ? iterable : Collections.<E>emptyList();
    }

    /**
     * Finds first element in `iterable` which satisfies the predicate contained in `finder`
     * @param iterable Supplied iterable
     * @param finder Custom function filtering elements from `iterable`
     * @return null if no one element matches given predicate
     */
    @Nullable public static <E> E findFirstThatMatches(@NonNull Collection<E> iterable,
                                                        @NonNull Finder<E> finder) {
        for (E t : iterable) {
            if (finder.find(t)) {
                return t;
            }
        }
        // Returns null both when nothing matches and when the matching element is null.
        return null;
    }

    public static <E> List<E> safeList(final List<E> list) {
        // The fallback cannot be modified; adding to it throws UnsupportedOperationException.
        return list != null ? list : Collections.<E>emptyList();
    }

    public static <E> int safeSize(Collection<E> collection) {
        return collection != null ? collection.size() : 0;
    }

    public static <E> E safeGet(List<E> list, int index) {
        // A null list or an index out of range gives null instead of an exception.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <E> List<E> filter(final Collection<E> col, CollectionUtils.Filter<E> fct) {
        List<E> result = new ArrayList<>();
        for (E entry : col) {
            if (fct.apply(entry)) {
                result.add(entry);
            }
        }
        return result;
    }

    public static <T> ArrayList<T> asArrayList(List<T> list) {
        // An ArrayList comes back as the same instance, so changes reach the caller's list. Any
        // other list is copied.
        return (list instanceof ArrayList<?>) ? (ArrayList<T>) list : new ArrayList<>(list);
    }

    /**
     * Applies a mapping fct to a list of elements of generic type E to get a new list of generic
     * type R.  Example of application: map a list of Ints to a list of Booleans by indicating if
     * a number corresponds to a prime or not.
     *
     * @param ls input list
     * @param function mapping fct to apply to elements of the list
     * @param toNulls whether null mapped values are kept in the result
     * @param <E> generic type of input elements
     * @param <R> generic type of mapped elements
     * @return A new mapped list
     */
    public static <E,R> List<R> mapToList(
            final Iterable<E> ls, boolean toNulls, CollectionUtils.Function<? super E,? extends R> function
    ) {
        List<R> vals = new ArrayList<>();
        for (E el : ls) {
            R r = function.apply(el);
            // With toNulls false, elements mapped to null are dropped, so the result can be
            // shorter than the input.
            if (toNulls || r != null) {
                vals.add(r);
            }
        }
        return vals;
    }

    public static <E> void addFirst(List<E> list, E element) {
        // Moves an existing element to the front instead of duplicating it. Only the first equal
        // occurrence is removed, e.g. [a, b, c] with c gives [c, a, b].
        if (list.contains(element)) {
            list.remove(element);
        }
        list.add(0, element);
    }

    public static <E> void addFirst(List<E> list, E element, int maxSize) {
        addFirst(list, element);
        // The tail beyond maxSize is dropped, e.g. maxSize 3 and [a, b, c] with d gives [d, a, b].
        // A maxSize of 0 empties the list, and a negative one throws.
        if (list.size() > maxSize) {
            list.subList(maxSize, list.size()).clear();
        }
    }

    public static boolean containsIgnoreCase(Collection<String> list, String element) {
        for (String s : list) {
            // A null element matches a null entry.
            if (s == null && element == null) {
                return true;
            } else if (s != null && s.equalsIgnoreCase(element)) {
                return true;
            }
        }
        return false;
    }
}
