/*
 * Passes a b value straight to t.H together with the captured obj and key.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

internal class SurveySpecialSetValue21(
    val obj: u,
    val key: Long,
) : (b) -> Unit {
    override fun invoke(value: b) {
        t.H(obj, key, value)
    }
}
