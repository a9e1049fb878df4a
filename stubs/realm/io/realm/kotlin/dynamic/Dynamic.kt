// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.dynamic

import io.realm.kotlin.BaseRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.inmemory.UnmanagedDynamicObject
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KClass

/** The data by class name, as a migration sees it before it runs. */
interface DynamicRealm : BaseRealm {
    /** Objects of [className]; a class with no stored objects gives empty results. */
    fun query(className: String, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<out DynamicRealmObject>
}

/** The data by class name that a migration writes. */
interface DynamicMutableRealm : DynamicRealm {
    override fun query(className: String, query: String, vararg args: Any?): RealmQuery<DynamicMutableRealmObject>

    /** Stores [obj] as an object of its class; see MutableRealm.copyToRealm for [updatePolicy]. */
    fun copyToRealm(obj: DynamicRealmObject, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): DynamicMutableRealmObject

    /** Deletes every object of [className]. */
    fun delete(className: String)
}

interface DynamicRealmObject : BaseRealmObject {
    /**
     * The value of [propertyName] as [clazz]. Throws IllegalArgumentException when the property does
     * not exist, is null, or holds another type (integers may be read as Long).
     */
    fun <T : Any> getValue(propertyName: String, clazz: KClass<T>): T
}

interface DynamicMutableRealmObject : DynamicRealmObject {
    /** Sets [propertyName]; Long values fit Int fields, lists become RealmLists. */
    fun <T> set(propertyName: String, value: T): DynamicMutableRealmObject

    companion object {
        /** An unmanaged object of class [type] with the given property values, for copyToRealm(). */
        fun create(type: String, properties: Map<String, Any?> = emptyMap()): DynamicMutableRealmObject =
            UnmanagedDynamicObject(type, LinkedHashMap(properties))
    }
}
