/*
 * Supplies a lazy-list item with a non-outlined tertiary-style button fixed at LoadState.Disabled,
 * using the email drawable from the core UI resources as its icon.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.Button
import unnamed.ButtonStyle
import unnamed.LoadState

internal val `TertiaryIconDisabledItem`: @Composable LazyItemScope.() -> Unit = {
	Button(
		sharedFlowValue = LoadState.Disabled,
		style = ButtonStyle.Tertiary(),
		outlined = false,
		text = "Tertiary Icon Disabled no outline",
		iconId = com.zalravia.core.ui.R.drawable.ic_email_black_24dp
	)
}
