/*
 * Adds sorting helpers to androidx ObjectList. isSortedBy checks non-descending key order, and
 * sortedBy returns the list itself when it is already sorted, otherwise a copy built by
 * toMutableObjectList and ordered by sortInPlaceBy.
 */
package unnamed

import androidx.collection.MutableObjectList
import androidx.collection.ObjectList

import java.util.NoSuchElementException

/**
 * Returns `true` if elements of this collection are sorted by information retrieved via [selector].
 */
fun <T, K : Comparable<K>> ObjectList<T>.isSortedBy(selector: (T) -> K?): Boolean {
    return if (size <= 1) {
        true
    } else {
        // A null key anywhere counts as unsorted, so sortedBy then copies and sorts the list, and
        // sortBy places null keys first.
        var prev = selector(this[0]) ?: return false
        for (index in 1 until size) {
            val curr = selector(this[index]) ?: return false
            // Equal neighbours pass, so keys 1, 2, 2 give true while 2, 1 gives false.
            if (prev.compareTo(curr) > 0) return false
            prev = curr
        }
        true
    }
}

fun <T> MutableObjectList<T>.removeLast(): T {
    if (isEmpty()) throw NoSuchElementException("List is empty.")
    val last = size - 1
    val obj = this[last]
    removeAt(last)
    return obj
}

/**
 * Sorts through the list view, so this list itself is reordered; sortBy keeps equal keys in their
 * existing order.
 */
fun <T, K : Comparable<K>> MutableObjectList<T>.sortInPlaceBy(selector: (T) -> K?): Unit =
    asMutableList().sortBy(selector)

fun <T, K : Comparable<K>> ObjectList<T>.sortedBy(selector: (T) -> K?): ObjectList<T> =
    if (!isSortedBy(selector)) {
        toMutableObjectList().apply {
            sortInPlaceBy(selector)
        }
    } else this

fun <T> ObjectList<T>.toMutableObjectList(): MutableObjectList<T> {
    val size = size
    val result = MutableObjectList<T>(size)
    for (i in 0 until size) {
        result.add(this[i])
    }
    return result
}
