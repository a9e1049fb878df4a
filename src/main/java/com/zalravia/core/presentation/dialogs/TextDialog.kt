/*
 * Shows an AlertDialog built from texts and click callbacks that create stores in the fragment
 * arguments. onCreateDialog reads them back, adds a button only for each non-empty text, and
 * defers font and title styling to a show listener that runs once the views exist. Each button
 * handler runs its callback and then sets dismissedByButton, which onPause checks: if the fragment
 * pauses with no button pressed, it calls dismissIfAttached.
 */
package com.zalravia.core.presentation.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import unnamed.dismissIfAttached
import unnamed.setClickableLinks
import unnamed.setDialogWidth
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class TextDialog : DialogFragment() {

    /**
     * Set by any of the three button handlers; while it is still false, onPause dismisses the
     * dialog, so leaving the screen without choosing closes it.
     */
    private var dismissedByButton = false
    private var links: List<Pair<String, View.OnClickListener>>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Bundle.getString with a default returns "" both for a missing key and for a key stored
        // as null, so the elvis only matters when there are no arguments at all.
        val title = arguments?.getString("KEY_TITLE", "") ?: ""
        val message = arguments?.getString("KEY_MESSAGE", "")
        val isCancellable = arguments?.getBoolean("KEY_CANCELABLE", true) ?: true

        // create stores null for an omitted button text, which reads back here as "", so the
        // builder below adds no such button; for example, create(positiveButtonText = "OK") gives
        // a single positive button.
        var positiveBtnTxt = arguments?.getString("KEY_POSITIVE_BUTTON_TEXT", "") ?: ""
        var negativeBtnTxt = arguments?.getString("KEY_NEGATIVE_BUTTON_TEXT", "") ?: ""
        var neutralBtnTxt = arguments?.getString("KEY_NEUTRAL_BUTTON_TEXT", "") ?: ""

        // A callback comes back only if it was stored as Serializable and still casts to the
        // function type; otherwise the safe cast yields null and that button runs no callback.
        val posF = arguments?.getSerializable("KEY_POSITIVE_FUNCTION") as? ((DialogFragment) -> Unit)?
        val negF = arguments?.getSerializable("KEY_NEGATIVE_FUNCTION") as? ((DialogFragment) -> Unit)?
        val neuF = arguments?.getSerializable("KEY_NEUTRAL_FUNCTION") as? ((DialogFragment) -> Unit)?

        val b = AlertDialog.Builder(requireContext(), R.style.AlertDialogText).apply {
            if (title.isNotEmpty()) setTitle(title)
            setMessage(message)
            if (positiveBtnTxt.isNotEmpty())
                setPositiveButton(positiveBtnTxt) { dialogInterface, which -> handlePositiveClick(posF, this@TextDialog, dialogInterface, which) }
            if (negativeBtnTxt.isNotEmpty())
                setNegativeButton(negativeBtnTxt) { dialogInterface, which -> handleNegativeClick(negF, this@TextDialog, dialogInterface, which) }
            if (neutralBtnTxt.isNotEmpty())
                setNeutralButton(neutralBtnTxt) { dialogInterface, which -> handleNeutralClick(neuF, this@TextDialog, dialogInterface, which) }
        }
        // Set on the fragment rather than the builder, so DialogFragment applies it to the dialog
        // it shows, covering back press and touches outside.
        isCancelable = isCancellable
        val alertDialog = b.create()
        // The title, message and button views can only be looked up once the dialog is shown, so
        // styling waits for this listener.
        alertDialog.setOnShowListener { dialogInterface -> onDialogShow(this@TextDialog, alertDialog, dialogInterface) }

        return alertDialog
    }

    override fun onPause() {
        super.onPause()
        if (dismissedByButton.not()) dismissIfAttached()
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        dialog.setDialogWidth()
    }

    companion object {

        /**
         * Runs the caller's callback with this fragment first, then marks the dialog as closed by
         * a button so onPause skips its own dismiss.
         */
        private fun handlePositiveClick(posF: ((DialogFragment) -> Unit)?, _this: TextDialog, dialogInterface: DialogInterface, which: Int) {
            posF?.invoke(_this)
            _this.dismissedByButton = true
        }

        /**
         * Same steps as the positive handler; the parameter is named posF here too but receives
         * the negative callback.
         */
        private fun handleNegativeClick(posF: ((DialogFragment) -> Unit)?, _this: TextDialog, dialogInterface: DialogInterface, which: Int) {
            posF?.invoke(_this)
            _this.dismissedByButton = true
        }

        private fun handleNeutralClick(posF: ((DialogFragment) -> Unit)?, _this: TextDialog, dialogInterface: DialogInterface, which: Int) {
            posF?.invoke(_this)
            _this.dismissedByButton = true
        }

        private fun onDialogShow(_this: TextDialog, alertDialog: AlertDialog, dialogInterface: DialogInterface) {
            // Styling is skipped when the fragment has no context, that is, when it is no longer
            // attached.
            _this.context?.let { ctx ->
                val title =
                    alertDialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
                val message = alertDialog.findViewById<TextView>(android.R.id.message)
                val regular = ResourcesCompat.getFont(ctx, R.font.roboto)
                message?.typeface = regular
                // Lets a long title wrap over up to four lines instead of being cut to one.
                title?.maxLines = 4
                title?.isSingleLine = false
                val p = ResourcesCompat.getFont(ctx, R.font.roboto_bold)
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.typeface = p
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.typeface = p
                alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.typeface = p
                // links
                val l = _this.links
                // Links are applied only when the message view was found and links were set on
                // this instance.
                if (l != null && message != null) {
                    message.setClickableLinks(l)
                }
            }
        }

        /**
         * Packs every option into a Bundle so it survives fragment recreation; a callback that
         * does not cast to Serializable is stored as null, and its button then runs nothing.
         */
        fun create(
            title: String = "",
            message: String = "",
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
            cancelable: Boolean = true,
            onClickPositive: ((DialogFragment) -> Unit)? = null,
            onClickNegative: ((DialogFragment) -> Unit)? = null,
            onClickNeutral: ((DialogFragment) -> Unit)? = null
        ): TextDialog {
            val f = TextDialog()
            val b = Bundle()
            b.putString("KEY_TITLE", title)
            b.putString("KEY_MESSAGE", message)
            b.putBoolean("KEY_CANCELABLE", cancelable)
            b.putString("KEY_POSITIVE_BUTTON_TEXT", positiveButtonText)
            b.putString("KEY_NEGATIVE_BUTTON_TEXT", negativeButtonText)
            b.putString("KEY_NEUTRAL_BUTTON_TEXT", neutralButtonText)
            b.putSerializable("KEY_POSITIVE_FUNCTION", onClickPositive as? Serializable)
            b.putSerializable("KEY_NEGATIVE_FUNCTION", onClickNegative as? Serializable)
            b.putSerializable("KEY_NEUTRAL_FUNCTION", onClickNeutral as? Serializable)
            f.arguments = b
            return f
        }
    }
}
