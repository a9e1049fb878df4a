package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

/**
 * Writes [realmValue] directly to the property [key] of [obj].
 */
class CampaignSpecialSetValueLambda9(private val obj: u, private val key: Long) :
    (b) -> Unit {
    override operator fun invoke(realmValue: b) = setRawValue(realmValue)

    private fun setRawValue(value: b) = t.a_4.H(obj, key, value)
}
