/*
 * Fills a list field from the captured value, which must be a RealmAny or the cast throws. The
 * field's list handle comes from r1 and goes through n0. It is then wrapped by
 * ListAccessor.createList, and value's h() is inserted at index 0.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.ListAccessor

public class SurveySetValueInlined15(
    private val obj: u<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmAny) -> Any? {
    public override fun invoke(realmValue: RealmAny): Any? {
        val listPtr = RealmInterop.a.r1(obj.a(), key)
        RealmInterop.a.n0(listPtr)
        // The result of insert is returned unchanged.
        return ListAccessor.createList(obj.l(), obj.r(), listPtr, false, false)
            .insert(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
