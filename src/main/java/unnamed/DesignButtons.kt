package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

/**
 * The app's button (showButton, ButtonComponentKt.kt) under the names and argument names the
 * screens call it by: `Button(labelResId = ..., buttonType = ...)`, `renderButton(label = ...)`,
 * `ButtonComponent(label = ..., loadState = ...)`, `PrimaryButton(textRes = ..., onClicked = ...)`,
 * `AppButton(icon = ..., fullWidth = false)`, `FoodPrimaryButton(style = FoodButtonStyle.Filled(),
 * loading = ...)`. The label is the text, or
 * the string of the resource id; a loading flag or a load state shows the spinner, and only an
 * enabled button takes clicks (showButton's rule).
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    text: String? = null,
    labelResId: Int? = null,
    style: ButtonStyle = ButtonStyle.Primary(),
    buttonStyle: ButtonStyle = style,
    loadState: LoadState = LoadState.Enabled,
    state: LoadState = loadState,
    buttonType: ButtonType = ButtonType.Active,
    isLoading: Boolean = false,
    sharedFlowValue: LoadState = state,
    iconId: Int? = null,
    trailingIconResId: Int? = iconId,
    outlined: Boolean = true,
    size: ButtonSize = ButtonSize.Large,
    enabled: Boolean = true,
    fillMaxWidth: Boolean = true,
    straight: Boolean = outlined,
    onClick: () -> Unit = {},
) {
    val shownState = when {
        isLoading -> LoadState.Loading
        buttonType == ButtonType.Inactive || !enabled -> LoadState.Disabled
        else -> sharedFlowValue
    }
    showButton(
        modifier = modifier,
        text = text ?: labelResId?.let { stringResource(it) },
        loadState = shownState,
        style = buttonStyle,
        size = size,
        hasBorder = straight,
        fullWidth = fillMaxWidth,
        iconRes = trailingIconResId,
        onClick = onClick,
    )
}

/** Whether a button takes clicks (Active) or is shown disabled (Inactive). */
enum class ButtonType {
    Active,
    Inactive,
}

@Composable
fun renderButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    label: String? = null,
    loadState: LoadState = LoadState.Enabled,
    state: LoadState = loadState,
    style: ButtonStyle = ButtonStyle.Primary(),
    icon: Int? = null,
    outlined: Boolean = true,
    size: ButtonSize = ButtonSize.Large,
    fillWidth: Boolean = true,
    btnModifier: Modifier = modifier,
    btnText: String? = text ?: label,
    isPrimary: Boolean = true,
    onClick: () -> Unit = {},
) = showButton(
    modifier = btnModifier, text = btnText, loadState = state, style = if (isPrimary) style else ButtonStyle.Secondary(), size = size, hasBorder = outlined,
    fullWidth = fillWidth, iconRes = icon, onClick = onClick,
)

@Composable
fun ButtonComponent(
    modifier: Modifier = Modifier,
    text: String? = null,
    label: String? = null,
    loadState: LoadState = LoadState.Enabled,
    style: ButtonStyle = ButtonStyle.Primary(),
    size: ButtonSize = ButtonSize.Large,
    onClick: () -> Unit = {},
) = showButton(modifier = modifier, text = text ?: label, loadState = loadState, style = style, size = size, onClick = onClick)

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    textRes: Int? = null,
    loadState: LoadState = LoadState.Enabled,
    state: LoadState = loadState,
    onClicked: (() -> Unit)? = null,
    onClick: () -> Unit = {},
) = showButton(
    modifier = modifier,
    text = text ?: textRes?.let { stringResource(it) },
    loadState = state,
    style = ButtonStyle.Primary(),
    onClick = onClicked ?: onClick,
)

@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    style: ButtonStyle = ButtonStyle.Primary(),
    fullWidth: Boolean = true,
    icon: Int? = null,
    iconSize: Dp? = null,
    isUppercase: Boolean = false,
    onClick: () -> Unit = {},
) = showButton(
    modifier = modifier,
    text = text,
    style = style,
    fullWidth = fullWidth,
    iconRes = icon,
    iconSize = iconSize,
    allCaps = isUppercase,
    onClick = onClick,
)

/** Button styles under the food design names: Filled is the primary (filled tomato red) style. */
object FoodButtonStyle {
    fun Filled(): ButtonStyle = ButtonStyle.Primary()
}

typealias FoodButtonSize = ButtonSize

@Composable
fun FoodPrimaryButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    style: ButtonStyle = FoodButtonStyle.Filled(),
    size: ButtonSize = ButtonSize.Large,
    loading: Boolean = false,
    compact: Boolean = false,
    onClick: () -> Unit = {},
) = showButton(
    modifier = modifier,
    text = text,
    loadState = if (loading) LoadState.Loading else LoadState.Enabled,
    style = style,
    size = size,
    fullWidth = !compact,
    onClick = onClick,
)

/** A button whose label runs over two lines (the admin settings' multiline sample). */
@Composable
fun renderMultilineButton(firstLine: String, secondLine: String) = showButton(text = "$firstLine\n$secondLine")
/** `MainButton(text = ..., loadState = ..., fillMaxWidth = false)` (the rating sheet's yes and no). */
@Composable
fun MainButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    loadState: LoadState = LoadState.Enabled,
    style: ButtonStyle = ButtonStyle.Primary(),
    fillMaxWidth: Boolean = true,
    onClick: () -> Unit = {},
) = showButton(modifier = modifier, text = text, loadState = loadState, style = style, fullWidth = fillMaxWidth, onClick = onClick)

/**
 * The states the second paywall gives its buttons (`ButtonState.Highlighted` while the offer
 * loads): the load states of showButton.
 */
object ButtonState {
    val Enabled: LoadState = LoadState.Enabled
    val Disabled: LoadState = LoadState.Disabled
    val Highlighted: LoadState = LoadState.Loading
}

/**
 * A paywall's purchase button with an optional second line (`TextButton(text, subtitle, state = ...)`,
 * the second paywall's `subline`): showButton, or showMultilineButton when there is a second line.
 */
@Composable
fun TextButton(
    text: String,
    subtitle: String = "",
    modifier: Modifier = Modifier,
    subline: String = subtitle,
    state: LoadState = LoadState.Enabled,
    onClick: () -> Unit = {},
) = if (subline.isEmpty()) {
    showButton(modifier = modifier, text = text, loadState = state, onClick = onClick)
} else {
    showMultilineButton(title = text, body = subline, modifier = modifier, loadState = state, onClick = onClick)
}
