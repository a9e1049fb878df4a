package unnamed

/**
 * A [TargetVisitor] is used to visit a [TvEventListener].
 */
public interface TargetVisitor {
    /**
     * Check the visitor can handle the [target].
     */
    public fun canVisit(target: TvEventListener): Boolean

    /**
     * Visits the [target].
     */
    public fun visit(target: TvEventListener)
}
