/*
 * Holds a button's four colors as Long values and picks which pair to draw from the enabled flag.
 * copy returns a new instance with the given colors replaced. equals and hashCode both cover all
 * four fields, so two instances with the same colors compare equal and hash alike.
 */
package unnamed

class ButtonColors(
    val containerColor: Long,
    val contentColor: Long,
    val disabledContainerColor: Long,
    val disabledContentColor: Long,
) {
    /**
     * With enabled false these return the disabled variants, e.g. getContainerColor(false) gives
     * disabledContainerColor.
     */
    fun getContainerColor(enabled: Boolean): Long = if (enabled) containerColor else disabledContainerColor
    fun getContentColor(enabled: Boolean): Long = if (enabled) contentColor else disabledContentColor

    // 16L is the unspecified color; such arguments keep the current value.
    fun copy(
        containerColor: Long = this.containerColor,
        contentColor: Long = this.contentColor,
        disabledContainerColor: Long = this.disabledContainerColor,
        disabledContentColor: Long = this.disabledContentColor,
    ): ButtonColors = ButtonColors(
        containerColor = if (containerColor != 16L) containerColor else this.containerColor,
        contentColor = if (contentColor != 16L) contentColor else this.contentColor,
        disabledContainerColor = if (disabledContainerColor != 16L) disabledContainerColor else this.disabledContainerColor,
        disabledContentColor = if (disabledContentColor != 16L) disabledContentColor else this.disabledContentColor
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonColors) return false

        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false
        if (disabledContainerColor != other.disabledContainerColor) return false
        if (disabledContentColor != other.disabledContentColor) return false

        return true
    }

    /**
     * Fields are folded in declaration order with multiplier 31, so swapping two colors usually
     * changes the hash.
     */
    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }
}
