/*
 * Wraps a lambda as a dialog click listener, calling it only when the positive button is clicked.
 */
package com.zalravia.core.collectionbottom

import com.zalravia.core.presentation.dialogs.TextDialogWithListener

class PositiveCallbackListener constructor(val onClickPositive: () -> Unit) : TextDialogWithListener.ClickListener {

    override fun onPositiveClick() {
        onClickPositive()
    }

}
