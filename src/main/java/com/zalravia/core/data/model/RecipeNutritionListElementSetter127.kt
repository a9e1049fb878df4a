/*
 * A setter invoked with a RealmAny. It takes the native pointer that realmInterop.r1 returns for
 * obj.a() and key, and calls realmInterop.n0 on it. It then builds an accessor with
 * ListAccessor.create and returns whatever that accessor's insert yields.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class RecipeNutritionListElementSetter127(private val obj: u, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (RealmAny) -> Any? {
    override fun invoke(realmValue: RealmAny): Any? {
        val realmInterop: RealmInterop = RealmInterop
        val listRef:NativePointer<Any> = realmInterop.r1(
            obj.a(), key
        )
        realmInterop.n0(listRef)
        with(
            ListAccessor.create(
                obj.l(),
                obj.r(),
                listRef,
                false,
                false
            )
        ) {
            // The insert result is returned straight out of the with block, so invoke yields
            // exactly what insert returns. The cast needs value to be a non-null RealmAny, or it
            // throws before insert runs.
            return this.insert(
                0,
                (value as RealmAny).h(),
                updatePolicy,
                cache
            )
        }
    }
}
