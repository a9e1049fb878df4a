/*
 * Gives composables a keyed side effect that only acts on later key changes, using a remembered
 * flag to spot the first launch.
 */
package com.zalravia.core.ui.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] whenever [key] changes, but skips the initial composition.
 */
@Composable
fun UpdateEffect(key: Any, block: suspend CoroutineScope.() -> Unit) {
    // This flag is remembered per composition, so leaving and re-entering composition resets it
    // and skips the next launch again.
    val firstRun = remember { mutableStateOf(true) }
    LaunchedEffect(key) {
        if (firstRun.value) {
            firstRun.value = false
        } else {
            block()
        }
    }
}
