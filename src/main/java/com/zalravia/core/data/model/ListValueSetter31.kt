/*
 * Inserts a value built from the constructor's value at the front of a managed list, and returns
 * the result of insert. ListAccessor builds that list from a native pointer looked up with key.
 * The RealmAny given to invoke is not read.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

@Suppress("INVISIBLE_MEMBER", "UNCHECKED_CAST", "FunctionName", "RedundantVisibilityModifier")
public class ListValueSetter31(
    private val obj: u,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : (RealmAny) -> Any? {
    public override fun invoke(realmValue: RealmAny): Any? {
        val interopPointer: NativePointer<Any> = RealmInterop.r1(obj.a(), key)
        RealmInterop.n0(interopPointer)
        val realmListPointer = ListAccessor.createManagedList(obj.l(), obj.r(), interopPointer, false, false)
        // value must be a RealmAny or the cast throws. Index 0 puts each new element ahead of the
        // ones already in the list.
        return realmListPointer.insert(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
