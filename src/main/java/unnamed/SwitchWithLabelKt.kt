/*
 * Draws a full-width row: a label taking the remaining width, then a themed switch. The switch
 * reads a caller-supplied state or one created from checked; each toggle writes that state, then
 * calls onCheckedChange.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R

/**
 * The state is remembered without keys, so checked or checkedState values passed in later
 * recompositions do not replace the first one.
 */
@Composable
fun SwitchWithLabel(
    label: String,
    modifier: Modifier = Modifier,
    checked: Boolean? = null,
    checkedState: MutableState<Boolean>? = null,
    uppercase: Boolean = true,
    labelColor: Color = TomatoRed,
    checkedColor: Color = BabaGhanoush,
    textStyle: TextStyle = typography.caption2,
    iconResId: Int? = R.drawable.ic_check_black_24dp,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // A state passed by the caller wins; otherwise one is created from [checked]
    val state = remember { checkedState ?: mutableStateOf(checked ?: false) }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The label has weight 2f and the switch none, so the label fills the leftover width; it
        // is coloured by checkedColor, while labelColor tints the checked track.
        Text(
            modifier = Modifier.fillMaxWidth().weight(2.0f),
            text = if (uppercase) label.uppercase() else label,
            color = checkedColor,
            style = textStyle
        )

        // The lambda is remembered per onCheckedChange, so a new callback instance gets a fresh
        // lambda over the same state.
        Switch(
            checked = state.value,
            onCheckedChange = remember(onCheckedChange) {
                { isChecked: Boolean ->
                    state.value = isChecked
                    // This runs after the state write; for example, toggling on stores true and
                    // then calls onCheckedChange(true).
                    onCheckedChange(isChecked)
                }
            },
            thumbContent = {
                iconResId?.let {
                    // The icon is shown only when iconResId is non-null, inset by 4.dp with no
                    // content description.
                    Icon(
                        modifier = Modifier.padding(4.dp),
                        painter = painterResource(id = it),
                        contentDescription = null
                    )
                }
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = Eggshell,
                checkedTrackColor = labelColor,
                checkedBorderColor = labelColor,
                checkedIconColor = labelColor,
                uncheckedThumbColor = Eggshell,
                uncheckedTrackColor = BlackOlive,
                uncheckedBorderColor = BlackOlive,
                uncheckedIconColor = Eggshell,
            )
        )
    }
}
