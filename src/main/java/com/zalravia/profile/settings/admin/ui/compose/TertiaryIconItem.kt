/*
 * Supplies a lazy-list item with a non-outlined tertiary-style button carrying the email drawable
 * icon; load state and onClick take Button's defaults.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.Button
import unnamed.ButtonStyle

internal val `TertiaryIconItem`: @Composable LazyItemScope.() -> Unit = {
	Button(
		style = ButtonStyle.Tertiary(),
		outlined = false,
		text = "Tertiary Icon no outline",
		iconId = com.zalravia.core.ui.R.drawable.ic_email_black_24dp
	)
}
