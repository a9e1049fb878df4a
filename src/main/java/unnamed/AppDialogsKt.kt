/*
 * Builds the app's alert dialogs from string resources, mostly through
 * TextDialogWithListener.create, plus a plain progress Dialog and a helper that opens an email
 * app. The factory functions only build and return a dialog and don't show it. The show helpers
 * build a dialog and hand it to showOnce with a FragmentManager. Button presses reach callers
 * through a DialogListener, which permissionRequiredDialog turns into a single Boolean callback.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zalravia.core.ui.R
import com.zalravia.core.ui.dialog.TextDialogWithListener
import com.zalravia.core.ui.dialog.TextDialogWithListener.DialogListener

/** Dialog for confirming an email address. */
fun emailConfirmDialog(
    context: Context,
    dialogWithListener: DialogListener
): DialogFragment {
    // Passes the caller's listener so it receives both the positive and the neutral button
    // presses; the positive-only dialogs below pass no listener.
    return TextDialogWithListener.create(
        title = context.getString(R.string.singup_mail_for_you),
        message = context.getString(R.string.profile_confirmemail),
        positiveButtonText = context.getString(R.string.profile_confirmnow_text),
        neutralButtonText = context.getString(R.string.singup_resend_email),
        listener = dialogWithListener
    )
}

/** A dialog to show when a deeplink is opened, but some error occurred.*/
fun deeplinkErrorDialog(context: Context): DialogFragment {
    return TextDialogWithListener.create(
        title = context.getString(R.string.deeplink_alert_title),
        message = context.getString(R.string.deeplink_error_message),
        positiveButtonText = context.getString(R.string.general_ok_button_text)
    )
}

/** The app will show this dialog when some network error occurred.*/
fun networkErrorDialog(context: Context): DialogFragment {
    // Uses the same title, message and button as connectionErrorDialog, but showNetworkErrorDialog
    // builds its dialog from connectionErrorDialog.
    return TextDialogWithListener.create(
        title = context.getString(R.string.network_error_title),
        message = context.getString(R.string.network_error_message),
        positiveButtonText = context.getString(R.string.general_ok_button_text)
    )
}

/** Dialog telling the user that an email permission is required; [onClick] gets true to try again, false to cancel. */
fun permissionRequiredDialog(context: Context, onClick: (Boolean) -> Unit): DialogFragment {
    // Cancel sits in the neutral slot, so onNeutral carries the false answer and onPositive
    // carries true.
    return TextDialogWithListener.create(
        title = context.getString(R.string.general_oops),
        message = context.getString(R.string.fragment_email_permission_required),
        positiveButtonText = context.getString(R.string.try_again),
        neutralButtonText = context.getString(R.string.general_cancel_button_text),
        listener = object : DialogListener {
            override fun onPositive() {
                onClick(true)
            }

            override fun onNeutral() {
                onClick(false)
            }
        }
    )
}

/** Network error dialog shown by [showNetworkErrorDialog]. */
fun connectionErrorDialog(context: Context): DialogFragment {
    return TextDialogWithListener.create(
        title = context.getString(R.string.network_error_title),
        message = context.getString(R.string.network_error_message),
        positiveButtonText = context.getString(R.string.general_ok_button_text)
    )
}

/** A progress dialog that cannot be dismissed by the user. */
fun progressDialog(context: Context): Dialog {
    val dialog = Dialog(context)
    // Inflated with a null parent because the Dialog provides its own window to hold the view.
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null)
    dialog.setContentView(view)
    // Neither back nor an outside touch closes it, so the caller must call dismiss once the work
    // is done.
    dialog.setCancelable(false)
    // A color of 0 is fully transparent, so only the inflated layout is visible; if the dialog has
    // no window, this step is skipped.
    dialog.window?.setBackgroundDrawable(ColorDrawable(0))
    return dialog
}

/** Dialog telling the user that the shopping limit has been reached. */
fun shoppingLimitDialog(context: Context): DialogFragment {
    return TextDialogWithListener.create(
        title = context.getString(R.string.shopping_limit_reached_title),
        message = context.getString(R.string.shopping_limit_reached_msg),
        positiveButtonText = context.getString(R.string.general_ok_button_text)
    )
}


fun showDeeplinkErrorDialog(context: Context, fragmentManager: FragmentManager) {
    // Builds a new dialog on every call and passes it to showOnce.
    deeplinkErrorDialog(context).showOnce(fragmentManager)
}

fun showNetworkErrorDialog(context: Context, fragmentManager: FragmentManager) {
    connectionErrorDialog(context).showOnce(fragmentManager)
}

/**
 * Opens the launcher entry of an app in the email category and shows no chooser or fallback.
 */
fun openEmailApp(context: Context) {
    try {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        // A new task is required when the context is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (e: Exception) {
        // Any failure, for example no app handling the email category, is only printed and nothing
        // is shown to the user.
        e.printStackTrace()
    }
}
