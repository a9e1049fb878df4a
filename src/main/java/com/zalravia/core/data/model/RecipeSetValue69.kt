/*
 * Forwards realmValue.f() with the captured obj and key to t.a_4.H; it returns Unit and holds no
 * other state.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class RecipeSetValue69(
    private val obj: u,
    private val key: Long,
) : Function1<b, Unit> {
    override fun invoke(realmValue: b) {
        t.a_4.H(
            obj,
            key,
            realmValue.f()
        )
    }
}
