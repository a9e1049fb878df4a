/*
 * Holds a classifier descriptor, its type arguments and an optional outer ClassifierType, exposed
 * through plain getters.
 */
package unnamed

internal class ClassifierType(
    private val classifierDescriptor: ClassifierDescriptor,
    private val arguments: List<TypeProjection>,
    private val outerType: ClassifierType?,
)
{
    fun getArguments(): List<TypeProjection> = arguments
    fun getClassifierDescriptor(): ClassifierDescriptor = classifierDescriptor

    fun getOuterType() = outerType
}
