/*
 * Holds a named Compose Color with value equality: two items are equal only when both name and
 * color match, and hashCode combines the same two fields so equal items hash alike.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class ColorItem(
    val name: String,
    val color: Color
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ColorItem) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (color != other.color) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return name.hashCode() * 31 + color.hashCode()
    }

    override fun toString(): String {
        return "ColorItem(name=$name, color=$color)"
    }
}
