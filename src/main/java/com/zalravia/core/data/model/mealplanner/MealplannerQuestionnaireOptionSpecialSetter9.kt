/*
 * Callback that passes each value it receives, along with the held object and property key, to
 * t.H.
 */
package com.zalravia.core.data.model.mealplanner

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class MealplannerQuestionnaireOptionSpecialSetter9(
    private val obj: u,
    private val key: Long,
) : Function1<b, Unit> {
    override fun invoke(realmValue: b) {
        t.H(this.obj, this.key, realmValue)
    }
}
