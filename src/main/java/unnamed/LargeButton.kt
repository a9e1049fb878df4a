/*
 * Draws a button stretched to its parent's width in fixed light-theme colors, tomato red behind
 * eggshell white text, and passes clicks straight to onClick.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A full-width filled button, as the big-button layout of AlertDialog stacks them.
 */
@Composable
fun LargeButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            containerColor = FoodColorsLightTheme.tomatoRed,
            contentColor = FoodColorsLightTheme.eggshellWhite,
        ),
    ) {
        // Kotlin's uppercase uses the invariant locale, so the casing does not follow the device
        // language.
        Text(text = text.uppercase(), style = typography.button)
    }
}
