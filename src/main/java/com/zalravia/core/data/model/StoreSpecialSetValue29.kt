/*
 * Returns a setter that passes each value's f() result, with obj and key, to t.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

fun StoreSpecialSetValue29(obj: u, key: Long): (b) -> Unit =
    { realmValue ->
        t.H(obj, key, realmValue.f())
    }
