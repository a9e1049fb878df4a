/*
 * An abstract base for collections of any values, nulls included.
 */
package unnamed

abstract class ObjectCollection : Collection<Any?>
