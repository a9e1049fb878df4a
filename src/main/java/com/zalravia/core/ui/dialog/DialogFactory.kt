/*
 * Builds the app's stock dialogs as DialogFragments and returns them for the caller to show. The
 * login prompt's sign-up button opens the login screen. The delete confirmation's wording follows
 * the recipe count. The shopping feedback dialog first switches the app to the shopping list tab.
 */
package com.zalravia.core.ui.dialog

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R

class DialogFactory(private val navigationController: NavigationController) {

    fun showLoginDialog(context: Context): DialogFragment {
        // Only onPositive is overridden, so the other DialogListener methods keep their empty
        // defaults and the second button or a cancel just closes the dialog.
        return TextDialogWithListener.create(
            title = context.getString(R.string.shopping_login_title),
            message = context.getString(R.string.favspaceinfo_singleinfo),
            positiveButtonText = context.getString(R.string.shopping_sign_up),
            negativeButtonText = context.getString(R.string.shopping_completionview_bottombuttontext),
            listener = object : TextDialogWithListener.DialogListener {
                override fun onPositive() {
                    navigationController.openLogin()
                }
            })
    }

    fun showDeleteRecipesDialog(context: Context,
                                recipesCount: Int,
                                onCLickListener: TextDialogWithListener.DialogListener
    ): DialogFragment {
        // Any count above one picks the plural title: 2 gives the plural text, while 1, 0 or a
        // negative count gives the singular one.
        val textId =
            if (recipesCount > 1) R.string.favorites_deleterecipeplural_title
            else R.string.favorites_deleterecipesingular_title

        return TextDialogWithListener.create(
            message = context.getString(textId),
            positiveButtonText = context.getString(R.string.favorites_delete_button),
            negativeButtonText = context.getString(R.string.general_cancel_button_text),
            listener = onCLickListener
        )
    }

    fun showShoppingFeedbackDialog(context: Context, quantity: Int): FeedbackDialog {
        // The tab switch happens as soon as this method runs, before the caller shows the returned
        // dialog.
        navigationController.navigateToTab(NavigationController.Tab.SHOPPING_LIST)
        val messageText = context.resources.getQuantityText(
            R.plurals.shopping_popup_added_recipe,
            quantity,
        )
        return FeedbackDialog.create(
            iconRes = R.drawable.ic_shopping_basket_black_48dp,
            title = messageText.toString(),
            ""
        )
    }

}
