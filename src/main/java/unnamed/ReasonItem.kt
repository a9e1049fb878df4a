/*
 * Text resource id plus a mutable description and selection flag, defaulting to empty and false.
 */
package unnamed

data class ReasonItem(
    val textResId: Int,
    var description: String = "",
    var selected: Boolean = false
)
