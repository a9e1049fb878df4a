/*
 * Last-in-first-out stack of Ints backed by an array that starts with 10 slots and doubles when
 * full. Only the first size entries are live, so clear() and pop() just move size.
 */
package unnamed

class IntStack {
    var elements = IntArray(10)
    var size = 0
    fun peek(): Int = elements[size - 1]
    fun elementAt(index: Int): Int = elements[index]
    fun peekSecond(): Int = elements[size - 2]
    /**
     * Returns default when the stack is empty instead of reading index -1.
     */
    fun peekOrDefault(default: Int): Int = if (size - 1 >= 0) elements[size - 1] else default
    /**
     * Scans from the bottom, so with duplicates the lowest position is returned.
     */
    fun indexOf(target: Int): Int {
        val size = size.coerceAtMost(elements.size)
        for (i in 0 until size) {
            if (elements[i] == target) return i
        }
        return -1
    }

    fun clear() {
        size = 0
    }

    fun pop(): Int = elements[--size]

    /**
     * Doubles the capacity: 10 becomes 20, then 40. The copy keeps the existing entries.
     */
    fun grow(): IntArray {
        val newElements = elements.copyOf(elements.size * 2)
        elements = newElements
        return newElements
    }

    fun push(element: Int) {
        // Local copy so that the write below goes to the array grow() returns when growth happens.
        var elements = elements
        if (size >= elements.size) {
            elements = grow()
        }
        elements[size++] = element
    }
}
