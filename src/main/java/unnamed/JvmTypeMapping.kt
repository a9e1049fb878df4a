/*
 * Maps a Kotlin type marker to a JVM type through a factory. Only class types are handled:
 * primitives, primitive arrays and Kotlin-package classes that have a Java counterpart. Every
 * other type yields null.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

fun <T : Any> TypeSystemCommonBackendContext.mapJvmType(
    type: KotlinTypeMarker,
    typeFactory: JvmTypeFactory<T>,
    mode: TypeMappingMode,
): T? {
    val typeConstructor = type.typeConstructor()

    if (!typeConstructor.isClassTypeConstructor()) return null

    val primitiveType = typeConstructor.getPrimitiveType()
    if (primitiveType != null) {
        // A nullable Int, or one with enhanced nullability, becomes the boxed type; otherwise the
        // plain primitive is kept.
        return typeFactory.boxIfNeeded(
            typeFactory.createPrimitiveType(primitiveType),
            type.isNullableType() || hasEnhancedNullability(type)
        )
    }

    val arrayElementType = typeConstructor.getPrimitiveArrayType()
    if (arrayElementType != null) {
        val representation = JvmPrimitiveType.get(arrayElementType).desc

        // The array descriptor is '[' followed by the element descriptor, so IntArray gives "[I".
        return typeFactory.createFromString("[$representation")
    }

    if (typeConstructor.isUnderKotlinPackage()) {
        val classId = typeConstructor.getClassFqNameUnsafe()?.let { JavaToKotlinClassMap.mapKotlinToJava(it) }

        if (classId != null) {
            // Mutability-mapped classes are only mapped when collections are converted.
            if (!mode.kotlinCollectionsToJavaCollections &&
                JavaToKotlinClassMap.mutabilityMappings.any { it.javaClassId == classId }
            ) {
                return null
            }

            // The mapped Java class is emitted as an object type by its internal name.
            return typeFactory.createObjectType(JvmClassName.internalNameByClassId(classId))
        }
    }

    return null
}

fun <T : Any> JvmTypeFactory<T>.boxIfNeeded(
    possiblyPrimitiveType: T,
    needsBoxing: Boolean
): T = if (needsBoxing) boxType(possiblyPrimitiveType) else possiblyPrimitiveType
