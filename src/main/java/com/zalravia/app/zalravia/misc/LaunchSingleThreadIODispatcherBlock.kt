/*
 * Launches the block in a fresh scope built on singleThreadIODispatcher and does not use the
 * receiver scope.
 */
package com.zalravia.app.zalravia.misc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.launchSingleThreadIODispatcher(block: suspend CoroutineScope.() -> Unit) =
    CoroutineScope(singleThreadIODispatcher).launch { block() }
