/*
 * Inserts a RealmAny value, captured when the setter is built, at the front of a list held in
 * field key of obj. Each call gets a pointer from r1 and passes it to n0. It then wraps the
 * pointer in a ListAccessor built from obj.l() and obj.r().
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

public class RecipeIngredientObjectListSetter1(
    private val obj: u,
    private val key: Long,
    private val value: kotlin.Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>
) : Function1<RealmAny, kotlin.Any> {
    override fun invoke(realmValue: RealmAny): kotlin.Any {
        val interop = RealmInterop.a
        val pointer = interop.r1(obj.a(), key)
        interop.n0(pointer)
        // Index 0 places the element first. The captured value must be a RealmAny or the cast
        // throws, and insert's result is what invoke returns.
        return ListAccessor.create(obj.l(), obj.r(), pointer, false, false).insert(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
