/*
 * Thin top-level wrappers, each forwarding its arguments unchanged to one TypeSerializerFactory
 * method and returning that result as is. The public functions come in pairs judged by return
 * type: a non-null KSerializer or a nullable one. They look up by class or by type, with or
 * without a SerializersModule. The internal ones cover a parametrized class lookup, a module
 * lookup that may return null, and a list of types.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule

public fun <T : Any> KClass<T>.serializerOf(): KSerializer<T> {  
  return TypeSerializerFactory.classSerializer(this);
}

public fun <T : Any> serializerOfOrNull(j: KClass<T>): KSerializer<T>? {  
  return TypeSerializerFactory.classSerializerOrNull(j);
}

public fun SerializersModule.serializerForType(h: KType): KSerializer<Any> {  
  return TypeSerializerFactory.moduleSerializer(this, h);
}

public fun KType.serializerForTypeOf(): KSerializer<Any>? {  
  return TypeSerializerFactory.typeSerializerOrNull(this);
}

/**
 * function0 is passed through without being called here; whether and when it runs is up to
 * TypeSerializerFactory.
 */
internal fun createClassSerializer(j: KClass<Any>, list: List<KSerializer<Any>>, function0: () -> TypeClassifier): KSerializer<out Any>? {  
  return TypeSerializerFactory.parametrizedSerializer(j, list, function0);
}

internal fun typedSerializer(xz: SerializersModule, h: KType): KSerializer<Any>? {  
  return TypeSerializerFactory.moduleSerializerOrNull(xz, h);
}

internal fun typeSerializers(xz: SerializersModule, list: List<KType>, z: Boolean): List<KSerializer<Any>>? {  
  return TypeSerializerFactory.parameterSerializers(xz, list, z);
}
