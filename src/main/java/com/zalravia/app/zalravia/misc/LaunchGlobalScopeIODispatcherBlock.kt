/*
 * Launches the block in GlobalScope on the IO dispatcher, so the job is not tied to the receiver
 * scope.
 */
package com.zalravia.app.zalravia.misc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.launchGlobalScopeIODispatcher(block: suspend CoroutineScope.() -> Unit) =
    GlobalScope.launch(Dispatchers.IO) { block() }
