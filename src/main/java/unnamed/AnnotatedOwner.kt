package unnamed

import java.lang.reflect.AnnotatedElement

/**
 * Annotation owner backed by Java reflection; annotatedElement is nullable, so an implementation
 * may have no reflective element.
 */
interface AnnotatedOwner : JavaAnnotationOwner {
    /**
     * The underlying reflective element, i.e. a Class, a Field, a Method...
     */
    val annotatedElement: AnnotatedElement?

    /**
     * Returns the annotation with the specified fully qualified name (if any).
     */
    override fun findAnnotation(fqName: FqName): ReflectJavaAnnotation?

    /**
     * Returns the annotation list of the underlying element.
     */
    override val annotations: List<ReflectJavaAnnotation>
}
