package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog unless one of its class is already shown there (the app's error dialogs,
 * AppDialogsKt). The tag is the class's simple
 * name, as showDialogFragment uses.
 */
fun DialogFragment.showOnce(manager: FragmentManager) {
    val tag = javaClass.simpleName
    if (manager.findFragmentByTag(tag) == null) {
        show(manager, tag)
    }
}
