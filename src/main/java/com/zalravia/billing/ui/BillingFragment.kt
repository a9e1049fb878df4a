/*
 * Serves as a shared base for full-screen billing fragments. It fills a review carousel, shows
 * login and error dialogs, plays an anchor animation and launches account creation. onCreate
 * registers the result launcher that launchAccountCreation later uses, and only a successful
 * result reaches the subclass's onAccountCreated. Back presses are tracked and sent through
 * navigateBack, which subclasses may override. The error dialog's mail button leads to
 * mailSupport, which opens a mail app only when one can handle the intent.
 */
package com.zalravia.billing.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.core.ui.dialog.DialogFactory
import com.zalravia.core.ui.dialog.TextDialogWithListener
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import org.koin.android.ext.android.inject
import unnamed.AccountCreationActivityArgs
import unnamed.AnchorAnimation
import unnamed.Review
import unnamed.UserAdapter
import unnamed.showDialogFragment
import unnamed.startActivityFromFragment

abstract class BillingFragment : BaseFragment() {

    /**
     * Assigned in onCreate, so calling launchAccountCreation before onCreate has run throws
     * because the lateinit is still unset.
     */
    lateinit var startForResult: ActivityResultLauncher<Intent>
    private val dialogFactory by inject<DialogFactory>()

    /**
     * Sets a new adapter and fills it with three fixed reviews from string resources, in the order
     * quote2, quote4, quote3. The dots indicator is optional and is attached only after the
     * adapter is in place.
     */
    fun setupReviewCarousel(viewPager2: ViewPager2, dotsIndicator: DotsIndicator?) {
        val userAdapter = UserAdapter()
        viewPager2.adapter = userAdapter
        userAdapter.setItems(
            listOf(
                Review(
                    R.drawable.ic_anonymous_user_1,
                    getString(R.string.quote2_user_name),
                    getString(R.string.quote2_description),
                    getString(R.string.quote2_date_of_review)
                ),
                Review(
                    R.drawable.ic_anonymous_user_2,
                    getString(R.string.quote4_user_name),
                    getString(R.string.quote4_description),
                    getString(R.string.quote4_date)
                ),
                Review(
                    R.drawable.ic_anonymous_user_3,
                    getString(R.string.quote3_user_name),
                    getString(R.string.quote3_description),
                    getString(R.string.quote3_date_of_review)
                )
            )
        )

        dotsIndicator?.attachTo(viewPager2)
    }

    fun showPaywallDialog() {
        // Does nothing when the fragment has no context, for example when it is detached.
        context?.let {
            dialogFactory.showLoginDialog(it).show(childFragmentManager, null)
        }
    }

    fun playAnchorAnimation(anchor: View, onAnimationFinished: () -> Unit) {
        context?.let {
            AnchorAnimation(it, anchor, onAnimationFinished).start()
        }
    }

    /**
     * The back-press callback from onViewCreated calls this method, so an override changes that
     * path as well. By default it pops one destination off the navigation stack.
     */
    open fun navigateBack() {
        findNavController().navigateUp()
    }

    /**
     * When mail is false, the negative button text is null. Each button logs its own label
     * resource as an event, and the negative one then tries to open a mail app.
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

    /**
     * Called only when the account-creation activity returns RESULT_OK. Cancels and other result
     * codes are ignored.
     */
    abstract fun onAccountCreated()

    private fun handleAccountCreationResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            onAccountCreated()
        }
    }

    /**
     * Names the target activity by a class name string and passes FORCE as the creation reason in
     * the extras. The reply comes back through startForResult, and nothing is launched without a
     * context.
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

    private fun mailSupport() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))

        // Returns early if there is no context, and starts nothing when no installed app resolves
        // the mailto intent.
        if (intent.resolveActivity(context?.packageManager ?: return) != null) {
            startActivityFromFragment(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate, before the fragment starts, as the Activity Result API
        // requires.
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                handleAccountCreationResult(result)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is bound to the view lifecycle, so it is removed when the view is destroyed
        // and added again for each new view, with no duplicates.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            trackEvent(R.string.action_close_by_swipe)
            navigateBack()
        }
    }
}
