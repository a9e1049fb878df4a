package unnamed

/**
 * A simple object to represent an object is empty/not having any meaningful properties.
 */
object EmptyObject
