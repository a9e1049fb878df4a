/*
 * Singleton category named Query, built once through CategoryRegistry with ValueKind. Its name and
 * text come from that built descriptor, and it is equal only to itself.
 */
package unnamed

object QueryDescriptor: Category {
    private val descriptor: Category = CategoryRegistry.create(
        serialName = "Query",
        kind = ValueKind
    )
    override fun getName(): String = descriptor.name
    override fun equals(other: Any?): Boolean = this === other || other is QueryDescriptor
    /**
     * A fixed hash code matches equality, which holds only for this single instance.
     */
    override fun hashCode(): Int = 1057794346
    override fun toString(): String = descriptor.toString()
}
