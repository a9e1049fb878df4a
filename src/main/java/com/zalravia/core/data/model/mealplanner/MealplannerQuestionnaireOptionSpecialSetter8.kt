/*
 * Callback that takes a RealmAny and builds a managed string list from the stored object and its
 * property key using createManagedStringList. It then passes the held value, unwrapped with c(),
 * to that list's j together with the update policy and cache.
 */
package com.zalravia.core.data.model.mealplanner

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

class MealplannerQuestionnaireOptionSpecialSetter8(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        val valueList = RealmInterop.k1(this.obj.a(), this.key)
        RealmInterop.C(valueList)
        val list = createManagedStringList(
            obj.l(),
            obj.r(),
            valueList,
            false,
            false,
        )
        // The held value must be a RealmAny or this cast throws; the incoming realmValue argument
        // is not read here.
        list.j((this.value as RealmAny).c(), this.updatePolicy, this.cache)
    }
}
