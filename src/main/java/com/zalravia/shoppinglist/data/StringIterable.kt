/*
 * Presents any Iterable as a ConvertibleIterable of strings, casting each element to String in
 * convert and, unchecked, in iterator.
 */
package com.zalravia.shoppinglist.data

import unnamed.ConvertibleIterable

/**
 * Exposes the given elements as strings.
 */
class StringIterable(val iterable: Iterable<*>) : ConvertibleIterable {
    override fun iterator(): Iterator<String> = iterable.iterator() as Iterator<String>

    override fun convert(element: Any?): String {
        return element as String
    }
}
