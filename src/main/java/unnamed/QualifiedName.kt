/*
 * Names a category within its parent and prints the result as a dotted path.
 */
package unnamed

class QualifiedName(
    override val name: String,
    val parent: Category?
) : Category {
    override fun toString(): String = if (parent != null) "$parent.$name" else name
}
