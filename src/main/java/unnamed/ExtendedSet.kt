/*
 * A mutable set type that adds SetExtension's members and declares none of its own.
 */
package unnamed

interface ExtendedSet<E> : MutableSet<E>, SetExtension
