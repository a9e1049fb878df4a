/*
 * Supplies a lazy-list item with a secondary-style button passed outlined = false; all other
 * omitted parameters take Button's defaults.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.Button
import unnamed.ButtonStyle

internal val `SecondaryNoOutlineItem`: @Composable LazyItemScope.() -> Unit = {
	Button(
		style = ButtonStyle.Secondary(),
		outlined = false,
		text = "Secondary no outline"
	)
}
