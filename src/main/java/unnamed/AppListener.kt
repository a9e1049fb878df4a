/*
 * Adds no members of its own; any contract comes from CapturedType.
 */
package unnamed

interface AppListener : CapturedType {
}
