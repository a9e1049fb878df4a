/*
 * Contract for a resource that exposes readiness and capacity, with a suspending flush and a
 * non-suspending release.
 */
package unnamed

public interface ManagedResource {
    public val isReady: Boolean
    public val capacity: Int
    public suspend fun flush()
    public fun release()
}
