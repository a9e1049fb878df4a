package com.zalravia.core.misc

import android.app.Dialog
import android.view.ViewGroup

/**
 * Lays the dialog's window over the whole screen (core/RichContentDialogFragment calls it on each
 * resume). No dialog or window: nothing done.
 */
fun setDialogFullscreen(dialog: Dialog?) {
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
