/*
 * Shows an alert dialog whose title, message, up to three buttons and their callbacks pass through
 * newInstance into the fragment's arguments, so onCreateDialog rebuilds them from the bundle,
 * including after recreation. Buttons with null or empty text are left out. Fonts and title
 * wrapping are set in a show listener, once the dialog's views exist. A button click sets
 * dismissedByButton, which onPause reads to decide whether to call dismissWithoutButton, and
 * onResume reapplies the dialog size.
 */
package com.zalravia.core.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import com.zalravia.core.extension.applyDialogSize
import com.zalravia.core.extension.dismissWithoutButton
import java.io.Serializable
import unnamed.AlertBuilder
import unnamed.FontLoader
import unnamed.TextListHelper

class TextDialog : DialogFragment() {

    /**
     * Held only in the instance and not written to the bundle, so it starts false after
     * recreation.
     */
    private var dismissedByButton = false
    private var buttons: List<Pair<String, View.OnClickListener>>? = null

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_CANCELABLE = "KEY_CANCELABLE"
        private const val KEY_POSITIVE_BUTTON_TEXT = "KEY_POSITIVE_BUTTON_TEXT"
        private const val KEY_NEGATIVE_BUTTON_TEXT = "KEY_NEGATIVE_BUTTON_TEXT"
        private const val KEY_NEUTRAL_BUTTON_TEXT = "KEY_NEUTRAL_BUTTON_TEXT"
        private const val KEY_POSITIVE_FUNCTION = "KEY_POSITIVE_FUNCTION"
        private const val KEY_NEGATIVE_FUNCTION = "KEY_NEGATIVE_FUNCTION"
        private const val KEY_NEUTRAL_FUNCTION = "KEY_NEUTRAL_FUNCTION"

        fun newInstance(
            title: String = "",
            message: String = "",
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
            cancelable: Boolean = true,
            onClickPositive: ((DialogFragment) -> Unit)? = null,
            onClickNegative: ((DialogFragment) -> Unit)? = null,
            onClickNeutral: ((DialogFragment) -> Unit)? = null,
        ): TextDialog {
            val textDialog = TextDialog()
            val bundle = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
                putBoolean(KEY_CANCELABLE, cancelable)
                putString(KEY_POSITIVE_BUTTON_TEXT, positiveButtonText)
                putString(KEY_NEGATIVE_BUTTON_TEXT, negativeButtonText)
                putString(KEY_NEUTRAL_BUTTON_TEXT, neutralButtonText)
                // A callback that isn't Serializable is cast to null here, so its button still
                // shows but runs no callback when clicked.
                putSerializable(KEY_POSITIVE_FUNCTION, onClickPositive as? Serializable)
                putSerializable(KEY_NEGATIVE_FUNCTION, onClickNegative as? Serializable)
                putSerializable(KEY_NEUTRAL_FUNCTION, onClickNeutral as? Serializable)
            }

            textDialog.arguments = bundle

            return textDialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = arguments?.getString(KEY_TITLE) ?: ""
        val message = arguments?.getString(KEY_MESSAGE, "")
        val cancelable = arguments?.getBoolean(KEY_CANCELABLE, true) ?: true
        // Missing text becomes "", which the isNotEmpty checks below treat as no button; for
        // example, passing only positiveButtonText = "OK" gives a single button.
        val positiveButtonText = arguments?.getString(KEY_POSITIVE_BUTTON_TEXT) ?: ""
        val negativeButtonText = arguments?.getString(KEY_NEGATIVE_BUTTON_TEXT) ?: ""
        val neutralButtonText = arguments?.getString(KEY_NEUTRAL_BUTTON_TEXT) ?: ""

        // Unchecked cast back to the function type; anything else stored under the key reads as
        // null.
        val positiveFunction =
            arguments?.getSerializable(KEY_POSITIVE_FUNCTION) as? ((DialogFragment) -> Unit)
        val negativeFunction =
            arguments?.getSerializable(KEY_NEGATIVE_FUNCTION) as? ((DialogFragment) -> Unit)
        val neutralFunction =
            arguments?.getSerializable(KEY_NEUTRAL_FUNCTION) as? ((DialogFragment) -> Unit)

        val dialog = AlertBuilder(requireContext(), R.style.AlertDialogText).apply {
            if (title.isNotEmpty()) {
                setTitle(title)
            }
            setMessage(message)
            if (positiveButtonText.isNotEmpty()) {
                setPositiveButton(positiveButtonText) { _, _ ->
                    positiveFunction?.invoke(this@TextDialog)
                    // Marks the close as button-driven so that onPause skips dismissWithoutButton.
                    dismissedByButton = true
                }
            }
            if (negativeButtonText.isNotEmpty()) {
                setNegativeButton(negativeButtonText) { _, _ ->
                    negativeFunction?.invoke(this@TextDialog)
                    dismissedByButton = true
                }
            }
            if (neutralButtonText.isNotEmpty()) {
                setNeutralButton(neutralButtonText) { _, _ ->
                    neutralFunction?.invoke(this@TextDialog)
                    dismissedByButton = true
                }
            }
        }.create()

        // Set on the fragment, which controls whether a back press or an outside touch can cancel
        // the dialog.
        setCancelable(cancelable)
        // Runs once the dialog is shown, when the title, message and buttons can be looked up; a
        // detached fragment has no context and skips the styling.
        dialog.setOnShowListener {
            val context = context
            if (context != null) {
                val titleView = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
                val messageView = dialog.findViewById<TextView?>(android.R.id.message)
                val robotoFont = FontLoader.load(context, R.font.roboto)
                messageView?.typeface = robotoFont
                titleView?.maxLines = 4
                // Lets a long title wrap instead of staying on a single line.
                titleView?.isSingleLine = false
                val boldRobotoFont = FontLoader.load(context, R.font.roboto_bold)
                // getButton returns null for a button that wasn't added, hence the safe calls.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.typeface = boldRobotoFont
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.typeface = boldRobotoFont
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.typeface = boldRobotoFont

                // Item rows go into the message view only when buttons is set and that view
                // exists.
                if (buttons != null && messageView != null) {
                    TextListHelper.setItems(messageView, buttons!!)
                }
            }
        }

        return dialog
    }

    override fun onPause() {
        super.onPause()
        // Any pause without an earlier button click, such as the app going to the background,
        // routes to dismissWithoutButton; the flag is never reset, so after one click every later
        // pause skips it.
        if (!dismissedByButton) {
            dismissWithoutButton()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume after super, so the size is reapplied each time the dialog comes
        // back to the foreground.
        applyDialogSize(dialog)
    }
}
