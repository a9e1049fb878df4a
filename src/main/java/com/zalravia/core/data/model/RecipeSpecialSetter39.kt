/*
 * Setter callback that fetches the native list stored under key in obj, wraps it with
 * ListAccessor.create and inserts the elements taken from the captured value starting at index 0.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class RecipeSpecialSetter39(val obj: u, val key: Long, val value: Any?, val updatePolicy: UpdatePolicy, val cache:
MutableMap<u, u> ) : (RealmAny) -> Any? {
    override fun invoke(realmValue: RealmAny): Any? {
        val srcManagedList: NativePointer<Any> = RealmInterop.r1(obj.a(), key)
        RealmInterop.n0(srcManagedList)
        // Returns whatever insertAll returns; a null or non-RealmAny value makes the cast throw
        // after both RealmInterop calls have run.
        return (ListAccessor.create(obj.l(),
            obj.r(), srcManagedList, false, false))
            .insertAll(
                0,
                (value as RealmAny).h(),
                updatePolicy,
                cache
            )
    }
}
