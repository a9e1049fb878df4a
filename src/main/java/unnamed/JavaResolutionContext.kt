/*
 * Bundles Java resolver components, a type parameter resolver and lazily read default type
 * qualifiers.
 */
package unnamed

class JavaResolutionContext(
    val components: JavaResolverComponents,
    val typeParameterResolver: TypeParameterResolver,
    val delegateForDefaultTypeQualifiers: LazyValue<TypeQualifiers>,
) {
    val defaultTypeQualifiers get() = defaultQualifiersDelegate.value
    val module get() = components.module
    val storageManager get() = components.storageManager

    private val defaultQualifiersDelegate = delegateForDefaultTypeQualifiers
    /**
     * This gets the context during construction, so it is declared after
     * defaultQualifiersDelegate, which must already be set.
     */
    val annotationTypeQualifierResolver = AnnotationTypeQualifierResolver(this, typeParameterResolver)
}
