package com.zalravia.core.ui.compose.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The top bars of TopBar.kt under the names (and argument names) the screens call them by:
 * `smallTopBar(title, navIcon = NavIcon.Back, onNavigationClick = ...)` (the callers name the
 * navigation click onNavigationClick, onNavIconClick, onBack or onClick, the icon navIcon or icon),
 * `TopBar(navigationIcon = NavigationIcon.Back, onNavigationClick, backgroundColor)`,
 * `progressTopBar(progress, onBack, onClose, navIcon)` and `customTopBar(content)`.
 * Written from those callers (the names were missing).
 */
typealias NavigationIcon = NavIcon

@Composable
fun smallTopBar(
    modifier: Modifier = Modifier,
    title: String = "",
    navIcon: NavIcon? = null,
    icon: NavIcon? = navIcon,
    onNavigationClick: () -> Unit = {},
    onNavIconClick: () -> Unit = onNavigationClick,
    onBack: () -> Unit = onNavIconClick,
    onClick: () -> Unit = onBack,
) = SmallTopBar(modifier = modifier, title = title, navIcon = icon, onNavClick = onClick)

@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String = "",
    navigationIcon: NavIcon? = null,
    onNavigationClick: () -> Unit = {},
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
) = SmallTopBar(
    modifier = modifier,
    title = title,
    navIcon = navigationIcon,
    onNavClick = onNavigationClick,
    containerColor = backgroundColor,
)

@Composable
fun progressTopBar(
    progress: () -> Pair<Float, Float>,
    onBack: () -> Unit,
    onClose: (() -> Unit)? = null,
    navIcon: NavIcon? = NavIcon.Close,
) = ProgressTopBar(progress = progress, onBack = onBack, onClose = onClose, modifier = navIcon)

@Composable
fun customTopBar(content: @Composable () -> Unit = {}) = CustomTopBar(content = content)
