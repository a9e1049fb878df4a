/*
 * Supplies a lazy-list item with an icon-bearing primary button whose LoadState is kept in
 * remembered state and reset by a LaunchedEffect keyed on it.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.zalravia.core.ui.R
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import unnamed.Button
import unnamed.ButtonStyle
import unnamed.LoadState

// A click switches the button to loading; after three seconds it is enabled again.
internal val `ComposeButtonScreenItemsHolder`: @Composable LazyItemScope.() -> Unit = {
		var localSharedFlowvalue by remember { mutableStateOf<LoadState>(LoadState.Enabled) }
		Button(
			sharedFlowValue = localSharedFlowvalue,
			style = ButtonStyle.Primary(),
			iconId = R.drawable.ic_access_time_beige,
			text = "Click me for loading",
			onClick = { localSharedFlowvalue = LoadState.Loading },
			)

		LaunchedEffect(localSharedFlowvalue) {
			when(localSharedFlowvalue) {
				LoadState.Loading -> {
					// If the item leaves composition during this suspension, the coroutine is
					// cancelled and the reset below does not run.
					delay(3.seconds)
					// This write changes the effect's key, so the effect restarts once more and
					// falls into the empty else branch, ending the cycle.
					localSharedFlowvalue = LoadState.Enabled
				}
				else -> {}
			}
		}
	}
