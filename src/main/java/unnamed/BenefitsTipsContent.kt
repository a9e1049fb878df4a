package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The theme that the app's Compose content is shown in.
 */
@Composable
fun BenefitsTipsContent(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
