/*
 * Passes a b value straight to t.H together with the captured obj and key.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class IngredientSetValueFunction5(
    private val obj: u,
    private val key: Long,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?) {
        // Any argument that is not a b throws ClassCastException here.
        invoke(p1 as b)
    }

    fun invoke(realmValue: b) {
        t.H(obj, key, realmValue)
    }
}
