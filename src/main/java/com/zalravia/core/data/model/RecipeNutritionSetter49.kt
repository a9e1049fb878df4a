/*
 * Passes the native value it receives straight to t.H with obj and key, without checks or
 * conversion.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class RecipeNutritionSetter49(val obj: u<RecipeNutrition>, val key: Long): (b) -> Unit {

				override fun invoke(realmValue: b) {
					t.H(obj, key, realmValue)
				}
			}
