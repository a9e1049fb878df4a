package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R

/**
 * A labelled outlined text field on the state the screen holds (`state = firstName`, also
 * `value = email`), as the account and newsletter screens call it.
 * Each edit goes into the state and to onTextUpdated; an error
 * message (or isError) marks the field and shows the message under it; with onDone the keyboard
 * shows a Done key that calls it. TextInputLayout is the same field under the name the password
 * screen calls.
 */
@Composable
fun OutlinedTextInput(
    state: MutableState<String>? = null,
    modifier: Modifier = Modifier,
    value: MutableState<String>? = null,
    label: String = "",
    isError: Boolean = false,
    errorMessage: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    onTextUpdated: (String) -> Unit = {},
    onDone: (() -> Unit)? = null,
) {
    val text = state ?: value ?: remember { mutableStateOf("") }
    // Light text on the app's dark background; dark on the light one of the older profile pages.
    val onLight = MaterialTheme.colorScheme.background.luminance() > 0.5f
    val textColor = if (onLight) BlackChiaSeeds else Eggshell
    OutlinedTextField(
        value = text.value,
        onValueChange = {
            text.value = it
            onTextUpdated(it)
        },
        modifier = modifier,
        label = { Text(label) },
        isError = isError || errorMessage != null,
        supportingText = errorMessage?.let { message -> { Text(message) } },
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = if (onDone != null) ImeAction.Done else ImeAction.Default,
        ),
        keyboardActions = KeyboardActions(onDone = { onDone?.invoke() }),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = textColor,
            unfocusedTextColor = textColor,
            focusedBorderColor = TomatoRed,
            unfocusedBorderColor = Anchovy,
            focusedLabelColor = TomatoRed,
            unfocusedLabelColor = if (onLight) Anchovy else BabaGhanoush,
            cursorColor = TomatoRed,
            errorBorderColor = CarrotOrange,
            errorLabelColor = CarrotOrange,
            errorSupportingTextColor = CarrotOrange,
        ),
    )
}

@Composable
fun TextInputLayout(
    state: MutableState<String>,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    label: String = "",
    onTextUpdated: (String) -> Unit = {},
    onDone: (() -> Unit)? = null,
) = OutlinedTextInput(
    state = state,
    modifier = modifier,
    label = label,
    errorMessage = errorMessage,
    onTextUpdated = onTextUpdated,
    onDone = onDone,
)

/**
 * The error dialog a screen shows when its request failed: a title, a short message and one OK
 * button, which (like dismissing) calls onButtonClick.
 */
@Composable
fun ErrorAlert(onButtonClick: () -> Unit) {
    AlertDialog(
        title = stringResource(R.string.error_alert_title),
        body = stringResource(R.string.error_alert_message),
        confirmText = stringResource(R.string.general_ok_button_text),
        onConfirm = onButtonClick,
        onDismiss = onButtonClick,
    )
}

/** One benefit line of a paywall: a check mark and the text of the resource. */
@Composable
fun BenefitItem(textRes: Int) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_check_black_24dp),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = TomatoRed,
        )
        Text(text = stringResource(textRes), color = Eggshell, style = typography.body1Regular)
    }
}

/** An icon before a text (the paywalls' bullet points): the icon in its own colours, the text in the given colour and style. */
@Composable
fun IconText(
    text: String,
    icon: Int,
    iconSize: androidx.compose.ui.unit.Dp = 24.dp,
    color: androidx.compose.ui.graphics.Color = Eggshell,
    style: androidx.compose.ui.text.TextStyle = typography.body1Regular,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = androidx.compose.ui.graphics.Color.Unspecified,
        )
        Text(text = text, color = color, style = style)
    }
}
