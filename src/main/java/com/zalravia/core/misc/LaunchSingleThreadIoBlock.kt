/*
 * Calls the suspend block directly in the receiver scope, with no dispatcher switch.
 */
package com.zalravia.core.misc

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runSingleThreadIoBlock(block: suspend CoroutineScope.() -> Unit) =
    block()
