package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * A labelled switch row (the admin settings' preference switches): the label, the switch showing
 * [checked], a change handed to [onChange]; a divider below where [showDivider].
 */
@Composable
fun SwitchWithLabelDefault(
    labelText: String,
    modifier: Modifier = Modifier,
    checked: Boolean,
    showDivider: Boolean = true,
    color: Color,
    style: TextStyle,
    onChange: (Boolean) -> Unit,
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = labelText, modifier = Modifier.weight(1f), color = color, style = style)
        Switch(checked = checked, onCheckedChange = onChange)
    }
    if (showDivider) HorizontalDivider()
}
