/*
 * Compares or returns the exact runtime JVM class of values, so subclass instances never match
 * their parent.
 */
package unnamed

object ClassCompat {

    fun isSameClass(value: Any, otherValue: Any): Boolean {
        return value.javaClass == otherValue.javaClass
    }

    fun getClassOf(value: Any): Any {
        return value.javaClass
    }

}
