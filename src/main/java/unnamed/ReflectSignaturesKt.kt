/*
 * Builds descriptors and method signatures from reflection objects using TypeDescriptors.
 */
package unnamed

import java.lang.reflect.Method

internal fun Class<*>.toDescriptor(): CharSequence = TypeDescriptors.descriptorOf(this)

internal fun Method.toSignature(): String = methodSignature(this)

internal fun Class<*>.toDescriptorSequence(): CharSequence = toDescriptor()

/**
 * Joins the method name, then each parameter's descriptor inside parentheses with no separators,
 * then the return type's descriptor.
 */
internal fun methodSignature(method: Method): String =
    method.name +
            method.parameterTypes.joinToString(
                separator = "",
                prefix = "(",
                postfix = ")",
                transform = { it.toDescriptor() }
            ) +
            TypeDescriptors.descriptorOf(method.returnType)
