/*
 * Builds lookup tables from annotation names to nullability qualifiers and the places where they
 * apply. Strict not-null markers and a flexibility-forcing marker cover fields, return types,
 * value parameters, type-parameter bounds and type uses. The default not-null and nullable markers
 * cover value parameters only. Both maps are merged into one combined table.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

/**
 * Default annotation applicability types
 */
private val defaultApplicabilityTypes = listOf(
    AnnotationQualifierApplicabilityType.FIELD,
    AnnotationQualifierApplicabilityType.METHOD_RETURN_TYPE,
    AnnotationQualifierApplicabilityType.VALUE_PARAMETER,
    AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS,
    AnnotationQualifierApplicabilityType.TYPE_USE
)

/**
 * Single-element scope shared by both default markers.
 */
private val parameterApplicabilityTypes = listOf(
    AnnotationQualifierApplicabilityType.VALUE_PARAMETER
)

/**
 * Annotations applied to all default applicability types
 */
val notNullAnnotations: Map<FqName, QualifierValue> = mapOf(
    AnnotationFqNames.nonNull() to QualifierValue(
        qualifier = QualifierInfo(NullabilityQualifier.NOT_NULL),
        applicability = defaultApplicabilityTypes,
        isForWarningOnly = false
    ),
    AnnotationFqNames.notNull() to QualifierValue(
        qualifier = QualifierInfo(NullabilityQualifier.NOT_NULL),
        applicability = defaultApplicabilityTypes,
        isForWarningOnly = false
    ),
    AnnotationFqNames.flexible() to QualifierValue(
        qualifier = QualifierInfo(NullabilityQualifier.FORCE_FLEXIBILITY),
        applicability = defaultApplicabilityTypes
    )
)

/**
 * Annotations applied to value parameters only
 */
@JvmField
val nullableAnnotations: Map<FqName, QualifierValue> = mapOf(
    AnnotationFqNames.defaultNotNull() to QualifierValue(
        qualifier = QualifierInfo(NullabilityQualifier.NOT_NULL),
        applicability = parameterApplicabilityTypes
    ),
    AnnotationFqNames.defaultNullable() to QualifierValue(
        qualifier = QualifierInfo(NullabilityQualifier.NULLABLE),
        applicability = parameterApplicabilityTypes
    )
)

/**
 * Map plus keeps the right-hand entry on a duplicate key, so a name present in both maps would
 * take its nullableAnnotations value. Top-level properties initialize in file order, so both maps
 * already exist here.
 */
val allAnnotations = notNullAnnotations + nullableAnnotations
