// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.inmemory

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.dynamic.DynamicMutableRealm
import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealm
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.migration.AutomaticSchemaMigration
import io.realm.kotlin.query.RealmQuery
import kotlin.reflect.KClass

/** A stored (typed) object seen by class and property names. */
internal open class DynamicObjectImpl(val target: Any) : DynamicRealmObject {
    override fun <T : Any> getValue(propertyName: String, clazz: KClass<T>): T =
        typedValue(propertyName, ClassInfo.of(target.javaClass).field(propertyName).get(target), clazz)

    override fun toString(): String = "Dynamic($target)"
}

internal class DynamicMutableObjectImpl(target: Any, private val schema: Schema) :
    DynamicObjectImpl(target), DynamicMutableRealmObject {
    override fun <T> set(propertyName: String, value: T): DynamicMutableRealmObject = apply {
        val field = ClassInfo.of(target.javaClass).field(propertyName)
        field.set(target, fieldValue(propertyName, value, field.type, schema))
    }
}

/** Made by DynamicMutableRealmObject.create(); becomes a model object in copyToRealm(). */
internal class UnmanagedDynamicObject(val type: String, private val values: MutableMap<String, Any?>) :
    DynamicMutableRealmObject {
    override fun <T : Any> getValue(propertyName: String, clazz: KClass<T>): T {
        if (propertyName !in values) throw IllegalArgumentException("Object of '$type' has no property '$propertyName'")
        return typedValue(propertyName, values[propertyName], clazz)
    }

    override fun <T> set(propertyName: String, value: T): DynamicMutableRealmObject = apply { values[propertyName] = value }

    fun toModel(schema: Schema): Any {
        val info = schema.named(type) ?: throw IllegalArgumentException("Class '$type' is not part of the schema")
        val obj = info.newInstance()
        for ((name, value) in values) {
            val field = info.field(name)
            field.set(obj, fieldValue(name, value, field.type, schema))
        }
        return obj
    }
}

private fun <T : Any> typedValue(name: String, value: Any?, clazz: KClass<T>): T {
    if (value == null) throw IllegalArgumentException("Property '$name' is null")
    val type = clazz.javaObjectType
    return when {
        type.isInstance(value) -> type.cast(value)
        clazz == Long::class && (value is Int || value is Short || value is Byte) -> type.cast((value as Number).toLong())
        else -> throw IllegalArgumentException(
            "Property '$name' holds a ${value.javaClass.simpleName}, not a ${clazz.simpleName}"
        )
    }
}

private fun fieldValue(name: String, value: Any?, type: Class<*>?, schema: Schema): Any? = when (value) {
    null -> if (type?.isPrimitive == true) throw IllegalArgumentException("Property '$name' cannot be null") else null
    is DynamicRealmObject -> toModel(value, schema)
    is Collection<*> -> listFor(type, value.mapTo(ArrayList()) { fieldValue(name, it, null, schema) })
    is Number -> if (type != null) coerceNumber(value, type) else value
    else -> value
}

private fun toModel(obj: DynamicRealmObject, schema: Schema): Any = when (obj) {
    is DynamicObjectImpl -> obj.target
    is UnmanagedDynamicObject -> obj.toModel(schema)
    else -> throw IllegalArgumentException("Unknown dynamic object $obj")
}

internal class DynamicRealmImpl(private val snapshot: Snapshot) : DynamicRealm {
    override fun schemaVersion(): Long = snapshot.schemaVersion

    override fun query(className: String, query: String, vararg args: Any?): RealmQuery<out DynamicRealmObject> {
        val scope = QueryScope<DynamicRealmObject>(
            store = null,
            rows = { snapshot.rows(className) },
            wrap = { DynamicObjectImpl(it) },
        )
        return RealmQueryImpl(scope, Predicate.parse(query), args.toList())
    }
}

internal class DynamicMutableRealmImpl(private val tx: Transaction, private val schemaVersion: Long) : DynamicMutableRealm {
    override fun schemaVersion(): Long = schemaVersion

    private fun info(className: String) =
        tx.schema.named(className) ?: throw IllegalArgumentException("Class '$className' is not part of the schema")

    override fun query(className: String, query: String, vararg args: Any?): RealmQuery<DynamicMutableRealmObject> {
        val info = info(className)
        val predicate = Predicate.parse(query)
        predicate.paths.forEach(info::validatePath)
        val scope = QueryScope<DynamicMutableRealmObject>(
            store = null,
            rows = { tx.rows(className) },
            wrap = { DynamicMutableObjectImpl(it, tx.schema) },
            checkUsable = tx::checkActive,
        )
        return RealmQueryImpl(scope, predicate, args.toList())
    }

    override fun copyToRealm(obj: DynamicRealmObject, updatePolicy: UpdatePolicy): DynamicMutableRealmObject {
        tx.checkActive()
        return DynamicMutableObjectImpl(tx.import(toModel(obj, tx.schema), updatePolicy), tx.schema)
    }

    override fun delete(className: String) {
        tx.checkActive()
        tx.deleteAll(info(className).name)
    }
}

internal class MigrationContextImpl(
    private val old: Snapshot,
    private val tx: Transaction,
    newSchemaVersion: Long,
) : AutomaticSchemaMigration.MigrationContext {
    override val oldRealm: DynamicRealm = DynamicRealmImpl(old)
    override val newRealm: DynamicMutableRealm = DynamicMutableRealmImpl(tx, newSchemaVersion)

    override fun enumerate(
        className: String,
        block: (oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject?) -> Unit,
    ) {
        for (oldObject in old.rows(className)) {
            val newObject = tx.latest(oldObject)?.let { DynamicMutableObjectImpl(it, tx.schema) }
            block(DynamicObjectImpl(oldObject), newObject)
        }
    }
}
