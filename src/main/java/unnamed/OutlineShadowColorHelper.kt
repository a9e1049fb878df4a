/*
 * Sets a view's ambient or spot outline shadow color; both setters require API level P, so callers
 * must check the SDK version first.
 */
package unnamed

import android.os.Build.VERSION_CODES
import android.view.View
import androidx.annotation.RequiresApi

object OutlineShadowColorHelper {

    @RequiresApi(VERSION_CODES.P)
    fun setAmbientShadowColor(
        view: View,
        target: Int,
    ) {
        view.outlineAmbientShadowColor = target
    }

    @RequiresApi(VERSION_CODES.P)
    fun setSpotShadowColor(
        view: View,
        target: Int,
    ) {
        view.outlineSpotShadowColor = target
    }
}
