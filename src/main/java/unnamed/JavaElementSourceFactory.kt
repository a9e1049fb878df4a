/*
 * Wraps a ju4 element in a JavaSourceElement. The element is cast to qb8, so any other ju4 type
 * throws ClassCastException. The wrapper's c() returns the element and its b() always returns
 * mg9.a.
 */
package unnamed

object JavaElementSourceFactory : iv4 {
    override fun a(javaElement: ju4): hv4 {
        return JavaSourceElement(javaElement as qb8)
    }

    class JavaSourceElement(val javaElement: qb8) : hv4 {
        override fun b(): mg9 {
            return mg9.a
        }

        override fun c(): qb8 {
            return javaElement
        }

        override fun toString(): String {
            return "${JavaSourceElement::class.java.name}: $javaElement"
        }
    }
}
