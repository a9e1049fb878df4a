package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The settings' labelled switch under the name and argument names the AI assistant settings call it
 * by: SwitchWithLabel with the text in [textColor] and the switch in [switchColor], a divider under it
 * when [showDivider].
 */
@Composable
fun DefaultSwitch(
    text: String,
    modifier: Modifier = Modifier,
    checked: Boolean,
    showDivider: Boolean,
    textColor: Color,
    switchColor: Color,
    textStyle: TextStyle,
    icon: Int?,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column {
        SwitchWithLabel(
            label = text,
            modifier = modifier,
            checked = checked,
            uppercase = false,
            labelColor = switchColor,
            checkedColor = textColor,
            textStyle = textStyle,
            iconResId = icon,
            onCheckedChange = onCheckedChange,
        )
        if (showDivider) HorizontalDivider()
    }
}
