package com.zalravia.favorite

import com.zalravia.core.presentation.dialogs.TextDialogWithListener
import unnamed.Callback0
import unnamed.UnitValue

/**
 * Forwards the dialog's positive click to the callback.
 */
class DeleteRecipeListener(private val callback: Callback0<UnitValue>): TextDialogWithListener.ClickListener {
    override fun onPositiveClick() {
        callback()
    }
}
