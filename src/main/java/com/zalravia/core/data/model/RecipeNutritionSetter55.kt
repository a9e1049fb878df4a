/*
 * Fills the list field at key on obj from the captured value. It gets a pointer through
 * RealmInterop.r1 and calls RealmInterop.n0 on it before inserting, and returns insertAll's
 * result.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListOperatorFactory

class RecipeNutritionSetter55(val obj: u<RecipeNutrition>, val key: Long, val value: Any?, val updatePolicy: UpdatePolicy, val cache: MutableMap<Any, u<*>>): (RealmAny) -> Any? {

				override fun invoke(realmValue: RealmAny): Any? {
					val pointer = RealmInterop.r1(obj.a(), key)
					RealmInterop.n0(pointer)
					// Fills the list stored in the field with the elements of the value
					return ListOperatorFactory.create(obj.l(), obj.r(), pointer, false, false).insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
				}
			}
