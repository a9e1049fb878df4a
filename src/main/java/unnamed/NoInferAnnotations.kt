/*
 * Holds a fixed set built from two Kotlin internal annotation names.
 */
package unnamed

internal object NoInferAnnotations {
    val annotations = setOf(
        mr3("kotlin.internal.NoInfer"),
        mr3("kotlin.internal.Exact")
    )
}
