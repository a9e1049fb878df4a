package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

// Writes an already converted value into the field with the given key
@Suppress("ClassName")
class ProductSetValue1(private val obj: u, private val key: Long) :
    Function1<b, Unit> {
    /**
     * The key is fixed at construction, so each instance writes one field only.
     */
    override fun invoke(o: b) {
        t.a.H(obj, key, o.f())
    }
}
