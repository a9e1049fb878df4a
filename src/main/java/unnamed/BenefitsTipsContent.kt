package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The theme that the app's Compose content is shown in: the app's palette (FoodColorsLightTheme, dark
 * surfaces), on which the screens' light text roles are drawn.
 */
@Composable
fun BenefitsTipsContent(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = FoodColorsLightTheme, content = content)
}
