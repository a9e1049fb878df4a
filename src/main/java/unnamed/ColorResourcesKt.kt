package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.ResourcesCompat

/**
 * Returns the [Color] associated with a color resource, resolved with the theme of the
 * current context.
 *
 * @param id The desired resource identifier.
 *
 * @return A [Color] from the color resources.
 */
@Composable
fun colorResource(id: Int): Color {
    val context = LocalContext.current
    // The colour is resolved against the theme of the current LocalContext, so theme-dependent
    // colours follow whichever context is provided.
    return ComposeColor(
        ResourcesCompat.getColor(
            resources(),
            id,
            context.theme
        )
    )
}
