/*
 * Supplies a lazy-list item with a tertiary-style button passed the constant LoadState.Loading, so
 * nothing in this item moves it out of that state.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.Button
import unnamed.ButtonStyle
import unnamed.LoadState

internal val `TertiaryIconLoadingItem`: @Composable LazyItemScope.() -> Unit = {
	Button(
		sharedFlowValue = LoadState.Loading,
		style = ButtonStyle.Tertiary(),
		text = "Tertiary Icon Loading",
		iconId = com.zalravia.core.ui.R.drawable.ic_email_black_24dp
	)
}
