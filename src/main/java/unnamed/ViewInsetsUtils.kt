package unnamed

import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat

/** AndroidX's ViewCompat under the name the fragments call it by (`ViewCompatUtils.setOnApplyWindowInsetsListener`). */
typealias ViewCompatUtils = ViewCompat

/** Runs an action once, just before the view's next draw (AndroidX OneShotPreDrawListener), as the fragments ask it. */
object ViewTreeObserverUtils {
    @JvmStatic
    fun addOneShotPreDrawListener(view: View, action: Runnable): OneShotPreDrawListener = OneShotPreDrawListener.add(view, action)

    @JvmStatic
    fun runOnPreDraw(view: View, action: Runnable): OneShotPreDrawListener = OneShotPreDrawListener.add(view, action)
}
