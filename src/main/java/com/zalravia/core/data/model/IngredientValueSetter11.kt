/*
 * Fills a list field of obj from the RealmAny captured at construction: invoke ignores its own
 * argument, prepares the list at key, wraps it with ListAccessor.create and inserts value.h() at
 * index 0.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import kotlin.jvm.functions.Function1

import unnamed.ListAccessor

class IngredientValueSetter11(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) :
    Function1<RealmAny, Any?> {
    override fun invoke(realmValue: RealmAny): Any? = run {
        val realmInterop = RealmInterop.a
        val pointer = realmInterop.r1(obj.a(), key)
        realmInterop.n0(pointer)
        val managedList =
            ListAccessor.create(obj.l(), obj.r(), pointer, false, false)
        // value must be a RealmAny or the cast fails; whatever insertAll returns becomes the
        // result of invoke.
        managedList.insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
