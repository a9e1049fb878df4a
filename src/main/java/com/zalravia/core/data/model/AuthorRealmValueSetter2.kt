/*
 * Passes each invoked value straight to t.a.H together with the obj and key fixed at construction,
 * so one instance serves one column.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class AuthorRealmValueSetter2 constructor(
    private val obj: u,
    private val key: Long
) : kotlin.jvm.functions.Function1<b, kotlin.Unit> {

    public override operator fun invoke(realmValue: b): kotlin.Unit {
        setValue(realmValue)
    }

    private fun setValue(realmValue: b) {
        t.a.H(obj, key, realmValue)
    }
}
