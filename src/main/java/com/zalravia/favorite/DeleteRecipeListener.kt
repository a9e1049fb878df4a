/*
 * Forwards the dialog's positive click to the supplied callback.
 */
package com.zalravia.favorite

import com.zalravia.core.presentation.dialogs.TextDialogWithListener

class DeleteRecipeListener(private val callback: () -> Unit): TextDialogWithListener.ClickListener {
    override fun onPositiveClick() {
        callback()
    }
}
