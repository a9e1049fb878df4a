package unnamed

import android.view.View
import android.view.autofill.AutofillManager

/**
 * Object responsible for calling `notifyViewVisibilityChanged` on
 * autofill manager.
 */
object AutofillNotifier {

    /**
     * Notifies [autofillManager] that the virtual child [semanticsId] of [view]
     * becomes [isVisible].
     *
     * @param view View whose virtual child becomes visible/invisible
     * @param semanticsId Semantics id of the node that becomes visible/invisible
     * @param isVisible true if the view becomes visible otherwise false
     */
    fun notifyVisibility(
        view: View,
        autofillManager: AutofillManager,
        semanticsId: Int,
        isVisible: Boolean
    ) {
        // This overload with a virtual child id needs API level 27 or higher; semanticsId must
        // match the id reported for that virtual node.
        autofillManager.notifyViewVisibilityChanged(
            view,
            semanticsId,
            isVisible
        )
    }
}
