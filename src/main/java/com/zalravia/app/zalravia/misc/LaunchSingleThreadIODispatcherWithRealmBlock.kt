/*
 * Launches the block on singleThreadIODispatcher, passing it the value from o.D1().
 */
package com.zalravia.app.zalravia.misc

import io.realm.o
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.launchSingleThreadIODispatcherWithRealm(block: suspend CoroutineScope.(o) -> Unit) =
    CoroutineScope(singleThreadIODispatcher).launch {
        val localRealm = o.D1()
        try {
            block(localRealm)
        } finally {
            localRealm.close()
        }
    }
