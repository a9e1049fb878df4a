/*
 * Joins ValueState of T and c32 in one type without adding members.
 */
package unnamed

interface ValueHolder<T> : ValueState<T>, c32
