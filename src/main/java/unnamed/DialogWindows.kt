package unnamed

import android.app.Dialog
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Lets a dialog with a text field span the screen's width and open with the keyboard shown, the
 * window resizing above it. A dialog not shown yet (null) is left as it is.
 */
fun configureDialogWindow(dialog: Dialog?) {
    dialog?.window?.apply {
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
