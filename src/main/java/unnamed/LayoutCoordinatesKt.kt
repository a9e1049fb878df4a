/*
 * Fetches the required coordinator for these coordinates through LayoutNodeUtils.
 */
package unnamed

internal fun LayoutCoordinates.getNodeCoordinator(): LayoutCoordinates2 = LayoutNodeUtils.requireCoordinator(this, KeyFactory.nodeKind(16))
