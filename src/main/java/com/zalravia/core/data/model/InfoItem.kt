package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.ValueType
import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import kotlin.collections.c
import unnamed.co1
import unnamed.dv7
import unnamed.ev7
import unnamed.f45
import unnamed.fv7
import unnamed.g15
import unnamed.h15
import unnamed.j18
import unnamed.j25
import unnamed.jc8
import unnamed.jz7
import unnamed.m46
import unnamed.qi1
import unnamed.ui1
import unnamed.y08
import unnamed.z08
import unnamed.zq1

/**
 * Model with two string properties, title and desc. Each accessor uses its backing field until
 * io_realm_kotlin_objectReference is set, and after that goes through the reference. The
 * companion's schema must use the same names.
 */
open class InfoItem : y08, j18 {

    // Reads from the managed object when attached, otherwise from the backing field.
    var title: String = ""
        get() {
            // The property key is looked up by name on every access, so "title" must match the
            // schema name in the companion.
            val reference = io_realm_kotlin_objectReference ?: return field
            val key = reference.N("title").e()
            val transport: realm_value_t = RealmInterop.a.g0(g15.a, reference.a(), key)
            val realmValue: realm_value_t? =
                if (transport.l() == ValueType.RLM_TYPE_NULL.b()) null else transport
            val text: String? = if (realmValue != null) b.a(realmValue).f().j() else null
            // A stored null reaches this cast and throws, because the property is a non-null
            // String.
            return text as String
        }
        set(value) {
            // A null reference means the object is unmanaged. The value then goes only to the
            // backing field, and no primary-key check runs.
            val reference = io_realm_kotlin_objectReference
            if (reference == null) {
                field = value
            } else {
                reference.e()
                val key = reference.N("title").e()
                val metadata: ui1 = reference.n()
                val primaryKeyProperty: fv7? = metadata.f()
                val primaryKey: ev7? = if (primaryKeyProperty != null) ev7.a(primaryKeyProperty.e()) else null
                // A write to the primary-key column is refused with IllegalArgumentException
                // before anything is written.
                if (primaryKey != null && ev7.c(key, primaryKey)) {
                    val name = metadata.d(primaryKey.g())!!.name
                    throw IllegalArgumentException("Cannot update primary key property '" + reference.k() + "." + name + "'")
                }
                // The value passed to H is built by this allocator, so c() comes only after the
                // write.
                val allocator: m46 = h15()
                t.a_4.H(reference, key, allocator.d(value))
                allocator.c()
            }
        }

    // Reads from the managed object when attached, otherwise from the backing field.
    var desc: String = ""
        get() {
            // Same read path as title, keyed by "desc". A stored null throws at the cast below.
            val reference = io_realm_kotlin_objectReference ?: return field
            val key = reference.N("desc").e()
            val transport: realm_value_t = RealmInterop.a.g0(g15.a, reference.a(), key)
            val realmValue: realm_value_t? =
                if (transport.l() == ValueType.RLM_TYPE_NULL.b()) null else transport
            val text: String? = if (realmValue != null) b.a(realmValue).f().j() else null
            return text as String
        }
        set(value) {
            // Same write rules as title: backing field when unmanaged, primary-key column refused,
            // and allocator closed after the write.
            val reference = io_realm_kotlin_objectReference
            if (reference == null) {
                field = value
            } else {
                reference.e()
                val key = reference.N("desc").e()
                val metadata: ui1 = reference.n()
                val primaryKeyProperty: fv7? = metadata.f()
                val primaryKey: ev7? = if (primaryKeyProperty != null) ev7.a(primaryKeyProperty.e()) else null
                if (primaryKey != null && ev7.c(key, primaryKey)) {
                    val name = metadata.d(primaryKey.g())!!.name
                    throw IllegalArgumentException("Cannot update primary key property '" + reference.k() + "." + name + "'")
                }
                val allocator: m46 = h15()
                t.a_4.H(reference, key, allocator.d(value))
                allocator.c()
            }
        }

    /**
     * Realm class metadata and schema for [InfoItem].
     */
    companion object Companion : z08 {

        public override val io_realm_kotlin_class: j25<InfoItem> =
            jc8.b(InfoItem::class.java)

        public override val io_realm_kotlin_classKind: io.realm.kotlin.schema.RealmClassKind =
            io.realm.kotlin.schema.RealmClassKind.STANDARD

        public override val io_realm_kotlin_className: String =
            "InfoItem"

        /**
         * Keys must equal the schema property names below. Each entry pairs the value class with
         * the property accessor.
         */
        @Suppress("UNCHECKED_CAST")
        public override val io_realm_kotlin_fields: Map<String, Pair<j25<*>, f45<y08, Any>>> =
            c.m(
                    Pair("title", Pair(jc8.b(String::class.java),InfoItem::title as f45<y08, Any>)),
                    Pair("desc", Pair(jc8.b(String::class.java),InfoItem::desc as f45<y08, Any>))
            )

        /**
         * No primary key is declared, so no field here is treated as one.
         */
        public override val io_realm_kotlin_primaryKey: f45<InfoItem, Any>? = null

        public override fun io_realm_kotlin_newInstance(): Any {
            return InfoItem()
        }

        public override fun io_realm_kotlin_schema(): Any {
            // 2 is the property count and must match the properties passed to jz7: title and desc.
            val qi = qi1.i.a(
                "InfoItem",
                null,
                2,
                false,
                false
            )
            val title = zq1.a(
                "title",
                "",
                PropertyType.RLM_PROPERTY_TYPE_STRING,
                io.realm.kotlin.internal.interop.CollectionType.RLM_COLLECTION_TYPE_NONE,
                null,
                "",
                false,
                false,
                false,
                false
            )

            val desc = zq1.a(
                "desc",
                "",
                PropertyType.RLM_PROPERTY_TYPE_STRING,
                io.realm.kotlin.internal.interop.CollectionType.RLM_COLLECTION_TYPE_NONE,
                null,
                "",
                false,
                false,
                false,
                false
            )
            return jz7(qi, co1.q<dv7>(title,desc))
        }
    }

    override var io_realm_kotlin_objectReference: u<InfoItem>? = null

    /**
     * equals, hashCode and toString all delegate to t.a_4. Any change to one must keep equals and
     * hashCode consistent.
     */
    override fun equals(other: Any?): Boolean {
        return t.a_4.E(this, other)
    }

    override fun hashCode(): Int {
        return t.a_4.F(this)
    }

    override fun toString(): String {
        return t.a_4.G(this)
    }

}
