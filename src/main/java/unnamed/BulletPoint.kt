/*
 * Draws one checklist line as a coloured dot followed by a label. Its only state is checked, which
 * picks the dot's colour.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One line of a checklist: a round marker, coloured once [checked], before the text.
 */
@Composable
fun BulletPoint(text: String, checked: Boolean) {
    // Centres the 16 dp dot against the text's line height.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The dot is green when checked and grey otherwise, and CircleShape draws its background
        // as a circle.
        Box(
            modifier = Modifier
                .size(16.dp)
                .background(
                    if (checked) FoodColorsLightTheme.pestoGreen else FoodColorsLightTheme.anchovyGrey,
                    CircleShape,
                ),
        )
        // The fixed dot size and 12 dp gap start every label at the same offset.
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = text, style = typography.body1Regular, color = FoodColorsLightTheme.onSurface)
    }
}
