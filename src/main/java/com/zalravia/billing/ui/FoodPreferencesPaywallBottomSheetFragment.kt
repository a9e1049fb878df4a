/*
 * Shows a food-preferences paywall as a Compose bottom sheet and reacts to the billing states its
 * view model emits. Buttons in the composable either close the sheet or ask the view model to
 * purchase. The view model's event stream then drives paywall tracking, error dialogs, account
 * creation, login and onboarding. A parent fragment that implements DismissListener is told
 * whenever the sheet closes by dismissal or cancel.
 */
package com.zalravia.billing.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zalravia.billing.ui.compose.FoodPreferencesOfferScreen
import com.zalravia.billing.viewmodel.BillingViewState
import com.zalravia.billing.viewmodel.FoodPreferencesPaywallViewModel
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BenefitsTipsContent

class FoodPreferencesPaywallBottomSheetFragment : BottomSheetPaywallFragment() {

    override val screenName: AppScreenName get() = AppScreenName.PAYWALL_FOOD_PREFERENCES

    val viewModel by viewModel<FoodPreferencesPaywallViewModel>()

    /**
     * Stays null when the parent fragment does not implement DismissListener, and close
     * notifications are then skipped.
     */
    private var listener: DismissListener? = null

    interface DismissListener {
        fun onClosed()
    }

    override fun onAccountCreated() {
        viewModel.openPremiumOnboarding(isOnboarding = true)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss(), so the parent hears of the close once the sheet has been
        // dismissed.
        listener?.onClosed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling the dialog, for example by back press, reports a close just as dismiss()
        // does.
        listener?.onClosed()
    }

    override
    fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The as? cast yields null rather than throwing when there is no parent or the parent
        // lacks the interface.
        listener = this.parentFragment as? DismissListener

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not add duplicate observers.
        viewModel.event.observe(viewLifecycleOwner) { state ->
            when (state) {
                is BillingViewState.PaywallInfoState -> viewModel.trackPaywallPresented(
                    isTrial = state.isTrial,
                    experimentGroup = state.experimentGroup,
                    experimentName = state.experimentName,
                    theme = state.themeName,
                    true,
                )

                is BillingViewState.ErrorState -> {
                    // Falls back to generic title and message resources when the state carries
                    // none.
                    showErrorDialog(
                        getString(state.title ?: R.string.deeplink_alert_title),
                        getString(state.description ?: R.string.deeplink_error_message),
                        state.mail
                    )
                }

                BillingViewState.ForceAccountCreationState -> launchAccountCreation()
                BillingViewState.LoginRequiredState -> showPaywallDialog()
                // A purchase success and onAccountCreated both open onboarding with isOnboarding
                // set to true.
                BillingViewState.SuccessState -> viewModel.openPremiumOnboarding(isOnboarding = true)
                is BillingViewState.PurchasingState -> viewModel.startPurchase(state.activity, state.product)
                // Any other state is ignored here
                else -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        // Disposes the composition with the fragment's view lifecycle rather than with the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // onPurchase tracks the given index and purchases only while an activity is attached.
            BenefitsTipsContent(content = {
                FoodPreferencesOfferScreen(
                    viewModel = viewModel,
                    onDismiss = {
                        trackEvent(R.string.flightmode_no_thanks)
                        dismiss()
                    },
                    onPurchase = { product, idx ->
                        trackEvent(idx)
                        activity?.let { viewModel.purchase(it, product) }
                    }
                )
            })
        }
    }
}
