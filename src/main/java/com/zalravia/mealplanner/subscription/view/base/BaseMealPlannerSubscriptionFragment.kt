/*
 * Shared base for meal-planner subscription fragments. It registers a result launcher in onCreate,
 * uses it to open a login activity by class name, and sends a RESULT_OK back to the subclass's
 * onSubscriptionSuccess. It also fills a ViewPager2 with three fixed review quotes, shows error
 * and pricing dialogs on the child fragment manager, and can open an email app for support.
 * setCurrentScreen is overridden to do nothing.
 */
package com.zalravia.mealplanner.subscription.view.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager2.widget.ViewPager2
import com.zalravia.core.R
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.misc.startActivitySafely
import com.zalravia.core.presentation.dialogs.TextDialog
import com.zalravia.core.ui.BaseFragment
import com.zalravia.tracking.model.AppScreenName
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import unnamed.PricingPresenter
import unnamed.QuoteItem
import unnamed.QuotesAdapter
import unnamed.SubscriptionUiState

abstract class BaseMealPlannerSubscriptionFragment : BaseFragment() {
    /**
     * launchLogin uses this launcher, so calling launchLogin before onCreate fails on the
     * uninitialised lateinit.
     */
    lateinit var startForResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onSubscriptionSuccess()
            }
        }
    }

    abstract fun onSubscriptionSuccess()

    /** The screens' names are fixed (screenName); BaseFragment tracks them as they are. */
    override fun setCurrentScreen(screen: AppScreenName) = Unit

    fun setupQuotesPager(viewPager2: ViewPager2, dotsIndicator: DotsIndicator?) {
        // Each call creates a new adapter and replaces whatever adapter the pager held.
        val adapter = QuotesAdapter()
        viewPager2.adapter = adapter
        val items = arrayOf(
            QuoteItem(
                R.drawable.ic_anonymous_user_1,
                getString(R.string.quote1_user_name),
                getString(R.string.quote1_description),
                getString(R.string.quote1_date_of_review),
                getString(R.string.quote1_platform_of_review)
            ),
            QuoteItem(
                R.drawable.ic_anonymous_user_2,
                getString(R.string.quote2_user_name),
                getString(R.string.quote2_description),
                getString(R.string.quote2_date_of_review),
                getString(R.string.quote2_platform_of_review)
            ),
            QuoteItem(
                R.drawable.ic_anonymous_user_3,
                getString(R.string.quote3_user_name),
                getString(R.string.quote3_description),
                getString(R.string.quote3_date_of_review),
                getString(R.string.quote3_platform_of_review)
            )
        )
        // The quotes go in the fixed order 1, 2, 3, each with its own avatar and string resources.
        adapter.setItems(items.toList())
        // The indicator is linked after the adapter is attached and filled, so its dots match the
        // three pages; a null indicator leaves the pager without dots.
        dotsIndicator?.setViewPager2(viewPager2)
    }

    fun launchLogin() {
        // The activity is addressed by class name in this fragment's context and launched through
        // startForResult, so its RESULT_OK reaches onSubscriptionSuccess.
        Intent().apply {
            setClassName(requireContext(), "com.zalravia.app.zalravia.activities.SubscriptionForceLoginActivity")
        }.also(startForResult::launch)
    }

    /**
     * Uses the title and message text from the state as they are, with only an okay button.
     */
    fun showErrorDialog(content: SubscriptionUiState.MessageError) {
        val subscriptionErrorDialog = TextDialog.create(
            title = content.title,
            message = content.message,
            positiveButtonText = requireContext().getString(R.string.mealplanner_error_okay)
        )
        subscriptionErrorDialog.showDialogFragment(childFragmentManager)
    }

    fun showMessageDialog(content: SubscriptionUiState.ResourceError) {
        // Unlike showErrorDialog's state, this one carries string resource ids, which are resolved
        // here.
        val title = requireContext().getString(content.titleRes)
        val message = requireContext().getString(content.messageRes)
        val subscriptionErrorDialog = TextDialog.create(
            title = title,
            message = message,
            positiveButtonText = requireContext().getString(R.string.mealplanner_error_okay),
            negativeButtonText = if (content.showSendMail) {
                requireContext().getString(R.string.mealplanner_error_sendmail)
            } else {
                null
            },
            onClickNegative = { sendSupportEmail() }
        )
        subscriptionErrorDialog.showDialogFragment(childFragmentManager)
    }

    fun showDialog(dialogsCore: PricingPresenter) {
        // The presenter builds the dialog itself, and it is shown with no tag.
        dialogsCore.createDialog(requireContext()).show(childFragmentManager, null)
    }

    fun sendSupportEmail() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // only email apps
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
        }
        // Returns without doing anything when the fragment has no context, and skips the launch
        // when no activity can handle the mailto intent.
        if (intent.resolveActivity(context?.packageManager ?: return) != null) {
            startActivitySafely(intent)
        }
    }
}
