/*
 * Declares a list whose modifying operations return a PersistentList instead of Boolean or Unit,
 * plus a builder offering a MutableList that build turns back into one.
 */
package unnamed

interface PersistentList<E> : ImmutableList<E> {
    fun removeAt(index: Int): PersistentList<E>
    fun add(index: Int, element: E): PersistentList<E>
    fun add(element: E): PersistentList<E>
    fun addAll(elements: Collection<E>): PersistentList<E>
    fun builder(): PersistentListBuilder<E>
    fun removeIf(predicate: (E) -> Boolean): PersistentList<E>
    fun remove(element: E): PersistentList<E>
    fun removeAll(elements: Collection<E>): PersistentList<E>
    fun set(index: Int, element: E): PersistentList<E>

    interface PersistentListBuilder<E> : MutableList<E> {
        fun build(): PersistentList<E>
    }
}
