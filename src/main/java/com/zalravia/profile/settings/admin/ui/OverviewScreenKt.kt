/*
 * Renders a debug settings screen from the view model's UI state. While loading it shows a
 * centered spinner; otherwise it shows a lazy list where each menu item type has its own
 * composable. Button clicks and switch changes go back to the view model, navigation rows pass a
 * destination to the caller's callback, and text rows copy their value to the clipboard. One
 * switch key also looks up the hosting Activity through the context chain and asks the view model
 * to toggle an overlay on it.
 */
package com.zalravia.profile.settings.admin.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import com.zalravia.core.ui.compose.extension.conditional
import com.zalravia.profile.settings.admin.AdminSettingsViewModel
import unnamed.AdminSettingsDestination as AdminDestination
import android.app.Activity
import unnamed.ButtonComponent
import unnamed.ButtonStyle
import unnamed.DebugMenuItem
import unnamed.SwitchWithLabelDefault
import unnamed.appTypography
import unnamed.darkGrey
import unnamed.mushroomGrey
import unnamed.toTextColor

@Composable
fun OverviewScreen(viewModel: AdminSettingsViewModel, onBack: () -> Unit, onNavigate: (AdminDestination) -> Unit) {
	// Collecting as state makes the screen recompose on each new UI state, so the loading flag and
	// item list below always reflect the latest emission.
	val state by viewModel.uiState.collectAsState()
    // The composition's context is captured once and handed to every switch row, because the
    // Activity lookup must start from the context the screen is hosted in.
    val context = LocalContext.current
	// One clipboard handle from the composition is shared by all text rows.
	val clipboardManager = LocalClipboardManager.current
    Scaffold(
        topBar = {
            smallTopBar(
                title = "Debug settings",
                navIcon = NavIcon.Back,
                onNavIconClick = { onBack() },
            )
        },
        content = { innerPadding ->
            Box(modifier = Modifier.fillMaxSize()) {
                // The loading flag replaces the whole list, so no item is shown or clickable until
                // loading ends.
                if (state.isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp).align(Alignment.Center),
                        color = mushroomGrey,
                        strokeWidth = 2.dp
                    )
                } else {
                    // Only the scaffold's top and bottom padding are applied, and each row adds
                    // its own 24dp horizontal padding. Rows are spaced 16dp apart. Keys come from
                    // each item's hashCode, and keys must be distinct within a lazy list, so no
                    // two items may hash alike.
                    LazyColumn(
                        contentPadding = PaddingValues(
                            top = innerPadding.calculateTopPadding(),
                            bottom = innerPadding.calculateBottomPadding()
                        ),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        content = {
                            items(
                                items = state.items,
                                key = { it.hashCode() },
                                itemContent = { item ->
                                    when (item) {
                                        is DebugMenuItem.ButtonItem -> ButtonComponent(
                                            modifier = Modifier.padding(horizontal = 24.dp),
                                            text = item.text,
                                            style = item.style,
                                            onClick = { viewModel.buttonClicked(item.action) },
                                        )
                                        is DebugMenuItem.HeaderItem -> Text(
                                            text = item.text,
                                            modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                                            style = appTypography.title,
                                        )
                                        is DebugMenuItem.DescriptionItem -> Text(
                                            text = item.text,
                                            modifier = Modifier.padding(horizontal = 24.dp),
                                            style = appTypography.body2,
                                        )
                                        is DebugMenuItem.NavigationItem -> NavigationText(onNavigate = onNavigate, item = item)
                                        is DebugMenuItem.SectionItem -> Text(
                                            text = item.text,
                                            modifier = Modifier.padding(horizontal = 24.dp),
                                            color = mushroomGrey,
                                            style = appTypography.caption,
                                        )
                                        is DebugMenuItem.SwitchItem -> SwitchItem(item = item, model = viewModel, context = context)
                                        is DebugMenuItem.TextItem -> TextItem(item = item, clipboardManager = clipboardManager)
                                    }
                                }
                            )
                        }
                    )
                }
            }
        }
    )
}

/**
 * Shows a label with an optional value aligned to the right, and copies that value to the
 * clipboard on tap.
 */
@Composable
fun TextItem(
    item: DebugMenuItem.TextItem,
    clipboardManager: ClipboardManager,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .conditional(item.value != null) {
                // The click handler is attached only when the value is non-null, so rows without a
                // value are not clickable and orEmpty only satisfies the type. The copied text
                // keeps its original case, while the displayed text is lowercased: a value "ABC"
                // shows "abc" but copies "ABC".
                clickable(
                    onClick = {
                        clipboardManager.setText(
                            AnnotatedString(item.value.orEmpty())
                        )
                    }
                )
            }
            .padding(horizontal = 24.dp, vertical = 12.dp),
    ) {
        Text(
            text = item.text,
            style = appTypography.body1
        )
        // With no value, the row holds only the label. When a value is present, the second Text
        // fills the remaining width and aligns its text to the end, which puts the value at the
        // right edge.
        item.value?.let { value ->
            Text(
                text = value.lowercase(),
                modifier = Modifier.fillMaxWidth(),
                color = mushroomGrey,
                textAlign = TextAlign.End,
                style = appTypography.body1,
            )
        }
    }
}

/**
 * Makes the whole row a tap target that hands the item's destination to the caller's navigation
 * callback.
 */
@Composable
fun NavigationText(
    onNavigate: (AdminDestination) -> Unit,
    item: DebugMenuItem.NavigationItem,
) {
    Row(
        modifier = Modifier
            .clickable(
                onClick = { onNavigate(item.destination) },
            )
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = item.text, style = appTypography.subtitle)
        // The weighted spacer takes up all the free width, pushing the arrow icon to the row's
        // end.
        Spacer(modifier = Modifier.weight(1f))
        // The icon's description is built from the row label, so accessibility services announce
        // where the row leads.
        Icon(
            painter = painterResource(R.drawable.ic_baseline_keyboard_arrow_right_24),
            contentDescription = "Navigate to ${item.text}",
        )
    }
}

/**
 * Writes every toggle to the view model as a boolean preference under the item's key.
 */
@Composable
private fun SwitchItem(item: DebugMenuItem.SwitchItem, model: AdminSettingsViewModel, context: Context) {
    // The switch position comes from item.value rather than local state, so it moves only when a
    // new UI state with an updated item arrives.
    SwitchWithLabelDefault(
        labelText = item.text,
        modifier = Modifier.padding(horizontal = 24.dp),
        checked = item.value,
        showDivider = false,
        color = toTextColor(darkGrey),
        style = appTypography.body1,
        onChange = { newValue ->
            model.setBooleanPreference(key = item.key, value = newValue)
            if (item.key == "admin_pref_avo_debugger_enabled") {
                // The Activity lookup runs only for this single key, and only after the preference
                // has already been saved.
                val debugger = context.findAvoDebugger()
                // When no Activity is found, the preference change still stands but no overlay
                // toggle is requested.
                if (debugger != null) {
                    model.toggleOverlay(debugger, newValue)
                }
            }
        },
    )
}

// Walks the ContextWrapper chain until a matching host is found.
fun Context.findAvoDebugger(): Activity? {
    // The walk starts from the receiver itself, so an Activity receiver is returned on the first
    // check.
    var current = this
    // A context that is not a ContextWrapper ends the walk, and null is returned when no
    // Activity appeared along the chain.
    while (current is ContextWrapper) {
        // An Activity is itself a ContextWrapper, so it is tested inside the loop before the walk
        // unwraps it any further.
        if (current is Activity) {
            return current
        }
        // Each step moves one wrapper inward. For a wrapper around an Activity, the first pass
        // moves to the Activity and the second pass returns it.
        current = current.baseContext
    }
    return null
}
