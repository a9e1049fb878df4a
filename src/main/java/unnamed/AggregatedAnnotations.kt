/*
 * Presents several annotation sources as one: lookups ask delegates in list order and stop at the
 * first match, while iteration lazily chains every delegate's annotations in that same order.
 */
package unnamed

class AggregatedAnnotations(
    val delegates: List<Annotations>
) : Annotations {
    constructor(vararg delegates: Annotations) : this(delegates.toList())
    override fun hasAnnotation(fqName: FqName): Boolean = delegates.any { it.hasAnnotation(fqName) }

    override fun findAnnotationByFqName(fqName: FqName): AnnotationDescriptor? =
        delegates.asSequence().mapNotNull { it.findAnnotationByFqName(fqName) }.firstOrNull()

    override fun isEmpty(): Boolean =
        delegates.isEmpty() || delegates.all { it.isEmpty() }

    override fun iterator(): Iterator<AnnotationDescriptor> =
        delegates.asSequence().flatMap { it.asSequence() }.iterator()
}
