/*
 * Wraps an EnumMap from applicability type to qualifier value; a null or absent type yields null.
 */
package unnamed

import java.util.EnumMap
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType

internal class DefaultQualifiers(
    val defaultQualifiers: EnumMap<AnnotationQualifierApplicabilityType, QualifierValue>,
) {
    fun getQualifier(elementType: AnnotationQualifierApplicabilityType?): QualifierValue? = defaultQualifiers[elementType]
}
