/*
 * Routes both dialog buttons to caller lambdas: the positive button runs onClickPositive and the
 * negative button runs onClickNegative.
 */
package com.zalravia.core.collectionbottom

import com.zalravia.core.presentation.dialogs.TextDialogWithListener

class TinderActionListener (val onClickPositive: () -> Unit, val onClickNegative: () -> Unit): TextDialogWithListener.ClickListener {

    override fun onPositiveClick() {
        onClickPositive()
    }

    override fun onNegativeClick() {
        onClickNegative()
    }
}
