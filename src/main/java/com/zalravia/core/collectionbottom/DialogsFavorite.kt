/*
 * Builds the dialog fragments used around favorites and collections, reading every string from the
 * given Context. Callers pass lambdas, which are either wrapped in the small listener classes of
 * this package or handed straight to RichContentDialogFragment, so the dialog runs them from the
 * matching button. The NavigationController is used only by the login prompt. Nothing is kept
 * between calls: each method returns a new fragment and does not show it.
 */
package com.zalravia.core.collectionbottom

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import com.zalravia.core.RichContentDialogFragment
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.core.presentation.dialogs.TextDialogWithListener

class DialogsFavorite (private val navigationController: NavigationController) {

    /**
     * Informational dialog with a title, a body and an OK button; no listener is passed, so
     * pressing OK runs no caller code.
     */
    fun collectionLimitDialog(context: Context): DialogFragment {
        return TextDialogWithListener.create(
            context.getString(R.string.collectiong_limit_reached_msg_title),
            context.getString(R.string.collectiong_limit_reached_msg_body),
            context.getString(R.string.general_ok_button_text)
        )
    }

    /**
     * Yes runs onClickPositive; cancel uses the listener's default onNegativeClick, because
     * PositiveCallbackListener overrides only the positive click.
     */
    fun deleteDialog(context: Context, onClickPositive: () -> Unit): DialogFragment {
        return TextDialogWithListener.create(
                message = context.getString(R.string.collection_delete_dialog_text),
                positiveButtonText = context.getString(R.string.general_yes_button_text),
                negativeButtonText = context.getString(R.string.general_cancel_button_text),
                listener = PositiveCallbackListener(onClickPositive)
        )
    }

    /**
     * Both buttons reach caller code: the first option runs onClickPositive and the second runs
     * onClickNegative.
     */
    fun tinderActionDialog(context: Context, onClickPositive: () -> Unit, onClickNegative: () -> Unit): DialogFragment {
        return TextDialogWithListener.create(
                message = context.getString(R.string.recipe_tinder_action_sheet_title),
                positiveButtonText = context.getString(R.string.recipe_tinder_action_sheet_option1),
                negativeButtonText = context.getString(R.string.recipe_tinder_action_sheet_option2),
                listener = TinderActionListener(onClickPositive, onClickNegative)
        )
    }

    fun deleteFromListDialog(context: Context, recipesCount: Int, onClickPositive: () -> Unit): DialogFragment {
        // Plural text only when recipesCount is above one; for example, 2 gives the plural title,
        // while 1, 0 or a negative count gives the singular one.
        val contentText = if (recipesCount > 1) context.getString(R.string.favorites_deleterecipefromlistplural_title) else context.getString(R.string.favorites_deleterecipefromlist_title)
        return TextDialogWithListener.create(
                message = contentText,
                positiveButtonText = context.getString(R.string.favorites_deletefromlist_button_short),
                negativeButtonText = context.getString(R.string.general_cancel_button_text),
                listener = DeleteFromListListener(onClickPositive)
        )
    }


    /**
     * Adds an illustration above the text; of the buttons, only the positive one gets an action
     * here.
     */
    fun loginRequiredDialog(context: Context): DialogFragment {
        return RichContentDialogFragment.create(
            context.getString(R.string.notes_alerttitle),
            context.getString(R.string.collections_login_required),
            context.getString(R.string.shopping_sign_up),
            context.getString(R.string.shopping_completionview_bottombuttontext),
            imageResource = R.drawable.ic_illustration_signup,
            // The sign-up button leads to the login screen
            onClickPositive = { navigationController.openLogin() }
        )
    }

    /**
     * Confirmation shown after an item is added, with a check icon, the added text and an empty
     * string as the last argument.
     */
    fun addedFeedbackDialog(context: Context): FeedbackDialog {
        return FeedbackDialog.create(
            R.drawable.ic_check_black_48dp,
            context.getString(R.string.favorite_hoverview_added_text),
            "")
    }

}
