/*
 * Provides Material 3 top bars for screens: start-aligned, centered, gradient-backed custom,
 * progress and search variants. Every variant except the custom one shows a navigation button
 * through TopBarNavigationIcon only when a NavIcon is given, using its iconResId. Plain string
 * titles go through the private TopBarTitle. The Material-based bars pass one containerColor to
 * all five TopAppBarColors arguments. SearchTopBar keeps the query in saved state, requests focus
 * once, and reports edits through onQueryChange and submissions through onSearch.
 */
package com.zalravia.core.ui.compose.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalravia.core.ui.R

/**
 * Start-aligned bar. Because title defaults to an empty string rather than null, the title slot
 * always holds a Text, which may be empty. When navIcon is null the navigation slot stays empty,
 * so onNavClick and navContentDescription go unused.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressWarnings("LongParameterList")
@Composable
fun SmallTopBar(
    modifier: Modifier = Modifier,
    title: String = "",
    navIcon: NavIcon? = null,
    onNavClick: () -> Unit = { },
    navContentDescription: String = "Close view",
    actions: @Composable RowScope.() -> Unit = {},
    containerColor: Color = MaterialTheme.colorScheme.surface,
) {
    // The same containerColor is passed positionally to all five TopAppBarColors arguments, so the
    // background does not change when content scrolls under the bar. The title and navigation icon
    // set their own colors explicitly.
    TopAppBar(
        title = { TopBarTitle(title = title) },
        modifier = modifier,
        navigationIcon = {
            navIcon?.let {
                TopBarNavigationIcon(
                    action = onNavClick,
                    contentDescription = navContentDescription,
                    iconResId = it.iconResId,
                )
            }
        },
        actions = actions,
        colors = TopAppBarColors(
            containerColor,
            containerColor,
            containerColor,
            containerColor,
            containerColor,
        )
    )
}

/**
 * Centered bar whose title is nullable so a caller can supply titleContent instead. For example,
 * title = "" still takes the string branch and shows an empty Text, ignoring titleContent. Only
 * null selects the custom content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CenteredTopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    navIcon: NavIcon? = null,
    onNavClick: () -> Unit = {},
    navContentDescription: String = "Close view",
    actions: @Composable RowScope.() -> Unit = {},
    containerColor: Color = MaterialTheme.colorScheme.surface,
    titleContent: @Composable () -> Unit = {},
) {
    CenterAlignedTopAppBar(
        // A given title string takes precedence over the custom title content
        title = if (title != null) {
            { TopBarTitle(title = title) }
        } else {
            // With the default titleContent, an empty lambda, a null title leaves the center slot
            // blank.
            titleContent
        },
        modifier = modifier,
        navigationIcon = {
            navIcon?.let {
                TopBarNavigationIcon(
                    action = onNavClick,
                    contentDescription = navContentDescription,
                    iconResId = it.iconResId,
                )
            }
        },
        actions = actions,
        colors = TopAppBarColors(
            containerColor,
            containerColor,
            containerColor,
            containerColor,
            containerColor,
        ),
    )
}

/**
 * A plain Box, not a Material app bar. It paints a vertical gradient from the primary color at 35%
 * alpha at the top to transparent at the bottom, across the full width. The gradient also covers
 * the status bar area, because only the inner Box is inset.
 */
@Composable
fun CustomTopBar(
    content: @Composable () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.35f),
                        Color.Transparent,
                    )
                ),
            ),
    ) {
        // The top padding equals the status bar inset, so content starts below the status bar
        // while the gradient stays behind it. The row height comes from elementSizes.xlarge, and
        // content is vertically centered at the start edge.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                .height(elementSizes.xlarge),
            contentAlignment = Alignment.CenterStart,
        ) {
            content()
        }
    }
}

/**
 * The parameter named modifier is a NavIcon, not a Modifier, and is forwarded as navIcon with
 * Close as its default. progress is only invoked inside the Scale lambdas, not when this function
 * is called.
 */
@Composable
fun ProgressTopBar(
    progress: () -> Pair<Float, Float>,
    onBack: () -> Unit,
    onClose: (() -> Unit)? = null,
    modifier: NavIcon? = NavIcon.Close,
) {
    // The navigation button calls onBack. The skip action appears only when onClose is non-null.
    CenteredTopBar(
        navIcon = modifier,
        onNavClick = { onBack() },
        actions = {
            onClose?.let {
                // Tapping the skip label calls onClose, never onBack. Its text comes from the
                // profile_changeimage_skip string resource, with 8.dp end padding.
                Text(
                    text = stringResource(id = R.string.profile_changeimage_skip),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clickable { onClose.invoke() },
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        },
        titleContent = {
            // Animates from the first value of the pair to the second within 1000 ms
            Scale(
                value = { progress.invoke().second },
                modifier = Modifier.size(width = 96.dp, height = 8.dp),
                fractionSecondary = { progress.invoke().first },
                animationDurationMillis = 1000,
                colorSecondary = MaterialTheme.colorScheme.secondary,
            )
        },
    )
}

/**
 * leadingIcon and placeholder are resource ids, a drawable and a string. When either is null, that
 * element is not drawn.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchTopBar(
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    navIcon: NavIcon? = null,
    onNavClick: () -> Unit = { },
    navContentDescription: String = "Close view",
    leadingIcon: Int? = null,
    placeholder: Int? = null,
    onSearch: (String) -> Unit = {},
    onQueryChange: (String) -> Unit = {},
) {
    // rememberSaveable keeps the query across configuration changes. It always starts empty, and
    // callers cannot preset the text.
    val textState = rememberSaveable { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, this effect runs only on first composition. It relies on the focusRequester
    // already being attached to the text field through its modifier in the title slot.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Each edit updates the local state first and then passes the new text to onQueryChange. On
    // the keyboard search action, the keyboard is hidden if a controller exists, and then onSearch
    // receives the current text.
    TopAppBar(
        title = {
            SearchTextField(
                value = textState.value,
                onValueChange = {
                    textState.value = it
                    onQueryChange(it)
                },
                modifier = modifier
                    .fillMaxWidth()
                    .padding(end = 8.dp)
                    .focusRequester(focusRequester),
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                cornerRadius = 8.dp,
                horizontalPadding = 8.dp,
                cursorColor = MaterialTheme.colorScheme.tertiary,
                textStyle = MaterialTheme.typography.bodyLarge,
                placeholder = {
                    if (placeholder != null && textState.value.isEmpty()) {
                        // The placeholder is shown only when a resource id was given and the query
                        // is empty. Typing one character removes it.
                        Text(
                            text = stringResource(placeholder),
                            color = MaterialTheme.colorScheme.onPrimary,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                },
                leadingIcon = {
                    leadingIcon?.let {
                        // Drawn at 20.dp with the onSurfaceVariant tint, and only when a leading
                        // icon id was supplied.
                        Icon(
                            painter = painterResource(leadingIcon),
                            contentDescription = "Leading icon",
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                },
                trailingIcon = {
                    AnimatedContent(
                        targetState = textState.value.isNotEmpty(),
                        label = "Trailing icon animation",
                    ) { isTextNotEmpty ->
                        if (isTextNotEmpty) {
                            // AnimatedContent switches on whether the text is non-empty. The clear
                            // icon therefore fades in with the first character and disappears
                            // again after clearing.
                            Icon(
                                painter = painterResource(R.drawable.ic_clear),
                                contentDescription = "Clear search",
                                modifier = Modifier
                                    .size(24.dp)
                                    .clickable {
                                        // The local text is reset and onQueryChange is called.
                                        // onSearch is not called.
                                        textState.value = ""
                                        onQueryChange("")
                                    },
                                tint = MaterialTheme.colorScheme.outline,
                            )
                        }
                    }
                },
                onSearch = {
                    keyboardController?.hide()
                    onSearch(textState.value)
                },
            )
        },
        modifier = modifier,
        navigationIcon = {
            navIcon?.let {
                // Uses the same pattern as the other bars: no NavIcon means no button, even if
                // onNavClick is set.
                TopBarNavigationIcon(
                    action = onNavClick,
                    contentDescription = navContentDescription,
                    iconResId = it.iconResId,
                )
            }
        },
        colors = TopAppBarColors(
            containerColor,
            containerColor,
            containerColor,
            containerColor,
            containerColor,
        ),
    )
}

/**
 * Shared by all the navigation slots above. The whole IconButton area triggers action, and
 * contentDescription is passed to Icon for accessibility. The tint is fixed to onPrimaryContainer,
 * whatever the bar's container color is.
 */
@Composable
fun TopBarNavigationIcon(
    action: () -> Unit,
    contentDescription: String,
    iconResId: Int,
) {
    IconButton(action) {
        Icon(
            painter = painterResource(iconResId),
            contentDescription = contentDescription,
            tint = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    }
}

/**
 * Title text styled with bodyMedium and onPrimaryContainer. It applies no truncation or line
 * limits.
 */
@Composable
private fun TopBarTitle(title: String) {
    Text(
        text = title,
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        style = MaterialTheme.typography.bodyMedium,
    )
}
