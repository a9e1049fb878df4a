/*
 * Adapts a no-argument callback to the dialog click listener, running it on positive clicks.
 */
package com.zalravia.core.collectionbottom

import com.zalravia.core.presentation.dialogs.TextDialogWithListener

class DeleteFromListListener (val onClickPositive: () -> Unit) : TextDialogWithListener.ClickListener {

    override fun onPositiveClick() {
        onClickPositive()
    }

}
