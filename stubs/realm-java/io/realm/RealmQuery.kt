/*
 * Stand-in for Realm Java (io.realm:realm-android-library; no registry serves a version that runs on a desktop
 * JVM), with only the members the app's Realm Java callers use; see Realm.kt.
 */
package io.realm

import io.realm.kotlin.ext.query
import io.realm.kotlin.types.TypedRealmObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** A query over the objects of one class; conditions are joined with AND. */
class RealmQuery<E : TypedRealmObject> internal constructor(internal val realm: Realm, private val clazz: Class<E>) {
    private val conditions = ArrayList<String>()
    private val args = ArrayList<Any?>()

    private fun add(fieldName: String, operator: String, value: Any?) = apply {
        conditions += "$fieldName $operator \$${args.size}"
        args += value
    }

    fun equalTo(fieldName: String, value: Boolean?): RealmQuery<E> = add(fieldName, "==", value)

    fun `in`(fieldName: String, values: Array<out String?>): RealmQuery<E> = add(fieldName, "IN", values.toList())

    private fun predicate() = conditions.joinToString(" AND ").ifEmpty { "TRUEPREDICATE" }

    /** The matches now: in a transaction its live objects, else the committed ones. */
    fun findAll(): RealmResults<E> {
        realm.checkOpen()
        val source = realm.transaction ?: realm.realm
        return RealmResults(source.query(clazz.kotlin, predicate(), *args.toTypedArray()).find(), this)
    }

    /** The same as findAll(): the results are loaded at once. */
    fun findAllAsync(): RealmResults<E> = findAll()

    /** The results now and after each committed write that changes them, read on a handle the flow holds. */
    internal fun flow(): Flow<RealmResults<E>> = flow {
        val own = Realm.getDefaultInstance()
        try {
            emitAll(own.realm.query(clazz.kotlin, predicate(), *args.toTypedArray()).asFlow().map { RealmResults(it.list, this@RealmQuery) })
        } finally {
            own.close()
        }
    }
}
