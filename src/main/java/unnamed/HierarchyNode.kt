/*
 * Gives a SpatialWorldOuterClass node a nullable parent and a root flag.
 */
package unnamed

internal interface HierarchyNode : SpatialWorldOuterClass {
    val parent: SpatialWorldOuterClass?

    val isRoot: Boolean
}
