/*
 * Forwards realmValue unchanged to t.H along with the obj and key given at construction.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

internal class UserRealmValueSetter53(val obj: u, val key: Long) : Function1<b, Unit> {
    override fun invoke(realmValue: b) {
        t.H(obj, key, realmValue)
    }
}
