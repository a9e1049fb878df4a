package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R

/**
 * One line of a checklist: a check mark, coloured once [checked], before the text.
 */
@Composable
fun BulletPoint(text: String, checked: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_check_black_24dp),
            contentDescription = if (checked) "checked" else "unchecked",
            modifier = Modifier.size(24.dp),
            tint = if (checked) FoodColorsLightTheme.pestoGreen else FoodColorsLightTheme.anchovyGrey,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = text, style = typography.body1Regular, color = FoodColorsLightTheme.onSurface)
    }
}
