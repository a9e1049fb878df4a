/*
 * Supplies a lazy-list item with a "Secondary" button; onClick and sharedFlowValue are omitted, so
 * Button's defaults apply.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.Button
import unnamed.ButtonStyle

internal val `SecondaryButtonItem`: @Composable LazyItemScope.() -> Unit = {
	Button(
		style = ButtonStyle.Secondary(),
		text = "Secondary"
	)
}
