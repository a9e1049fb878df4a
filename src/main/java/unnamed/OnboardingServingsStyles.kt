package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/*
 * The colour and text roles and the checkbox row the onboarding's servings step
 * (onboarding/ui/portionselection/PortionSelectionScreen) names, on the app's palette
 * (FoodColors.kt) and text styles (Typography.kt): the count in the headline style and eggshell, its label
 * muted; the round plus/minus buttons black olive with eggshell icons, anchovy grey when disabled.
 */
val colorPalette: ColorPalette get() = ColorPalette

val ColorPalette.headlineText: Color get() = Eggshell
val ColorPalette.labelText: Color get() = BabaGhanoush
val ColorPalette.checkboxContent: Color get() = Eggshell
val ColorPalette.buttonBackground: Color get() = BlackOlive
val ColorPalette.buttonContent: Color get() = Eggshell
val ColorPalette.buttonDisabledContent: Color get() = Anchovy

val textStyles: Typography get() = typography

val Typography.headlineStyle: TextStyle get() = h1
val Typography.labelStyle: TextStyle get() = body3Medium

/** A checkbox with its title beside it; the whole row toggles it. */
@Composable
fun LabeledCheckbox(
    checked: Boolean,
    title: String,
    modifier: Modifier = Modifier,
    textColor: Color = Eggshell,
    checkmarkColor: Color = Eggshell,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .clickable { onCheckedChange(!checked) }
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = TomatoRed,
                uncheckedColor = checkmarkColor,
                checkmarkColor = checkmarkColor,
            ),
        )
        Text(text = title, color = textColor, style = typography.body1Regular)
    }
}
