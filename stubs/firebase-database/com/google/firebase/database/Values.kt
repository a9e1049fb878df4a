// Part of the stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not
// on Maven Central), written for this project: turns the app's values into tree nodes and back.
// Objects are stored by their bean properties (getX/isX and public fields) and rebuilt through
// their no-argument constructor and setters.
package com.google.firebase.database

import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Converts app values to the in-memory tree and back by reflection: toTree reduces objects, maps
 * and lists to nested maps of String, Long, Double and Boolean, dropping null children and empty
 * maps. convert rebuilds a requested type from a node, going through toBean for each setter or
 * public field it finds, and stored names with no match are skipped.
 */
internal object Values {

    /** A tree node for [value]: maps, String, Long, Double, Boolean; null for nothing. */
    fun toTree(value: Any?): Any? = when (value) {
        null -> null
        is String, is Boolean -> value
        is Char -> value.toString()
        is Double, is Float -> number(value.toDouble())
        is Number -> value.toLong()
        is Enum<*> -> value.name
        is Map<*, *> -> node(value.entries.associate { (k, v) -> k.toString() to toTree(v) })
        is Iterable<*> -> node(value.withIndex().associate { (i, v) -> i.toString() to toTree(v) })
        is Array<*> -> toTree(value.asList())
        else -> node(beanProperties(value))
    }

    private fun number(d: Double): Any =
        if (d == Math.rint(d) && !d.isInfinite() && Math.abs(d) < 9.0E15) d.toLong() else d

    private fun node(children: Map<String, Any?>): Map<String, Any?>? =
        children.filterValues { it != null }.let { if (it.isEmpty()) null else LinkedHashMap(it) }

    private fun beanProperties(value: Any): Map<String, Any?> {
        val properties = LinkedHashMap<String, Any?>()
        for (method in value.javaClass.methods) {
            if (Modifier.isStatic(method.modifiers) || method.parameterCount != 0) continue
            if (method.declaringClass == Any::class.java) continue
            val name = propertyName(method) ?: continue
            properties[name] = toTree(method.invoke(value))
        }
        for (field in value.javaClass.fields) {
            if (Modifier.isStatic(field.modifiers)) continue
            properties.putIfAbsent(field.name, toTree(field.get(value)))
        }
        return properties
    }

    private fun propertyName(getter: Method): String? {
        val name = getter.name
        return when {
            name.startsWith("get") && name.length > 3 && name != "getClass" -> decapitalize(name.substring(3))
            name.startsWith("is") && name.length > 2 &&
                (getter.returnType == Boolean::class.javaPrimitiveType || getter.returnType == Boolean::class.javaObjectType) ->
                decapitalize(name.substring(2))
            else -> null
        }
    }

    private fun decapitalize(s: String) = s.substring(0, 1).lowercase() + s.substring(1)

    /** The node as plain values, maps copied. */
    fun toPlain(node: Any?): Any? =
        if (node is Map<*, *>) node.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k as String to toPlain(v) }
        else node

    @Suppress("UNCHECKED_CAST")
    fun <T> convert(node: Any?, type: Class<T>): T? {
        if (node == null) return null
        val boxed: Class<*> = if (type.isPrimitive) PRIMITIVES.getValue(type) else type
        val result: Any? = when {
            boxed == Any::class.java -> toPlain(node)!!
            boxed == String::class.java -> node as? String ?: mismatch(node, type)
            boxed == java.lang.Boolean::class.java -> node as? Boolean ?: mismatch(node, type)
            boxed == java.lang.Long::class.java -> (node as? Number)?.toLong() ?: mismatch(node, type)
            // An Integer is taken from a stored number by toInt, which keeps only the low 32 bits
            // of a larger long (3000000000 gives -1294967296). The Firebase SDK throws a
            // DatabaseException for a number out of the 32-bit range.
            boxed == java.lang.Integer::class.java -> (node as? Number)?.toInt() ?: mismatch(node, type)
            boxed == java.lang.Double::class.java -> (node as? Number)?.toDouble() ?: mismatch(node, type)
            boxed == java.lang.Float::class.java -> (node as? Number)?.toFloat() ?: mismatch(node, type)
            boxed.isEnum -> boxed.enumConstants.firstOrNull { (it as Enum<*>).name == node } ?: mismatch(node, type)
            Map::class.java.isAssignableFrom(boxed) -> toPlain(node as? Map<*, *> ?: mismatch(node, type))!!
            List::class.java.isAssignableFrom(boxed) ->
                (node as? Map<*, *> ?: mismatch(node, type)).values.map { toPlain(it) }
            else -> toBean(node as? Map<*, *> ?: mismatch(node, type), boxed)
        }
        return result as T
    }

    private val PRIMITIVES: Map<Class<*>, Class<*>> = mapOf(
        java.lang.Boolean.TYPE to java.lang.Boolean::class.java,
        java.lang.Long.TYPE to java.lang.Long::class.java,
        java.lang.Integer.TYPE to java.lang.Integer::class.java,
        java.lang.Double.TYPE to java.lang.Double::class.java,
        java.lang.Float.TYPE to java.lang.Float::class.java,
    )

    private fun <T> toBean(node: Map<*, *>, type: Class<T>): T {
        val bean = try {
            type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } catch (e: ReflectiveOperationException) {
            throw DatabaseException("Class ${type.name} has no constructor without arguments", e)
        }
        for ((key, child) in node) {
            val name = key as String
            val setterName = "set" + name.substring(0, 1).uppercase() + name.substring(1)
            val setter = type.methods.firstOrNull { it.name == setterName && it.parameterCount == 1 }
            if (setter != null) {
                setter.invoke(bean, convert(child, setter.parameterTypes[0]))
                continue
            }
            val field = type.fields.firstOrNull { it.name == name && !Modifier.isStatic(it.modifiers) }
            field?.set(bean, convert(child, field.type))
            // A stored property the class does not have is skipped.
        }
        return bean
    }

    private fun mismatch(node: Any, type: Class<*>): Nothing =
        throw DatabaseException("Failed to convert value of type ${node.javaClass.name} to ${type.name}")
}
