/*
 * A single shared InstanceHolder with no overrides, so it uses only the interface's default
 * members.
 */
package unnamed

object DefaultInstanceHolder : InstanceHolder
