/*
 * Shows a centered tomato-red progress spinner inside a full-width box, as the footer of the
 * recipe list while a further page is loading.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The recipe list's footer while a further page loads. Used by RecipeListScreen. */
object RecipeListComposables {
    @Composable
    fun footerContent() {
        // The 16dp padding on each side keeps the spinner apart from the last cards and the box's
        // edges.
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = FoodColors.tomatoRed)
        }
    }
}
