// Stands in for Anko's dialog helpers (org.jetbrains.anko:anko-commons), which Maven Central does
// not serve. Written for this project from the app's calls: an alert built with a title, a custom
// view holding an edit field, and yes and cancel buttons, shown as an android.app.AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.EditText
import android.widget.FrameLayout

fun Context.alert(init: AlertBuilder.() -> Unit): AlertBuilder = AlertBuilder(this).apply(init)

class AlertBuilder(val ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    var title: CharSequence? = null
        set(value) {
            field = value
            builder.setTitle(value)
        }

    /** Builds the dialog's own view with the view helpers below. */
    fun customView(dsl: ViewManager.() -> Unit) {
        val container = FrameLayout(ctx)
        container.dsl()
        builder.setView(container)
    }

    fun positiveButton(textResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(textResource) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(textResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(textResource) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}

fun AlertBuilder.yesButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(android.R.string.yes, handler)

fun AlertBuilder.cancelButton(handler: (dialog: DialogInterface) -> Unit) =
    negativeButton(android.R.string.cancel, handler)

/** Adds an EditText to this view group, full width. */
fun ViewManager.editText(init: EditText.() -> Unit): EditText {
    val parent = this as? ViewGroup
        ?: throw IllegalArgumentException("editText needs a ViewGroup to add the view to")
    val view = EditText(parent.context).apply(init)
    parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    return view
}
