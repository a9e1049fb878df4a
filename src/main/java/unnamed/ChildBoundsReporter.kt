package unnamed

/**
 * Bounds come through a provider that returns the child's current bounds when it is called.
 */
public interface ChildBoundsReporter : ModifierNode {

    /**
     * Receives a child's [childCoordinates] and a [boundsProvider] that supplies the child's
     * current bounds.
     */
    public suspend fun reportChildBounds(
        childCoordinates: LayoutCoordinates,
        boundsProvider: () -> Rect
    )
}
