/*
 * Builds a family of Material 3 dialogs on one content-slot AlertDialog. That dialog wraps
 * BasicAlertDialog in a Surface, stacks the caller's content above a button block and ends with an
 * 8dp spacer. The text AlertDialog, ErrorDialog, LottieDialog and ImageDialog each fill that slot
 * with their own layout and route their labels and callbacks into its dismiss and confirm pairs.
 * The slot overload passes its dismiss pair to the button helpers as primary and its confirm pair
 * as secondary, and onDismiss handles outside taps and back presses. Which button lands where
 * therefore depends on which overload a caller goes through.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zalravia.core.ui.R

/**
 * Shows the label upper-cased in tomato red and hands the callback straight to TextButton.
 */
@Composable
fun AlertButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(
            text = text.uppercase(),
            color = FoodColorsLightTheme.tomatoRed,
            style = typography.button
        )
    }
}

/**
 * Because of the swap below, the default Horizontal layout puts the confirm label left of the
 * dismiss label, while Vertical and Big put the dismiss label on top. Tapping outside or pressing
 * back runs onConfirm, not onDismiss.
 */
@Composable
fun AlertDialog(
    title: String? = null,
    body: String? = null,
    confirmText: String? = null,
    onConfirm: () -> Unit = {},
    dismissText: String? = null,
    buttonType: DialogButtons = DialogButtons.Horizontal,
    onDismiss: () -> Unit = {}
) {
    // The confirm pair takes the first button slot, whose callback also handles dismiss requests
    AlertDialog(
        dismissText = confirmText,
        onDismiss = onConfirm,
        confirmText = dismissText,
        onConfirm = onDismiss,
        buttonType = buttonType
    ) {
        // The 24dp top gap is always present, while the 24dp under the title appears only with a
        // title. With a body alone, the body sits 24dp from the top and 48dp above the buttons.
        Spacer(modifier = Modifier.height(24.dp))
        title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 24.dp),
                color = FoodColorsLightTheme.primary,
                style = typography.h5
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        body?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 24.dp),
                color = FoodColorsLightTheme.onSurface,
                style = typography.body1Regular
            )
        }
        Spacer(modifier = Modifier.height(48.dp))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertDialog(
    modifier: Modifier = Modifier,
    dismissText: String? = null,
    onDismiss: () -> Unit = {},
    confirmText: String? = null,
    onConfirm: () -> Unit = {},
    buttonType: DialogButtons = DialogButtons.Horizontal,
    containerColor: Color = FoodColorsLightTheme.surface,
    content: @Composable ColumnScope.() -> Unit
) {
    // Every dismiss request, whether an outside tap or back, goes to onDismiss, the same callback
    // as the dismiss-slot button.
    BasicAlertDialog(onDismissRequest = onDismiss) {
        // Wrapping content lets the dialog size follow its content instead of a fixed width.
        Surface(
            modifier = modifier.wrapContentWidth().wrapContentHeight(),
            shape = MaterialTheme.shapes.large,
            color = containerColor,
            tonalElevation = AlertDialogDefaults.TonalElevation
        ) {
            Column {
                content()
                // Each layout gets the dismiss pair first and the confirm pair second, which the
                // helpers name primary and secondary.
                when (buttonType) {
                    DialogButtons.Big -> BigButtons(dismissText, onDismiss, confirmText, onConfirm)
                    DialogButtons.Horizontal -> HorizontalButtons(dismissText, onDismiss, confirmText, onConfirm)
                    DialogButtons.Vertical -> VerticalButtons(dismissText, onDismiss, confirmText, onConfirm)
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * Stacks the secondary (confirm) LargeButton above the primary (dismiss) one. Both 8dp spacers are
 * emitted even when a label is null, so a lone button still gets a gap above and below it.
 */
@Composable
private fun BigButtons(
    primaryText: String? = null,
    onPrimary: () -> Unit = {},
    secondaryText: String? = null,
    onSecondary: () -> Unit = {},
) {
    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
        secondaryText?.let {
            LargeButton(text = it, onClick = onSecondary)
        }
        Spacer(modifier = Modifier.height(8.dp))
        primaryText?.let {
            LargeButton(text = it, onClick = onPrimary)
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Has a single OK button. Through the text overload's swap, OK takes the dismiss slot, so tapping
 * OK and dismissing the dialog both call onDismiss.
 */
@Composable
fun ErrorDialog(onDismiss: () -> Unit = {}) {
    AlertDialog(
        title = stringResource(R.string.network_error_title),
        body = stringResource(R.string.network_error_message),
        confirmText = stringResource(R.string.general_ok_button_text),
        onConfirm = onDismiss
    )
}

@Composable
private fun ColumnScope.HorizontalButtons(
    primaryText: String? = null,
    onPrimary: () -> Unit = {},
    secondaryText: String? = null,
    onSecondary: () -> Unit = {},
) {
    // Places the primary button left of the secondary, pushed to the column's end edge with a 16dp
    // end inset. A null label just leaves its button out.
    Row(
        modifier = Modifier.padding(end = 16.dp).align(Alignment.End)
    ) {
        primaryText?.let {
            AlertButton(text = it) {
                onPrimary.invoke()
            }
        }
        secondaryText?.let {
            AlertButton(text = it){
                onSecondary.invoke()
            }
        }
    }
}

/**
 * Reverses the Horizontal order: secondary on top and primary below, both aligned to the end edge.
 */
@Composable
private fun ColumnScope.VerticalButtons(
    primaryText: String? = null,
    onPrimary: () -> Unit = {},
    secondaryText: String? = null,
    onSecondary: () -> Unit = {},
) {
    Column(
        modifier = Modifier.padding(end = 16.dp).align(Alignment.End),
        horizontalAlignment = Alignment.End
    ) {
        secondaryText?.let {
            AlertButton(text = it) { onSecondary.invoke() }
        }
        primaryText?.let {
            AlertButton(text = it) { onPrimary.invoke() }
        }
    }
}

/**
 * Calls the slot overload directly with no swap, so with Horizontal buttons the dismiss label sits
 * left and confirm right, the reverse of the text AlertDialog.
 */
@Composable
fun LottieDialog(
    animationRes: Int,
    title: String,
    body: String,
    confirmText: String? = null,
    onConfirm: () -> Unit,
    dismissText: String? = null,
    onDismiss: () -> Unit,
) {
    // The composition state is null until the raw resource is parsed, so the animation area may
    // start blank.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
    AlertDialog(
        dismissText = dismissText,
        onDismiss = onDismiss,
        confirmText = confirmText,
        onConfirm = onConfirm,
        containerColor = FoodColorsLightTheme.primary
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The fixed 228dp height is reserved even while loading, and FillHeight scales the
            // animation to that height.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.height(228.dp),
                contentScale = ContentScale.FillHeight
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(),
                color = FoodColorsLightTheme.onPrimary,
                textAlign = TextAlign.Center,
                style = typography.h5
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = body,
                modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(),
                color = FoodColorsLightTheme.onPrimary,
                textAlign = TextAlign.Center,
                style = typography.body2Regular
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Uses Big buttons without a swap, so the confirm LargeButton sits above the dismiss one. The
 * dialog can be closed by the dismiss button, the close icon or an outside tap, and all three call
 * onDismiss.
 */
@Composable
fun ImageDialog(
    imageRes: Int,
    title: String,
    body: String,
    confirmText: String? = null,
    onConfirm: () -> Unit = {},
    dismissText: String? = null,
    onDismiss: () -> Unit = {},
) {
    AlertDialog(
        dismissText = dismissText,
        onDismiss = onDismiss,
        confirmText = confirmText,
        onConfirm = onConfirm,
        buttonType = DialogButtons.Big,
        containerColor = FoodColorsLightTheme.primary
    ) {
        // The Box lets the close icon overlay the top-start corner of the padded column.
        Box {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = "dialog image",
                    modifier = Modifier.size(214.dp, 174.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(),
                    color = FoodColorsLightTheme.onPrimary,
                    textAlign = TextAlign.Center,
                    style = typography.h6
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = body,
                    modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(),
                    color = FoodColorsLightTheme.onPrimary,
                    textAlign = TextAlign.Center,
                    style = typography.body2Regular
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Modifier order matters here: clickable comes before size and padding, so the whole
            // 48dp square is tappable while the glyph is drawn in the 16dp square left after the
            // 16dp padding.
            Icon(
                painter = painterResource(R.drawable.ic_close_white_24dp),
                contentDescription = "dialog image",
                modifier = Modifier
                    .clickable { onDismiss() }
                    .size(48.dp)
                    .padding(16.dp)
            )
        }
    }
}
