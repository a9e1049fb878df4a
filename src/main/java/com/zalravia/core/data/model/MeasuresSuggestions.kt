package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.CollectionOperatorType
import io.realm.kotlin.internal.h
import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.types.RealmList
import unnamed.ClassSchemaFactory
import unnamed.CompanionLookup
import unnamed.FlowableListFactory
import unnamed.ListFactory
import unnamed.RealmClassSchema
import unnamed.RealmObjectValue
import unnamed.SchemaPropertyFactory
import unnamed.j18
import unnamed.y08
import unnamed.z08
import java.util.LinkedHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

open class MeasuresSuggestions : y08, j18 {
    companion object : z08 {
        override val io_realm_kotlin_class: KClass<MeasuresSuggestions> = MeasuresSuggestions::class

        /**
         * Null means this class declares no primary key.
         */
        override val io_realm_kotlin_primaryKey: KMutableProperty1<MeasuresSuggestions, Any>? = null

        override val io_realm_kotlin_className: String = "MeasuresSuggestions"

        override fun io_realm_kotlin_newInstance(): Any {
            return MeasuresSuggestions()
        }

        @Suppress("UNCHECKED_CAST")
        override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KMutableProperty1<y08, Any>>> = mapOf(
            "de" to Pair(String::class, MeasuresSuggestions::de as KMutableProperty1<y08, Any>),
            "en" to Pair(String::class, MeasuresSuggestions::en as KMutableProperty1<y08, Any>)
        )

        override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD

        override fun io_realm_kotlin_schema(): Any {
            val propertyType = PropertyType.RLM_PROPERTY_TYPE_STRING
            val collectionType = CollectionType.RLM_COLLECTION_TYPE_LIST
            return RealmClassSchema(
                ClassSchemaFactory.a("MeasuresSuggestions", null, 2L, false, false),
                ListFactory.q(
                    SchemaPropertyFactory.a("de", "", propertyType, collectionType, null, "", false, false, false, false),
                    SchemaPropertyFactory.a("en", "", propertyType, collectionType, null, "", false, false, false, false),
                ),
            )
        }
    }

    override var io_realm_kotlin_objectReference: u<MeasuresSuggestions>? = null

    /**
     * Suggestions for the "de" store.
     */
    var de: RealmList<String> = FlowableListFactory.b()
        get() {
            // While the object has no reference, reads return the backing field. Once a reference
            // is set, that field is ignored and the list is looked up by the property name "de".
            val objectReference = io_realm_kotlin_objectReference
            return if (objectReference == null) {
                field
            } else {
                val elementClass = String::class
                val elementCompanion = CompanionLookup.a(elementClass)
                // The operator type depends on whether the element class has a companion and what
                // kind it is. Without a companion, only RealmAny gets REALM_ANY and everything
                // else gets PRIMITIVE.
                val operatorType = if (elementCompanion == null) {
                    if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY
                    else CollectionOperatorType.PRIMITIVE
                } else if (elementCompanion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                    CollectionOperatorType.EMBEDDED_OBJECT
                } else {
                    CollectionOperatorType.REALM_OBJECT
                }
                t.C(objectReference, objectReference.N("de"), elementClass, operatorType)
            }
        }
        set(value) {
            val objectReference = io_realm_kotlin_objectReference
            // Before the object has a reference, assignment just swaps the backing field.
            // Afterwards, the stored contents are rewritten in place and the passed list itself is
            // not kept.
            if (objectReference == null) {
                field = value
            } else {
                val policy = UpdatePolicy.ALL
                val cache = LinkedHashMap<RealmObjectValue, RealmObjectValue>()
                val elementClass = String::class
                val elementCompanion = CompanionLookup.a(elementClass)
                val operatorType = if (elementCompanion == null) {
                    if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY
                    else CollectionOperatorType.PRIMITIVE
                } else if (elementCompanion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                    CollectionOperatorType.EMBEDDED_OBJECT
                } else {
                    CollectionOperatorType.REALM_OBJECT
                }
                val list = t.C(objectReference, objectReference.N("de"), elementClass, operatorType)
                // Only copy when the value isn't already the same managed list
                if (value !is h<*> || !RealmInterop.U(list.c0(), value.c0())) {
                    list.clear()
                    // Inserting at list.size, which is zero after the clear, leaves the stored
                    // list holding exactly value's elements in their original order.
                    list.d0().n(list.size, value, policy, cache)
                }
            }
        }

    /**
     * Suggestions for any store other than "de".
     */
    var en: RealmList<String> = FlowableListFactory.b()
        get() {
            // This follows the same rules as the de getter, keyed by "en".
            val objectReference = io_realm_kotlin_objectReference
            return if (objectReference == null) {
                field
            } else {
                val elementClass = String::class
                val elementCompanion = CompanionLookup.a(elementClass)
                val operatorType = if (elementCompanion == null) {
                    if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY
                    else CollectionOperatorType.PRIMITIVE
                } else if (elementCompanion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                    CollectionOperatorType.EMBEDDED_OBJECT
                } else {
                    CollectionOperatorType.REALM_OBJECT
                }
                t.C(objectReference, objectReference.N("en"), elementClass, operatorType)
            }
        }
        set(value) {
            val objectReference = io_realm_kotlin_objectReference
            // This follows the same rules as the de setter. The same-list check below guards the
            // clear in the same way.
            if (objectReference == null) {
                field = value
            } else {
                val policy = UpdatePolicy.ALL
                val cache = LinkedHashMap<RealmObjectValue, RealmObjectValue>()
                val elementClass = String::class
                val elementCompanion = CompanionLookup.a(elementClass)
                val operatorType = if (elementCompanion == null) {
                    if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY
                    else CollectionOperatorType.PRIMITIVE
                } else if (elementCompanion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                    CollectionOperatorType.EMBEDDED_OBJECT
                } else {
                    CollectionOperatorType.REALM_OBJECT
                }
                val list = t.C(objectReference, objectReference.N("en"), elementClass, operatorType)
                // Only copy when the value isn't already the same managed list
                if (value !is h<*> || !RealmInterop.U(list.c0(), value.c0())) {
                    list.clear()
                    list.d0().n(list.size, value, policy, cache)
                }
            }
        }

    override fun hashCode(): Int {
        return t.F(this)
    }

    override fun equals(other: Any?): Boolean {
        return t.E(this, other)
    }

    override fun toString(): String {
        return t.G(this)
    }

    /**
     * Only the exact string "de" selects the de list. Any other store, including an empty string
     * or a different case such as "DE", falls back to en.
     */
    fun getSuggestions(store: String): List<String> = if (store == "de") de else en

}
