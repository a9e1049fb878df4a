/*
 * Renders the app's two button composables on top of Material 3. showButton turns its style, size
 * and load state into colours, a shape, an optional border and content padding. It passes these to
 * Button, whose content is either a spinner or a centred row of text and icon. showMultilineButton
 * draws a full-width Surface of the large button height, holding either a spinner or a title over
 * an optional caption. Both read their colours from ButtonStyle, switch on LoadState and keep no
 * state of their own.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.compose.extension.applyIf

/**
 * Only LoadState.Enabled makes the button clickable. Any other state uses the disabled colours,
 * border colour and icon tint, and Loading also replaces the content with a 24dp spinner.
 */
@Composable
fun showButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    loadState: LoadState = LoadState.Enabled,
    style: ButtonStyle = ButtonStyle.Primary(),
    size: ButtonSize = ButtonSize.Large,
    hasBorder: Boolean = true,
    fullWidth: Boolean = true,
    iconRes: Int? = null,
    iconSize: Dp? = null,
    allCaps: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Height always comes from size. Width fills the parent only when fullWidth is true; otherwise
    // the button wraps its content.
    val buttonModifier = modifier
        .height(size.height)
        .applyIf(fullWidth) {
            fillMaxWidth()
        }
    // Define button colors based on the style
    val colors = ButtonDefaults.buttonColors(
        containerColor = style.containerColor,
        contentColor = style.contentColor,
        disabledContainerColor = style.disabledContainerColor,
        disabledContentColor = style.disabledContentColor,
    )
    // Outlined buttons are circular, pill buttons round by their full height
    val shape = if (style is ButtonStyle.Outlined) CircleShape else if (style is ButtonStyle.Pill) RoundedCornerShape(
        size.height
    ) else RoundedCornerShape(4.dp)

    // When hasBorder is false no BorderStroke is built, so the style's border colours go unused.
    val border =
        if (hasBorder) BorderStroke(
            width = 1.dp,
            color = if (loadState == LoadState.Enabled) style.borderColor else style.disabledBorderColor
        ) else null

    // Padding drops to zero for outlined buttons and while loading, which leaves the whole height
    // for the content. Otherwise a trailing icon tightens the end: with iconRes set, padding is
    // 32dp at the start and 8dp at the end instead of 32dp on both sides.
    val contentPadding = if(style is ButtonStyle.Outlined || loadState is LoadState.Loading){
        PaddingValues(0.dp)
    }else{
        PaddingValues(start = 32.dp, top = 8.dp, bottom = 8.dp, end = if(iconRes == null) 32.dp else 8.dp)
    }


    Button(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = loadState == LoadState.Enabled,
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = contentPadding
    ) {
        if (loadState is LoadState.Loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = style.contentColor,
                strokeWidth = 2.dp
            )
        } else {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                // With text null the row holds only the icon. allCaps uses String.uppercase, which
                // does not depend on the device locale.
                text?.let{ buttonText ->
                    Text(
                        text = if (allCaps) buttonText.uppercase() else buttonText,
                        textAlign = TextAlign.Center,
                        style = typography.button
                    )
                }
                iconRes?.let{
                    // The 8dp gap is added only when text comes before the icon, so an icon-only
                    // button has no leading space.
                    if(text != null){
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    // When iconSize is null no size modifier is added, so the icon keeps Icon's
                    // own default size. The 24dp fallback only satisfies the nullable read.
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.applyIf(iconSize != null){ size(iconSize?:24.dp) },
                        tint = if (loadState == LoadState.Enabled) style.iconColor else style.disabledIconColor
                    )
                }
            }
        }
    }
}


/**
 * Height is fixed to ButtonSize.Large and width always fills the parent, so a longer title or body
 * is not given extra room.
 */
@Composable
fun showMultilineButton(
    title: String,
    body: String,
    modifier: Modifier = Modifier,
    loadState: LoadState = LoadState.Enabled,
    style: ButtonStyle = ButtonStyle.Primary(),
    allCaps: Boolean = false,
    onClick: () -> Unit = {}
) {
    val buttonModifier = modifier
        .height(ButtonSize.Large.height)
        .fillMaxWidth()
    val shape =
        RoundedCornerShape(4.dp)

    // Only Disabled turns the surface off and switches to the disabled container colour. Loading
    // keeps it enabled with the normal colour and only swaps the content for the spinner.
    Surface(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = loadState != LoadState.Disabled,
        shape = shape,
        color = if(loadState == LoadState.Disabled) style.disabledContainerColor else style.containerColor
    ) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            if(loadState is LoadState.Loading){
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = style.contentColor,
                    strokeWidth = 2.dp
                )
            }else {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = if (allCaps) title.uppercase() else title,
                        color = style.contentColor,
                        textAlign = TextAlign.Center,
                        style = typography.button,
                    )
                    // An empty body leaves the title alone in the column, with no blank caption
                    // line beneath it.
                    if (body.isNotEmpty()) {
                        Text(
                            text = if (allCaps) body.uppercase() else body,
                            color = style.contentColor,
                            textAlign = TextAlign.Center,
                            style = typography.caption1
                        )
                    }
                }
            }
        }
    }
}
