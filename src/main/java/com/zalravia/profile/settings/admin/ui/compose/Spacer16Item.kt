/*
 * Supplies a lazy-list item that is an empty Spacer 16 dp tall, adding vertical space between the
 * items around it.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val `Spacer16Item`: @Composable LazyItemScope.() -> Unit = {
	Spacer(modifier = Modifier.height(16.dp))

}
