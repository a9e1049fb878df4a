/*
 * Fills a string-list field from the captured value, which must be a RealmAny or the cast throws.
 * The handle from k1 is passed to C and wrapped by createManagedStringList.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.ManagedCollectionsKt

public class SurveySetValueInlined12(
    private val obj: u<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmAny) -> Unit {
    public override fun invoke(realmValue: RealmAny) {
        val listPtr = RealmInterop.a.k1(obj.a(), key)
        RealmInterop.a.C(listPtr)
        // All of value's c() elements are appended using the captured update policy and cache.
        ManagedCollectionsKt.createManagedStringList(obj.l(), obj.r(), listPtr, false, false)
            .addAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
