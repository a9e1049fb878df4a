/*
 * Shows an AlertDialog whose texts come from the fragment arguments while button and cancel events
 * go to a ClickListener kept in a plain field. create writes the texts, the cancelable flag and a
 * has-listener marker into the arguments, and sets the listener and links directly on the new
 * instance. onCreateDialog adds buttons only for non-empty texts and calls dismissIfAttached when
 * the marker says a listener or links were given but both fields are now null. The show listener
 * then sets fonts, title wrapping, right-aligned button text and clickable links in the message.
 */
package com.zalravia.core.presentation.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import unnamed.dismissIfAttached
import unnamed.setClickableLinks
import unnamed.setDialogWidth

/**
 * The listener and links are plain fields, not arguments. After the fragment is recreated they are
 * null, so a dialog that create gave either closes at once.
 */
class TextDialogWithListener : DialogFragment() {

    /**
     * Receives the three button clicks and cancel; while it is null, none of these events reaches
     * any callback.
     */
    private var listener: ClickListener? = null
    /**
     * Read only in onDialogShow and applied to the message view; filled through setLinks or
     * create.
     */
    private var links: List<Pair<String, View.OnClickListener>>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = arguments?.getString("KEY_TITLE", "") ?: ""
        // Without a fallback this is null only when there are no arguments, and setMessage then
        // gets null.
        val message = arguments?.getString("KEY_MESSAGE", "")
        val isCancellable = arguments?.getBoolean("KEY_CANCELABLE", true) ?: true

        // A null button text stored by create reads back as "", so that button is left out of the
        // dialog.
        val positiveBtnTxt = arguments?.getString("KEY_POSITIVE_BUTTON_TEXT", "") ?: ""
        val negativeBtnTxt = arguments?.getString("KEY_NEGATIVE_BUTTON_TEXT", "") ?: ""
        val neutralBtnTxt = arguments?.getString("KEY_NEUTRAL_BUTTON_TEXT", "") ?: ""

        val b = AlertDialog.Builder(requireContext(), R.style.AlertDialogText).apply {
            if (title.isNotEmpty()) setTitle(title)
            setMessage(message)
            if (positiveBtnTxt.isNotEmpty())
                setPositiveButton(positiveBtnTxt) { dialogInterface, which -> handlePositiveClick(this@TextDialogWithListener, dialogInterface, which) }
            if (negativeBtnTxt.isNotEmpty())
                setNegativeButton(negativeBtnTxt) { dialogInterface, which -> handleNegativeClick(this@TextDialogWithListener, dialogInterface, which) }
            if (neutralBtnTxt.isNotEmpty())
                setNeutralButton(neutralBtnTxt) { dialogInterface, which -> handleNeutralClick(this@TextDialogWithListener, dialogInterface, which) }
        }
        isCancelable = isCancellable
        // Dismisses only when create recorded a listener or links: a dialog made with neither
        // loses nothing on recreation and stays open. Example: created with a listener, then
        // restored, gives null fields and KEY_HAS_LISTENER true, so it is dismissed; missing
        // arguments give null, which fails the == true test.
        if (listener == null && links == null && arguments?.getBoolean("KEY_HAS_LISTENER") == true) dismissIfAttached()

        val alertDialog = b.create()
        alertDialog.setOnShowListener { dialogInterface -> onDialogShow(this@TextDialogWithListener, alertDialog, dialogInterface) }

        return alertDialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // The listener hears of the cancel before the base class handles it; this path runs for
        // back press or a touch outside, not for button clicks.
        listener?.onCancel()
        super.onCancel(dialog)
    }

    override fun onResume() {
        super.onResume()
        dialog.setDialogWidth()
    }

    /**
     * Must be called before the dialog is shown, because links are read only in the show listener.
     */
    fun setLinks(links: List<Pair<String, View.OnClickListener>>) {
        this.links = links
    }

    /**
     * Replaces any earlier listener; the click handlers read the field at click time, so a later
     * call still takes effect.
     */
    fun setListener(listener: ClickListener?) {
        this.listener = listener
    }

    /**
     * Every callback defaults to doing nothing.
     */
    interface ClickListener {
        fun onPositiveClick() {}
        fun onNegativeClick() {}
        fun onNeutralClick() {}
        fun onCancel() {}
    }

    companion object {

        /**
         * Looks up the listener when the button is pressed, not when the dialog was built.
         */
        private fun handlePositiveClick(_this: TextDialogWithListener, dialogInterface: DialogInterface, which: Int) {
            _this.listener?.onPositiveClick()
        }

        private fun handleNegativeClick(_this: TextDialogWithListener, dialogInterface: DialogInterface, which: Int) {
            _this.listener?.onNegativeClick()
        }

        private fun handleNeutralClick(_this: TextDialogWithListener, dialogInterface: DialogInterface, which: Int) {
            _this.listener?.onNeutralClick()
        }

        private fun onDialogShow(_this: TextDialogWithListener, alertDialog: AlertDialog, dialogInterface: DialogInterface) {
            _this.context?.let { ctx ->
                val title = alertDialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
                val message = alertDialog.findViewById<TextView>(android.R.id.message)
                val regular = ResourcesCompat.getFont(ctx, R.font.roboto)
                message?.typeface = regular
                title?.maxLines = 4
                title?.isSingleLine = false
                val p = ResourcesCompat.getFont(ctx, R.font.roboto_bold)
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
                    typeface = p
                    // Gravity.RIGHT is an absolute side, so the text sits at the right edge even
                    // in right-to-left layouts.
                    gravity = Gravity.RIGHT
                }
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    typeface = p
                    gravity = Gravity.RIGHT
                }
                alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.apply {
                    typeface = p
                    gravity = Gravity.RIGHT
                }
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
         * Texts, the cancelable flag and whether a listener or links were given go into the
         * arguments, while the listener and links are set only on this instance.
         */
        fun create(
            title: String = "",
            message: String = "",
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
            cancelable: Boolean = true,
            listener: ClickListener? = null,
            links: List<Pair<String, View.OnClickListener>>? = null
        ): TextDialogWithListener {
            val f = TextDialogWithListener()
            val b = Bundle()
            b.putString("KEY_TITLE", title)
            b.putString("KEY_MESSAGE", message)
            b.putBoolean("KEY_CANCELABLE", cancelable)
            b.putString("KEY_POSITIVE_BUTTON_TEXT", positiveButtonText)
            b.putString("KEY_NEGATIVE_BUTTON_TEXT", negativeButtonText)
            b.putString("KEY_NEUTRAL_BUTTON_TEXT", neutralButtonText)
            // True when either a listener or links are passed; onCreateDialog uses it to tell a
            // restored fragment that lost them from one that never had them.
            b.putBoolean("KEY_HAS_LISTENER", listener != null || links != null)
            f.arguments = b
            // The listener and links go into fields, not the Bundle, so they exist only on this
            // instance and are gone after recreation.
            f.setListener(listener)
            links?.let { f.setLinks(it) }
            return f
        }
    }
}
