/*
 * Names a serializer class for a class or a type use; the default is KSerializer itself.
 */
package unnamed

import kotlin.reflect.KClass

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
public annotation class SerializeWith(val with: KClass<out KSerializer<*>> = KSerializer::class)
