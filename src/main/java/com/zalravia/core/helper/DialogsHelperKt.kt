/*
 * Factory functions build the app's confirmation, success and error dialogs from string resources,
 * mostly through TextDialog.create with named arguments. Where a caller supplies a no-argument
 * callback, it runs on the positive button. The email-change confirmation instead opens the
 * device's email app itself. The show helpers create a new dialog on every call and hand it to
 * showDialogFragment with the given FragmentManager.
 */
package com.zalravia.core.helper

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zalravia.core.R
import com.zalravia.core.RichContentDialogFragment
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.presentation.dialogs.TextDialog

/**
 * Only a title, a message and an OK label are passed, so no positive-click action is attached.
 */
fun shoppingLimitReachedDialog(context: Context): DialogFragment {
    return TextDialog.create(
        context.getString(R.string.shopping_limit_reached_title),
        context.getString(R.string.shopping_limit_reached_msg),
        context.getString(R.string.general_ok_button_text)
    )
}

/**
 * The animation is sized at 304 by 228 dp, converted to pixels. A positive click opens the email
 * app through the dialog's host activity and does nothing if the dialog is no longer attached. The
 * light style is set on the fragment right after it is created.
 */
fun getEmailChangeConfirmInstance(context: Context): RichContentDialogFragment {
    return RichContentDialogFragment.create(
        title = context.getString(R.string.singup_mail_for_you),
        message = context.getString(R.string.profile_edit_email_confirm_msg),
        positiveButtonText = context.getString(R.string.profile_confirmnow_text),
        negativeButtonText = context.getString(R.string.shopping_completionview_bottombuttontext),
        animationName = "UI_Animation_Mail_02.json",
        animationWidth = 304.dpToPx(),
        animationHeight = 228.dpToPx(),
        onClickPositive = { dialog -> dialog.activity?.let { launchEmailApp(it) } }
    ).also { dialog -> dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialog_Light) }
}

fun getLogoutConfirmInstance(context: Context, onClickPositive: () -> Unit): DialogFragment {
    return TextDialog.create(
        message = context.getString(R.string.profile_logout_dialog_msg),
        title = context.getString(R.string.profile_logout_dialog_title),
        positiveButtonText = context.getString(R.string.info_logout),
        negativeButtonText = context.getString(R.string.general_cancel_button_text),
        onClickPositive = @JvmSerializableLambda { onClickPositive() }
    )
}

/**
 * No title argument is given, so the dialog shows only the message and the two buttons.
 */
fun getEmailAlreadyUsedInstance(context: Context, onClickPositive: () -> Unit): DialogFragment {
    return TextDialog.create(
        message = context.getString(R.string.singup_account_exists),
        positiveButtonText = context.getString(R.string.singup_login_answer_login),
        negativeButtonText = context.getString(R.string.singup_login_answer_close),
        onClickPositive = @JvmSerializableLambda { onClickPositive() }
    )
}

/**
 * This is a single-button success notice with no title. The caller's callback runs when the user
 * confirms.
 */
fun getProfileDataChangedInstance(context: Context, onClickPositive: () -> Unit): DialogFragment {
    return TextDialog.create(
        positiveButtonText = context.getString(R.string.singup_ok),
        message = context.getString(R.string.profile_changename_success),
        onClickPositive = @JvmSerializableLambda { onClickPositive() }
    )
}

fun networkErrorDialog(context: Context): DialogFragment {
    return TextDialog.create(
        title = context.getString(R.string.network_error_title),
        positiveButtonText = context.getString(R.string.general_ok_button_text),
        message = context.getString(R.string.network_error_message)
    )
}

/**
 * Each call builds a fresh network error dialog rather than reusing one.
 */
fun showNetworkErrorDialog(context: Context, fragmentManager: FragmentManager) {
    networkErrorDialog(context).showDialogFragment(fragmentManager)
}

// Opens the device's default email app.
private fun launchEmailApp(context: Context) {
    // ACTION_MAIN with CATEGORY_APP_EMAIL opens the email app's main screen rather than a compose
    // screen. NEW_TASK lets the start succeed from a non-activity context. Any failure, including
    // a missing email app, is printed and ignored.
    try {
        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_APP_EMAIL)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun deeplinkErrorDialog(context: Context): DialogFragment {
    return TextDialog.create(
        title = context.getString(R.string.deeplink_alert_title),
        positiveButtonText = context.getString(R.string.general_ok_button_text),
        message = context.getString(R.string.deeplink_error_message)
    )
}

fun showDeeplinkErrorDialog(context: Context, fragmentManager: FragmentManager) {
    deeplinkErrorDialog(context).showDialogFragment(fragmentManager)
}

/**
 * Unlike its neighbours, this return type is inferred from TextDialog.create rather than
 * declared as DialogFragment.
 */
fun getLoginRequiredForShoppingListInviteInstance(context: Context, navigationController: NavigationController) =
    TextDialog.create(
        title = context.getString(R.string.shopping_login_title),
        message = context.getString(R.string.shopping_login_msg),
        positiveButtonText = context.getString(R.string.shopping_sign_up),
        negativeButtonText = context.getString(R.string.shopping_completionview_bottombuttontext),
        onClickPositive = @JvmSerializableLambda { navigationController.openLogin() }
    )

/**
 * Same pattern as the name-change notice: no title, one OK button, and the caller's callback on
 * confirm.
 */
fun getPasswordChangedInstance(context: Context, onClickPositive: () -> Unit): DialogFragment {
    return TextDialog.create(
        positiveButtonText = context.getString(R.string.singup_ok),
        message = context.getString(R.string.profile_changepassword_success),
        onClickPositive = @JvmSerializableLambda { onClickPositive() }
    )
}

fun getDeleteAccountConfirmInstance(
    context: Context,
    email: String,
    onClickPositive: () -> Unit
): DialogFragment {
    // The message resource is a format pattern that receives the email through String.format with
    // the default locale. For example, a pattern "Delete %s?" with email "x" gives "Delete x?". A
    // pattern whose placeholders don't match the single argument throws while the dialog is being
    // built.
    return TextDialog.create(
        title = context.getString(R.string.profile_delete_account_title),
        positiveButtonText = context.getString(R.string.profile_delete_account_button),
        negativeButtonText = context.getString(R.string.general_cancel_button_text),
        message = String.format(
            context.getString(R.string.profile_delete_account_message),
            email
        ),
        onClickPositive = @JvmSerializableLambda { onClickPositive() }
    )
}
