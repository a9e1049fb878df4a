/*
 * Wraps Annotations so they can be merged as a Mergeable. A merge builds a new wrapper through
 * AnnotationMerger, and equality and hashing follow the wrapped annotations.
 */
package unnamed

class MergeableAnnotations(private val annotations: Annotations) : Mergeable<MergeableAnnotations>() {
    override fun getKClass() = MergeableAnnotations::class

    override fun merge(other: MergeableAnnotations?): MergeableAnnotations {
        // A null partner leaves this wrapper as it is.
        other ?: return this
        return MergeableAnnotations(AnnotationMerger.mergeAnnotations(annotations, other.getAnnotations()))
    }

    fun getAnnotations(): Annotations {
        return annotations
    }

    override fun equals(other: Any?) = (other is MergeableAnnotations) && other.annotations == annotations

    override fun intersect(other: MergeableAnnotations?): MergeableAnnotations? {
        // The intersection exists only for equal wrappers, so two wrappers over different
        // annotations give null.
        if(other == this) {
            return this
        }
        return null
    }

    override fun hashCode(): Int {
        return annotations.hashCode()
    }
}
