/*
 * Setter callback for a string list field: invoke ignores its RealmAny argument, takes a native
 * list pointer for key from obj, gives it to RealmInterop.C, then adds the elements drawn from
 * value through a managed string list built on that pointer.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt

/**
 * Setter callback that writes [value] into the [Product] collection field stored under [key].
 */
internal class ProductSpecialSetValue8 internal constructor(private val obj: u, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<*, *>): Function1<RealmAny, Unit> {
    public override fun invoke(p1: RealmAny) {
        val realmList: NativePointer<Any> = RealmInterop.k1(obj.a(), key)
        RealmInterop.C(realmList)
        // The cast throws ClassCastException for any value that is not a RealmAny; updatePolicy
        // and cache are handed to addAll unchanged.
        ManagedCollectionsKt.createManagedStringList(
            obj.l(),
            obj.r(),
            realmList,
            updateChildren = false,
            forInsert = false
        ).addAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
