/*
 * Counts down a small allowance of free uses kept in the default shared preferences and shows a
 * dialog about what remains. onFreeUseRequested reads the counter, stores one less while it is
 * still positive, and then passes its own decremented count to openFreeUseDialog. The dialog
 * offers close and start-trial buttons, and onFreeUsedUp fires on dismissal only when that passed
 * count is exactly zero.
 */
package com.zalravia.mealplanner.dialogs

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.preference.PreferenceManager

import com.zalravia.mealplanner.R

import org.jetbrains.anko.sdk25.coroutines.onClick

const val FREE_USE_SHARED_PREF = "free use counter"
const val INITIAL_FREE_USES = 3

fun onFreeUseRequested(context: Context, onStartTrialClicked: () -> Unit, onFreeUsedUp: () -> Unit) {

    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    // A missing key counts as INITIAL_FREE_USES, so the first request on a fresh install stores 2.
    var freeUses = prefs.getInt(FREE_USE_SHARED_PREF, INITIAL_FREE_USES)

    // Example: stored 1 writes 0 and passes 0, so onFreeUsedUp fires; stored 0 writes nothing and
    // passes -1, so it does not.
    if (freeUses > 0) {
        prefs.edit().putInt(FREE_USE_SHARED_PREF, freeUses - 1).apply()
    }
    // Decremented even when nothing was left, so only the use that reaches zero triggers onFreeUsedUp
    freeUses--

    openFreeUseDialog(context, freeUses, onStartTrialClicked, onFreeUsedUp)

}

fun openFreeUseDialog(context: Context, freeUses: Int, onStartTrialClicked: () -> Unit, onFreeUsedUp: () -> Unit) {

    val dialog = Dialog(context).apply {
        setContentView(R.layout.dialog_free_use)
    }

    // A positive count is formatted into the first title, and zero or a negative count gets the
    // second title.
    val titleResId = if (freeUses > 0) {
        String.format(context.getString(R.string.fridge_finds_pop_up_title1), freeUses)
    } else {
        context.getString(R.string.fridge_finds_pop_up_title2)
    }
    dialog.findViewById<TextView>(R.id.freeUseTitle)!!.text = titleResId

    dialog.findViewById<ImageView>(R.id.closeButton)!!.onClick {
        dialog.dismiss()
    }

    dialog.findViewById<TextView>(R.id.startTrialButton)!!.onClick {
        dialog.dismiss()
        onStartTrialClicked()
    }

    // Both buttons call dismiss, so this check runs however the dialog closes.
    dialog.setOnDismissListener {
        if (freeUses == 0) {
            onFreeUsedUp()
        }
    }
    dialog.show()

}
