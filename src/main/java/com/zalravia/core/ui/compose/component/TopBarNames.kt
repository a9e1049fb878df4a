package com.zalravia.core.ui.compose.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The top bars of TopBar.kt under the names (and argument names) the screens call them by:
 * `TopBar(title, navIcon = NavIcon.Back, onNavigationClick = ...)` and `smallTopBar(...)` (the
 * callers name the icon navIcon, icon, navigationIcon or leftButtonType, and the navigation click
 * onNavigationClick, onNavIconClick, onNavigationActionClick, onLeftButtonAction, onNavBack, onBack
 * or onClick; whichever is given is used), with backgroundColor for the bar's colour,
 * `progressTopBar(progress, onBack, onClose, navIcon)` and `customTopBar(content)`.
 */
typealias NavigationIcon = NavIcon

@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String = "",
    navIcon: NavIcon? = null,
    icon: NavIcon? = null,
    navigationIcon: NavIcon? = null,
    leftButtonType: NavIcon? = null,
    onNavigationClick: (() -> Unit)? = null,
    onNavIconClick: (() -> Unit)? = null,
    onNavigationActionClick: (() -> Unit)? = null,
    onLeftButtonAction: (() -> Unit)? = null,
    onNavBack: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
) {
    val click = onNavigationClick ?: onNavIconClick ?: onNavigationActionClick ?: onLeftButtonAction
        ?: onNavBack ?: onBack ?: onClick
    SmallTopBar(
        modifier = modifier,
        title = title,
        navIcon = navIcon ?: icon ?: navigationIcon ?: leftButtonType,
        onNavClick = { click?.invoke() },
        containerColor = backgroundColor,
    )
}

@Composable
fun smallTopBar(
    modifier: Modifier = Modifier,
    title: String = "",
    navIcon: NavIcon? = null,
    icon: NavIcon? = null,
    onNavigationClick: (() -> Unit)? = null,
    onNavIconClick: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    navClick: (() -> Unit)? = null,
) = TopBar(
    modifier = modifier,
    title = title,
    navIcon = navIcon ?: icon,
    onNavigationClick = onNavigationClick ?: onNavIconClick ?: onBack ?: onClick ?: navClick,
)

/** `searchTopBar(hintId = icon, labelId = placeholder, onSearch = ...) { query -> ... }` (the ingredient search). */
@Composable
fun searchTopBar(
    navIcon: NavIcon? = null,
    onNavIconClick: () -> Unit = {},
    hintId: Int? = null,
    labelId: Int? = null,
    onSearch: (String) -> Unit = {},
    onQueryChange: (String) -> Unit = {},
) = SearchTopBar(navIcon = navIcon, onNavClick = onNavIconClick, leadingIcon = hintId, placeholder = labelId, onSearch = onSearch, onQueryChange = onQueryChange)

@Composable
fun progressTopBar(
    progress: () -> Pair<Float, Float>,
    onBack: (() -> Unit)?,
    onClose: (() -> Unit)? = null,
    navIcon: NavIcon? = NavIcon.Close,
) = ProgressTopBar(progress = progress, onBack = { onBack?.invoke() }, onClose = onClose, modifier = navIcon)

@Composable
fun customTopBar(content: @Composable () -> Unit = {}) = CustomTopBar(content = content)
