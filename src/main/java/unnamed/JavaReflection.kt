package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.javaType as stdlibJavaType

/**
 * Returns the Java [Constructor] behind this function, or `null` if it is not backed by a constructor.
 */
@Suppress("UNCHECKED_CAST")
val <T> KFunction<T>.javaConstructor: Constructor<T>?
    get() = asKCallableImpl()?.caller?.member as? Constructor<T>

/**
 * Returns the [Field] object for the backing field of the specified
 * Kotlin property, or `null` if the property has no backing field.
 */
val KProperty<*>.javaField: Field?
    get() = asKPropertyImpl()?.javaField

/**
 * Returns the Java [Method] behind the getter of this property, if any.
 */
val KProperty<*>.javaGetter: Method?
    get() = getter.javaMethod

/**
 * Returns the Java [Method] behind this function, or `null` if it is not backed by a method.
 */
val KFunction<*>.javaMethod: Method?
    get() = asKCallableImpl()?.caller?.member as? Method

/**
 * Returns the Java [Method] behind the setter of this property, if any.
 */
val KMutableProperty<*>.javaSetter: Method?
    get() = setter.javaMethod

/**
 * Returns the Java [Type] for this Kotlin type, computing it when it is not already known.
 */
@OptIn(ExperimentalStdlibApi::class)
val KType.javaType: Type
    get() = (this as? KTypeImpl)?.javaType ?: this.stdlibJavaType
