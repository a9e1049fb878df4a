/*
 * Holds report levels for Java nullability annotations before and after an optional metadata
 * version; both levels match unless the after level is given, and DEFAULT uses STRICT.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel

data class JavaNullabilityAnnotationsStatus(
    val reportLevelBefore: ReportLevel,
    val sinceVersion: JvmMetadataVersion? = JvmMetadataVersion(1, 0),
    val reportLevelAfter: ReportLevel = reportLevelBefore
) {
    companion object {
        val DEFAULT = JavaNullabilityAnnotationsStatus(ReportLevel.STRICT)
    }
}
