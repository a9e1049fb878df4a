/*
 * Exposes read-only offset, length, emptiness, depth and capacity values to implementers.
 */
package unnamed

public interface NodeAccessor {
  public abstract val offset: Int

  public abstract val length: Int

  public abstract val isEmpty: Boolean

  public abstract val depth: Int

  public abstract val capacity: Int
}
