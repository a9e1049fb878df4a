/*
 * Builds the dialogs used by the favorites screens: an added-feedback dialog, a collection-limit
 * notice, a login-required prompt, and two delete confirmations. Each one gets its texts from
 * string resources read through the Context passed in. The delete dialogs wrap the caller's lambda
 * in a listener, so the action runs only on the positive click. Only the login dialog uses the
 * navigation controller.
 */
package com.zalravia.favorite

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.zalravia.core.RichContentDialogFragment
import com.zalravia.core.presentation.dialogs.FeedbackDialog
import com.zalravia.core.presentation.dialogs.TextDialogWithListener
import unnamed.NavigationController

/**
 * The controller is kept only for the sign-up action of the login-required dialog.
 */
class DialogsFavorite(
    private val navigationController: NavigationController
) {

    fun makeAddedFeedbackDialog(
        context: Context
    ): FeedbackDialog {
        return FeedbackDialog.newInstance(
            R.drawable.ic_check_black_48dp,
            context.getString(R.string.favorite_hoverview_added_text),
            ""
        )
    }

    /**
     * This dialog is built with no listener, so it only shows the message with a single OK button.
     */
    fun makeCollectionLimitDialog(
        context: Context
    ): DialogFragment {
        return TextDialogWithListener.newInstance(
            context.getString(R.string.collectiong_limit_reached_msg_title),
            context.getString(R.string.collectiong_limit_reached_msg_body),
            context.getString(R.string.general_ok_button_text)
        )
    }

    /**
     * The positive action opens sign-up through the navigation controller. The other buttons get
     * text only.
     */
    fun makeLoginRequiredDialog(context: Context): DialogFragment {
        return RichContentDialogFragment.newInstance(
            context.getString(R.string.notes_alerttitle),
            context.getString(R.string.collections_login_required),
            context.getString(R.string.shopping_sign_up),
            context.getString(R.string.shopping_completionview_bottombuttontext),
            icon = R.drawable.ic_illustration_signup,
            onPositive = {
                navigationController.openSignUp()
            }
        )
    }

    fun makeDeleteRecipeDialog(context: Context, numSelectedCollections: Int, onClickPositive: () -> Unit): DialogFragment {
        // The plural title is chosen only for more than one collection. For example, 2 picks the
        // plural string, while 1 or 0 picks the singular one.
        val text = context.getString(when {
            numSelectedCollections > 1 -> R.string.favorites_deleterecipefromlistplural_title
            else -> R.string.favorites_deleterecipefromlist_title
        })

        return TextDialogWithListener.newInstance(
            body = text,
            listener = DeleteRecipeListener(onClickPositive),
            positiveText = context.getString(R.string.favorites_deletefromlist_button_short),
            negativeText = context.getString(R.string.general_cancel_button_text)
        )
    }

    fun makeDeleteCollectionDialog(context: Context, onClickPositive: () -> Unit): DialogFragment {
        // The text and both button labels come from the core module's resources, not from this
        // module's R.
        val text = context.getString(com.zalravia.core.R.string.collection_delete_dialog_text)

        return TextDialogWithListener.newInstance(
            body = text,
            listener = DeleteCollectionListener(onClickPositive),
            positiveText = context.getString(com.zalravia.core.R.string.general_yes_button_text),
            negativeText = context.getString(com.zalravia.core.R.string.general_cancel_button_text)
        )
    }
}
