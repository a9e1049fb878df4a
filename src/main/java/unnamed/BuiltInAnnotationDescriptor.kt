/*
 * Describes an annotation of a built-in class, resolving its type lazily from the qualified name
 * and reporting no source.
 */
package unnamed

import kotlin.LazyThreadSafetyMode

internal class BuiltInAnnotationDescriptor(
    private val builtIns: KotlinBuiltIns,
    override val fqName: FqName,
    override val allValueArguments: Map<Name, ConstantValue<*>>,
    private val isSynthetic: Boolean = false
) : AnnotationDescriptor {
    /**
     * In PUBLICATION mode, concurrent first reads may each run the lookup, but all of them see the
     * first stored result.
     */
    override val type: KotlinType by lazy(LazyThreadSafetyMode.PUBLICATION) {
        builtIns.getBuiltInClassByFqName(fqName).defaultType
    }

    override val source: SourceElement get() = SourceElement.NO_SOURCE
}
