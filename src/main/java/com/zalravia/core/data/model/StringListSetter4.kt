package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

/**
 * Adds the elements of the constructor's value to the string list at key. The RealmAny passed
 * to invoke is ignored.
 */
@Suppress("INVISIBLE_MEMBER", "UNCHECKED_CAST", "FunctionName", "RedundantVisibilityModifier")
public class StringListSetter4(
    private val obj: u,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : (RealmAny) -> kotlin.Unit {
    public override fun invoke(realmValue: RealmAny): Unit {
        val interopPointer: NativePointer<Any> = RealmInterop.k1(obj.a(), key)
        RealmInterop.C(interopPointer)
        // value must be a RealmAny or the cast throws. Its elements are appended with addAll.
        createManagedStringList(obj.l(), obj.r(), interopPointer, false, false).addAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
