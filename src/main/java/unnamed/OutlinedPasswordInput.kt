/*
 * A stateless password field whose text lives in the caller's MutableState. Each keystroke is
 * written back to value, which recomposes the field with the new text.
 */
package unnamed

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation

/**
 * The outlined password field of the sign-up's login step: OutlinedTextInput's field with the
 * text hidden and a password keyboard whose Done
 * key calls focusAction.
 */
@Composable
fun OutlinedPasswordInput(
    value: MutableState<String>,
    modifier: Modifier = Modifier,
    label: String = "",
    focusAction: () -> Unit = {},
) {
    // PasswordVisualTransformation only masks what is drawn, so value still holds the typed
    // characters. ImeAction.Done together with onDone makes the keyboard's action key run
    // focusAction. The focused border, label and cursor share TomatoRed, while the unfocused
    // border and label use Anchovy and BabaGhanoush.
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it },
        modifier = modifier,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { focusAction() }),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Eggshell,
            unfocusedTextColor = Eggshell,
            focusedBorderColor = TomatoRed,
            unfocusedBorderColor = Anchovy,
            focusedLabelColor = TomatoRed,
            unfocusedLabelColor = BabaGhanoush,
            cursorColor = TomatoRed,
        ),
    )
}
