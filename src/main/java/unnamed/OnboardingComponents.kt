/*
 * Composables shared by the onboarding screens. ContentImage layers a small badge capsule over a
 * large image capsule. OnboardingButtons stacks a primary action and an optional secondary action
 * in a width-limited column. OnboardingHeader draws a centred title and description, skipping
 * whichever is null. Colours and typography come from FoodColors and FoodTypography.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalravia.core.ui.compose.component.CapsuleProgressIndicator

/**
 * The caller's content is rendered inside the badge and is always invoked with 1f. The image is
 * loaded asynchronously from a resource id through Coil.
 */
@Composable
internal fun ContentImage(imageRes: Int, backgroundColor: Color, content: @Composable (Float) -> Unit) {
    Box {
        // The large capsule uses progress 0f, so its ring shows no filled portion and the image
        // fills its content area.
        CapsuleProgressIndicator(
            progress = 0f,
            width = 276.dp,
            strokeWidth = 8.dp,
            content = {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageRes)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
            },
        )
        // The badge is drawn after the large capsule, so it sits on top at the bottom-end corner.
        // It is fully filled in backgroundColor over a light track.
        CapsuleProgressIndicator(
            progress = 1f,
            width = 82.dp,
            modifier = Modifier.align(Alignment.BottomEnd),
            color = backgroundColor,
            trackColor = FoodColors.backgroundLight,
            strokeWidth = 4.dp,
            content = { content(1f) },
        )
    }
}

/**
 * Both callbacks default to no-ops, so callers may pass only the text resources they need.
 */
@Composable
internal fun OnboardingButtons(
    modifier: Modifier = Modifier,
    @StringRes primaryTextRes: Int? = null,
    onPrimary: () -> Unit = {},
    @StringRes secondaryTextRes: Int? = null,
    onSecondary: () -> Unit = {},
    loadState: LoadState = LoadState.Enabled,
    bottomPadding: Dp = 24.dp,
) {
    // When primaryTextRes is null, nothing is emitted at all, and a secondary button alone is
    // never shown.
    primaryTextRes?.let { primaryTextRes ->
        Column(
            modifier = modifier
                .widthIn(max = 592.dp)
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = bottomPadding),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only the primary button reflects loadState; the secondary button keeps its own
            // default state.
            Button(
                text = stringResource(primaryTextRes),
                loadState = loadState,
                onClick = { onPrimary() },
            )
            // The secondary button is added below the primary one, 16dp apart, only when its text
            // resource is given.
            secondaryTextRes?.let {
                Button(
                    text = stringResource(secondaryTextRes),
                    style = ButtonStyle.Tertiary(),
                    onClick = { onSecondary() },
                )
            }
        }
    }
}

/**
 * horizontalSpace is applied to both sides of both texts, so the title and description share the
 * same side insets.
 */
@Composable
internal fun OnboardingHeader(
    title: String? = null,
    description: String? = null,
    horizontalSpace: Dp = 16.dp,
) {
    // The title gets 24dp of top padding, and the description gets 16dp of top padding below it.
    title?.let {
        Text(
            text = it,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = horizontalSpace, top = 24.dp, end = horizontalSpace),
            color = FoodColors.primary,
            textAlign = TextAlign.Center,
            style = FoodTypography.displaySmall,
        )
    }
    // The description can appear without a title. In that case only its own 16dp top padding
    // separates it from the content above.
    description?.let {
        Text(
            text = it,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = horizontalSpace, top = 16.dp, end = horizontalSpace),
            color = FoodColors.secondary,
            textAlign = TextAlign.Center,
            style = FoodTypography.bodyLarge,
        )
    }
}
