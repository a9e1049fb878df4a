package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * The app's corner shapes under the names the Compose screens read them by (`shapes.fMedium`, the
 * ingredient search's pictures).
 */
object FoodShapes {
    val fMedium = RoundedCornerShape(8.dp)
}

val shapes: FoodShapes get() = FoodShapes
