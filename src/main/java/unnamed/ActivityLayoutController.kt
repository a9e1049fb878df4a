/*
 * Declares how activities are registered and unregistered, and a callback that receives an
 * activity's new SplitLayoutInfo.
 */
package unnamed

import android.app.Activity

interface ActivityLayoutController {
    fun registerActivity(activity: Activity)

    fun unregisterActivity(activity: Activity)

    fun setLayoutCallback(extensionCallback: LayoutCallback)

    fun interface LayoutCallback {
        fun onLayoutChanged(activity: Activity, newLayout: SplitLayoutInfo)
    }
}
