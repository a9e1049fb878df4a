/*
 * Adds a single content accessor to the interface it extends.
 */
package unnamed

interface ContentHolder : androidx.compose.ui.b.b_2 {
    fun content(): Content
}
