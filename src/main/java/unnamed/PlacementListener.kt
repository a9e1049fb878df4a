/*
 * A modifier element whose implementers receive layout coordinates through onPlaced.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

interface PlacementListener : Modifier.Element {
    fun onPlaced(coordinates: LayoutCoordinates)
}
