/*
 * Sealed set of map screen states: a title with a drawable resource id, a Uri to show, or stores
 * to mark.
 */
package com.zalravia.app.zalravia.activities.base.maps

import android.net.Uri
import com.zalravia.core.data.model.Store

sealed class MapsState {
    data class UpdateTitleAndRetailerBitmap(val title: String, val retailerDrawableResource: Int) :
        MapsState()

    data class ShowMapsActivity(val uri: Uri) : MapsState()
    data class UpdateMarkers(val stores: List<Store>) : MapsState()
}
