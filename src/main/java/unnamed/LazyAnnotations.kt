/*
 * Exposes a Java element's annotations as descriptors, resolving each one through annotationCache
 * so repeated lookups reuse the same function.
 */
package unnamed

class LazyAnnotations(
    private val c: JavaResolutionContext,
    private val annotationOwner: JavaAnnotationOwner,
    private val isDeclared: Boolean = false,
) : Annotations {
    private val annotationCache =
        c.components.storageManager.createMemoizedFunctionWithNullableValues { annotation: JavaAnnotation ->
            JavaAnnotationMapper.mapOrResolveJavaAnnotation(annotation, c, isDeclared)
        }

    /**
     * Falls back to the mapper when the owner lacks the name or the annotation resolves to null.
     */
    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? =
        annotationOwner.findAnnotation(fqName)?.let(annotationCache)
            ?: JavaAnnotationMapper.findMappedJavaAnnotation(fqName, annotationOwner, c)

    /**
     * The container also counts as non-empty when the only entry is the Javadoc deprecation, which
     * iterator adds as a mapped annotation.
     */
    override fun isEmpty() =
        annotationOwner.annotations.isEmpty() && !annotationOwner.isDeprecatedInJavaDoc

    // Declared annotations followed by the mapped one for the standard fq name; unresolved entries are skipped.
    override fun iterator(): Iterator<AnnotationDescriptor> =
        (annotationOwner.annotations.asSequence().map(annotationCache) +
            JavaAnnotationMapper.findMappedJavaAnnotation(StandardNames.FqNames.deprecated, annotationOwner, c))
            .filterNotNull()
            .iterator()
}
