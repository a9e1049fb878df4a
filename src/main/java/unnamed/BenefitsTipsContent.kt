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

/**
 * The theme of the older profile pages (account, password reset, guest pass), which colour their
 * texts with the palette's dark colours: the same palette on a light background, as the settings
 * list around them is; their top bars keep the dark surface.
 */
@Composable
fun LightSurfaceContent(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = FoodColorsLightTheme.copy(background = SaltWhite, onBackground = BlackChiaSeeds),
        content = content
    )
}
