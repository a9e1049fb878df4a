/*
 * A singleton Category whose name and text come from a registered "Notification" descriptor.
 */
package unnamed

object NotificationSerializer : Category {

    override val name: String
        get() = descriptor.name

    val descriptor: Category = CategoryRegistry.create(
        "Notification",
        CategoryKind.Default
    )

    override fun toString(): String = descriptor.toString()
    /**
     * The hash is constant to match equals, which treats every NotificationSerializer as equal.
     */
    override fun hashCode(): Int = (-401628729)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationSerializer) return false

        return true
    }
}
