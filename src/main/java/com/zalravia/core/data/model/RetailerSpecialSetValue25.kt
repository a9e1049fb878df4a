/*
 * Passes the given b value unchanged, together with obj and key, straight to t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class RetailerSpecialSetValue25(
    private val obj: u,
    private val key: Long,
) : (b) -> Unit {
    override fun invoke(value: b) {
        t.a_4.H(obj, key, value)
    }
}
