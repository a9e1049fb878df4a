// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.inmemory

import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.TypedRealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * The persisted fields of a model class: every instance field up the class hierarchy except
 * static, transient and compiler-made ones (names with '$', such as delegates).
 */
internal class ClassInfo private constructor(val type: Class<*>) {
    val name: String = type.simpleName
    val fields: List<Field>
    val byName: Map<String, Field>
    val primaryKey: Field?

    init {
        val list = ArrayList<Field>()
        var c: Class<*>? = type
        while (c != null && c != Any::class.java) {
            for (f in c.declaredFields) {
                val m = f.modifiers
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic || '$' in f.name) continue
                if (list.any { it.name == f.name }) continue
                f.isAccessible = true
                list += f
            }
            c = c.superclass
        }
        fields = list
        byName = list.associateBy { it.name }
        primaryKey = list.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
    }

    fun field(property: String): Field =
        byName[property] ?: throw IllegalArgumentException("Class '$name' has no property '$property'")

    private val constructor by lazy {
        try {
            type.getDeclaredConstructor().also { it.isAccessible = true }
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException("Model class ${type.name} needs a constructor without arguments", e)
        }
    }

    fun newInstance(): Any = constructor.newInstance()

    fun primaryKeyOf(obj: Any): Any? = primaryKey?.let { keyOf(it.get(obj)) }

    /** Checks a dotted path against the declared field types, as far as they are known. */
    fun validatePath(path: List<String>) {
        var t: Class<*>? = type
        for (part in path) {
            val current = t ?: return
            if (!TypedRealmObject::class.java.isAssignableFrom(current)) return
            val f = of(current).byName[part]
                ?: throw IllegalArgumentException("Invalid property '$part' in class '${current.simpleName}'")
            t = if (Collection::class.java.isAssignableFrom(f.type)) elementType(f) else f.type
        }
    }

    private fun elementType(f: Field): Class<*>? {
        val arg = (f.genericType as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        return when (arg) {
            is Class<*> -> arg
            is WildcardType -> arg.upperBounds.firstOrNull() as? Class<*>
            is ParameterizedType -> arg.rawType as? Class<*>
            else -> null
        }
    }

    companion object {
        private val cache = ConcurrentHashMap<Class<*>, ClassInfo>()

        fun of(type: Class<*>): ClassInfo = cache.getOrPut(type) { ClassInfo(type) }

        /** Primary keys compare by value; Int and Long keys are the same key. */
        fun keyOf(value: Any?): Any? = when (value) {
            is Int -> value.toLong()
            is Short -> value.toLong()
            is Byte -> value.toLong()
            else -> value
        }
    }
}

/** The model classes of a configuration, looked up by class or by (simple) class name. */
internal class Schema(classes: Collection<KClass<out BaseRealmObject>>) {
    private val byType: Map<Class<*>, ClassInfo> = classes.associate { it.java to ClassInfo.of(it.java) }
    private val byName: Map<String, ClassInfo> = byType.values.associateBy { it.name }
    val classes: Collection<KClass<out BaseRealmObject>> = classes.toList()

    val all: Collection<ClassInfo> get() = byType.values

    fun named(name: String): ClassInfo? = byName[name]

    fun of(type: Class<*>): ClassInfo {
        var c: Class<*>? = type
        while (c != null) {
            byType[c]?.let { return it }
            c = c.superclass
        }
        throw IllegalArgumentException("Class '${type.simpleName}' is not part of this realm's schema")
    }

    fun union(other: Schema): Schema = Schema((classes + other.classes).toSet())
}

/** Which store and row a stored object belongs to. Every version of a row shares one id. */
internal class Managed(val store: Store, val rowId: Long)

/** Remembers, without keeping them alive, which objects are stored and where. */
internal object Registry {
    private val map = WeakIdentityMap<Managed>()

    fun get(obj: Any): Managed? = map.get(obj)

    fun put(obj: Any, managed: Managed) = map.put(obj, managed)

    fun rowIdIn(store: Store, obj: Any): Long? = get(obj)?.takeIf { it.store === store }?.rowId
}

/** A map keyed by object identity that lets its keys be garbage collected. */
internal class WeakIdentityMap<V : Any> {
    private val queue = ReferenceQueue<Any>()
    private val map = HashMap<Key, V>()

    private class Key(referent: Any, queue: ReferenceQueue<Any>?) : WeakReference<Any>(referent, queue) {
        private val hash = System.identityHashCode(referent)

        override fun hashCode(): Int = hash

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false
            val referent = get()
            return referent != null && referent === other.get()
        }
    }

    @Synchronized
    fun get(obj: Any): V? {
        expunge()
        return map[Key(obj, null)]
    }

    @Synchronized
    fun put(obj: Any, value: V) {
        expunge()
        map[Key(obj, queue)] = value
    }

    private fun expunge() {
        while (true) {
            val ref = queue.poll() ?: return
            map.remove(ref)
        }
    }
}

/** Copies [obj] and what it links to field by field; [onCopy] sees every (original, copy) pair. */
internal fun deepCopy(obj: Any, memo: MutableMap<Any, Any>, onCopy: (Any, Any) -> Unit): Any {
    memo[obj]?.let { return it }
    val info = ClassInfo.of(obj.javaClass)
    val copy = info.newInstance()
    memo[obj] = copy
    onCopy(obj, copy)
    for (f in info.fields) f.set(copy, copyValue(f.get(obj), memo, onCopy))
    return copy
}

private fun copyValue(value: Any?, memo: MutableMap<Any, Any>, onCopy: (Any, Any) -> Unit): Any? = when (value) {
    null -> null
    is TypedRealmObject -> deepCopy(value, memo, onCopy)
    is RealmList<*> -> RealmListImpl(value.mapTo(ArrayList()) { copyValue(it, memo, onCopy) })
    is List<*> -> value.mapTo(ArrayList()) { copyValue(it, memo, onCopy) }
    is ByteArray -> value.copyOf()
    else -> value
}

/** A list of the kind a field of type [fieldType] can hold. */
internal fun listFor(fieldType: Class<*>?, items: MutableList<Any?>): List<Any?> =
    if (fieldType == null || fieldType.isAssignableFrom(RealmListImpl::class.java)) RealmListImpl(items) else items

/** Converts [value] to what a field of [type] holds (Realm hands every integer out as Long). */
internal fun coerceNumber(value: Number, type: Class<*>): Any = when (type) {
    Int::class.javaPrimitiveType, Int::class.javaObjectType -> value.toInt()
    Long::class.javaPrimitiveType, Long::class.javaObjectType -> value.toLong()
    Short::class.javaPrimitiveType, Short::class.javaObjectType -> value.toShort()
    Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> value.toByte()
    Double::class.javaPrimitiveType, Double::class.javaObjectType -> value.toDouble()
    Float::class.javaPrimitiveType, Float::class.javaObjectType -> value.toFloat()
    else -> value
}
