/*
 * Supplies a lazy-list item holding an empty Spacer 16 dp tall; its body matches Spacer16Item's
 * but it is kept as a separate value.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val `Spacer16SecondItem`: @Composable LazyItemScope.() -> Unit = {
	Spacer(modifier = Modifier.height(16.dp))

}
