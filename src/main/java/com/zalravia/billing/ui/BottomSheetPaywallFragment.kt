/*
 * Gives bottom-sheet paywall screens the same login dialog, error dialog, support-mail and
 * account-creation flow as BillingFragment. It leaves out that class's carousel, animation and
 * back handling. onCreate registers the launcher that launchAccountCreation needs, and only a
 * RESULT_OK reply reaches the subclass's onAccountCreated. Choosing the mail button in the error
 * dialog logs the choice and then opens a mail app if one can handle the request.
 */
package com.zalravia.billing.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.core.ui.dialog.DialogFactory
import com.zalravia.core.ui.dialog.TextDialogWithListener
import org.koin.android.ext.android.inject
import unnamed.AccountCreationActivityArgs
import unnamed.showDialogFragment
import unnamed.startActivityFromFragment

abstract class BottomSheetPaywallFragment : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreate, so launching account creation before then throws because the lateinit is
     * unassigned.
     */
    lateinit var startForResult: ActivityResultLauncher<Intent>
    private val dialogFactory by inject<DialogFactory>()

    fun showPaywallDialog() {
        context?.let {
            dialogFactory.showLoginDialog(it).show(childFragmentManager, null)
        }
    }

    abstract fun onAccountCreated()

    /**
     * Any result code other than RESULT_OK, such as a cancel, is dropped without calling the
     * subclass.
     */
    private fun handleAccountCreationResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            onAccountCreated()
        }
    }

    /**
     * Passes FORCE as the creation reason in the intent extras and names the activity by a class
     * name string. Without a context nothing happens.
     */
    fun launchAccountCreation() {
        context?.let {
            val intent = Intent().setClassName(
                it,
                "com.zalravia.profile.account.creation.AccountCreationActivity"
            )
            val cArg = AccountCreationActivityArgs(AccountCreationReason.FORCE)
            intent.putExtras(cArg.toBundle())
            startForResult.launch(intent)
        }
    }

    /**
     * Passing mail as false gives a null negative button text. Both buttons log their label
     * resource as an event.
     */
    fun showErrorDialog(title: String, description: String, mail: Boolean) {
        TextDialogWithListener.create(
            title = title,
            message = description,
            positiveButtonText = getString(R.string.mealplanner_error_okay),
            negativeButtonText = if (mail) {
                getString(R.string.mealplanner_error_sendmail)
            } else {
                null
            },
            listener = object :
                TextDialogWithListener.DialogListener {
                override fun onPositive() {
                    trackEvent(R.string.mealplanner_error_okay)
                }

                override fun onNegative() {
                    trackEvent(R.string.mealplanner_error_sendmail)
                    mailSupport()
                }
            }
        ).showDialogFragment(childFragmentManager)
    }

    private fun mailSupport() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))

        // Returns early without a context, and does nothing if no app resolves the mailto intent.
        if (intent.resolveActivity(
                context?.packageManager ?: return
            ) != null
        ) {
            startActivityFromFragment(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered during onCreate because the Activity Result API requires this before the
        // fragment starts.
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                handleAccountCreationResult(result)
            }
    }
}
