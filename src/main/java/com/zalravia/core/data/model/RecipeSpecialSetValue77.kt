/*
 * Passes each invoked value, unchanged and together with the captured object and key, to t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

internal class RecipeSpecialSetValue77(private val obj: u, private val key: Long) : (b) -> Unit {
    override fun invoke(realmValue: b) {
        t.a_4.H(obj, key, realmValue)
    }
}
