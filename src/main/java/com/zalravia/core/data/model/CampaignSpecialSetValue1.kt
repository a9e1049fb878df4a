/*
 * Function object that captures obj and key and passes both, with each value it receives, to t.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

internal class CampaignSpecialSetValue1(
    private val obj: u<Campaign>,
    private val key: Long
) : Function1<b, Unit> {
    override fun invoke(realmValue: b) {
        t.H(obj, key, realmValue)
    }
}
