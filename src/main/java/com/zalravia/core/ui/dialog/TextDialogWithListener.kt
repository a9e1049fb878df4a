/*
 * Wraps a Material alert dialog in a DialogFragment. create stores the texts and the cancelable
 * flag in arguments and attaches the listener and links as fields. onCreateDialog rebuilds the
 * dialog from those arguments, adding only buttons whose text is non-empty, and onDialogShow
 * styles the views once shown. Button taps go through private handlers to the DialogListener, and
 * a back or outside cancel reaches it through onCancel.
 */
package com.zalravia.core.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.content.res.ResourcesCompat
import unnamed.dismissIfAttached
import unnamed.setClickableLinks
import unnamed.setDialogWidth

/**
 * Shows a title, message and up to three buttons read from arguments and reports taps to a
 * DialogListener; build instances through create.
 */
class TextDialogWithListener : DialogFragment() {

    /**
     * Links and listener live only in fields, not in arguments, so a fragment the system recreates
     * has neither of them and closes at once if create gave it either.
     */
    private var links: List<Pair<String, View.OnClickListener>>? = null
    private var buttonListener: DialogListener? = null

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface DialogListener {
        fun onPositive() { }
        fun onNegative() { }
        fun onNeutral() { }
        fun onCancel() { }
    }

    fun setLinks(links: List<Pair<String, View.OnClickListener>>) {
        this.links = links
    }

    fun setListener(listener: DialogListener?) {
        this.buttonListener = listener
    }

    //region - Callbacks
    private fun onPositiveClick(di: DialogInterface, i: Int) {
        buttonListener?.onPositive()
    }

    private fun onNegativeClick(di: DialogInterface, i: Int) {
        buttonListener?.onNegative()
    }

    private fun onNeutralClick(di: DialogInterface, i: Int) {
        buttonListener?.onNeutral()
    }

    /**
     * Runs from the show listener, once the dialog's views exist, so these findViewById lookups
     * can reach the title, message and buttons; it returns early if the fragment has no context.
     */
    private fun onDialogShow(alertDialog: AlertDialog, di: DialogInterface) {
        val ctx = context ?: return
        val tvTitle = alertDialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
        val tvMessage = alertDialog.findViewById<TextView>(android.R.id.message)
        val font18 = ResourcesCompat.getFont(ctx, com.zalravia.core.ui.R.font.roboto)
        tvMessage?.typeface = font18
        // Lets a long title wrap onto up to four lines instead of being kept to one.
        tvTitle?.let {
            it.maxLines = 4
            it.isSingleLine = false
        }
        val font18Bold = ResourcesCompat.getFont(ctx, com.zalravia.core.ui.R.font.roboto_bold)
        // Each button lookup is null-safe because onCreateDialog adds a button only when its text
        // is non-empty.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
            typeface = font18Bold
            gravity = Gravity.RIGHT
        }
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
            typeface = font18Bold
            gravity = Gravity.RIGHT
        }
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.apply {
            typeface = font18Bold
            gravity = Gravity.RIGHT
        }
        // Links are applied only when create was given them and a message view exists.
        links?.let { l ->
            tvMessage?.let {tv ->
                tv.setClickableLinks(l)
            }
        }

    }
    //endregion

    //region - Dialog Callbacks
    override fun onCancel(dialog: DialogInterface) {
        // The listener hears about the cancel before the base class handles it.
        buttonListener?.onCancel()
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = arguments?.getString("KEY_TITLE", "") ?: ""
        val message = arguments?.getString("KEY_MESSAGE", "")
        val cancelable = arguments?.getBoolean("KEY_CANCELABLE", true) ?: true
        // Bundle.getString returns the default for a missing key or a stored null, so a null
        // button text from create becomes "" and that button is left out.
        val positiveButtonText = arguments?.getString("KEY_POSITIVE_BUTTON_TEXT", "") ?: ""
        val negativeButtonText = arguments?.getString("KEY_NEGATIVE_BUTTON_TEXT", "") ?: ""
        val neutralButtonText = arguments?.getString("KEY_NEUTRAL_BUTTON_TEXT", "") ?: ""
        val ctx = requireContext()

        val builder = MaterialAlertDialogBuilder(ctx, com.zalravia.core.ui.R.style.AlertDialogText)
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }
        // message is null only when arguments are missing, since create stores a non-null string
        // for it.
        builder.setMessage(message)

        if (positiveButtonText.isNotEmpty()) {
            builder.setPositiveButton(positiveButtonText) { di, i -> onPositiveClick(di, i) }
        }

        if (negativeButtonText.isNotEmpty()) {
            builder.setNegativeButton(negativeButtonText) { di, i -> onNegativeClick(di, i) }
        }
        if (neutralButtonText.isNotEmpty()) {
            builder.setNeutralButton(neutralButtonText) { di, i -> onNeutralClick(di, i) }
        }

        // Set on the fragment rather than the builder, because DialogFragment applies its own
        // cancelable flag to the dialog it shows.
        isCancelable = cancelable
        // Missing arguments give null rather than true, so a fragment built without create is not
        // dismissed here.
        if (buttonListener == null && links == null && arguments?.getBoolean("KEY_HAS_LISTENER") == true) dismissIfAttached()
        val dialog = builder.create()
        dialog.setOnShowListener { di ->
            onDialogShow(dialog, di)
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume of the fragment.
        dialog.setDialogWidth()
    }
    // endregion

    companion object {
        fun create(
            title: String = "",
            message: String = "",
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
            cancelable: Boolean = true,
            listener: DialogListener? = null,
            links: List<Pair<String, View.OnClickListener>>? = null
        ): TextDialogWithListener {
            val dialogFragment = TextDialogWithListener()
            dialogFragment.arguments = Bundle().apply {
                putString("KEY_TITLE", title)
                putString("KEY_MESSAGE", message)
                putBoolean("KEY_CANCELABLE", cancelable)
                putString("KEY_POSITIVE_BUTTON_TEXT", positiveButtonText)
                putString("KEY_NEGATIVE_BUTTON_TEXT", negativeButtonText)
                putString("KEY_NEUTRAL_BUTTON_TEXT", neutralButtonText)
                // Records whether a listener or links were passed, so onCreateDialog can compare
                // this with the fields to detect a recreated instance.
                putBoolean("KEY_HAS_LISTENER", listener != null || links != null)
            }
            // links stays null when none are given, which the check in onCreateDialog depends on.
            dialogFragment.setListener(listener)
            links?.let {
                dialogFragment.setLinks(it)
            }
            return dialogFragment
        }
    }
}
