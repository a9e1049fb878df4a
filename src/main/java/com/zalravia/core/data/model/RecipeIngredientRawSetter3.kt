/*
 * Writes a converted value into field key of obj with no further checks. invoke casts the input to
 * b and forwards f() to t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

public class RecipeIngredientRawSetter3(
    private val obj: u,
    private val key: Long
) : Function1<kotlin.Any?, kotlin.Unit> {
    /**
     * Null or non-b input fails the cast.
     */
    override fun invoke(input: kotlin.Any?) {
        setValue((input as b).f())
    }

    fun setValue(realmValue: realm_value_t) {
        t.a_4.H(obj, key, realmValue)
    }
}
