package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The sheets' surfaces: `PopupContainer { ... }` (the recipe rating prompt) and
 * `PaywallBottomSheet { ... }` (its premium offer), their content in a column on the palette's
 * surface with rounded top corners.
 */
@Composable
fun PopupContainer(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(appColors.surface, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) { content() }
}

@Composable
fun PaywallBottomSheet(content: @Composable () -> Unit) = PopupContainer(content)
