/*
 * Fills the map field at key on obj from the captured value. It takes a pointer through
 * RealmInterop.k1 and calls RealmInterop.C on it before putting the entries.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.MapOperatorFactory

class RecipeNutritionSetter48(val obj: u<RecipeNutrition>, val key: Long, val value: Any?, val updatePolicy: UpdatePolicy, val cache: MutableMap<Any, u<*>>): (RealmAny) -> Unit {

				override fun invoke(realmValue: RealmAny) {
					val pointer = RealmInterop.k1(obj.a(), key)
					RealmInterop.C(pointer)
					// Fills the map stored in the field with the entries of the value
					MapOperatorFactory.create(obj.l(), obj.r(), pointer, false, false).putAll((value as RealmAny).c(), updatePolicy, cache)
				}
			}
