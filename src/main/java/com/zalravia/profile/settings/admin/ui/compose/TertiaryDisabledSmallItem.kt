/*
 * Supplies a lazy-list item with a small tertiary-style button fixed at LoadState.Disabled; it
 * passes no onClick and sets outlined and fillMaxWidth to false.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.Button
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.LoadState

internal val `TertiaryDisabledSmallItem`: @Composable LazyItemScope.() -> Unit = {
	Button(
		sharedFlowValue = LoadState.Disabled,
		style = ButtonStyle.Tertiary(),
		size = ButtonSize.Small,
		outlined = false,
		fillMaxWidth = false,
		text = "Tertiary Disabled small no outline"
	)
}
