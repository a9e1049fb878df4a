/*
 * Hosts a Compose paywall inside a fragment and decides where the user goes when the paywall is
 * closed, dismissed or a purchase finishes. The nav arguments are passed to the view model as Koin
 * parameters, and in onViewCreated they also pick the tracked screen name before event observation
 * starts. View-model events show errors, track presentation, select the first package, start
 * purchases, or play an animation before handleDismiss or account creation. Back presses from the
 * Compose graph and the food-preferences sheet go through navigateBack, which branches on the
 * paywall type string and can fall into handleProBack.
 */
package com.zalravia.billing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalravia.billing.viewmodel.BillingViewState
import com.zalravia.billing.viewmodel.PaywallNavigationViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BenefitsTipsContent
import unnamed.PaywallNavArgs
import unnamed.showDialogFragment

class PaywallNavigationFragment : BillingFragment(),
    FoodPreferencesPaywallBottomSheetFragment.DismissListener {

    /**
     * Read lazily from the fragment arguments on first access, so it can be used from any
     * lifecycle callback after attach.
     */
    private val navArgs by navArgs<PaywallNavArgs>()

    private val viewModel: PaywallNavigationViewModel by viewModel {
        // Koin resolves these by position, so this order must match the order of the view model's
        // constructor parameters.
        parametersOf(navArgs.isOnboarding, navArgs.source, navArgs.recipeId, navArgs.paywallType)
    }

    /**
     * Null until onViewCreated sets it; the Compose graph can overwrite it later through
     * onTrackScreenName, and the screenName override returns it.
     */
    private var currentScreenName: AppScreenName? = null

    /**
     * The first matching branch wins, so a standalone paywall never shows the sheet or the special
     * offer; when the sheet later calls onClosed, navigateBack re-enters here for PRO and TRIAL.
     */
    fun handleProBack() {
        when {
            navArgs.isStandalone -> {
                // Calling super skips this class's navigateBack override, so this cannot loop back
                // into handleProBack.
                super.navigateBack()
            }
            viewModel.shouldShowFoodPreferencesPaywall() -> {
                viewModel.foodPreferencesPaywallShown = true
                FoodPreferencesPaywallBottomSheetFragment().showDialogFragment(
                    childFragmentManager
                )
            }
            navArgs.isOnboarding && viewModel.isAnyRemoteFlag() -> {
                viewModel.navigateTo(NavigationController.Paywall.SPECIAL_OFFER)
            }
            navArgs.isOnboarding -> viewModel.openMainScreen()
            else -> {
                super.navigateBack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the fragment's view lifecycle, so the composition is torn down with
            // the view rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BenefitsTipsContent {
                    PaywallNavigationGraph(
                        viewModel = viewModel,
                        onBack = remember(this@PaywallNavigationFragment) {
                            {
                                trackEvent(R.string.action_close)
                                // This is the overridden navigateBack, so closing is still routed
                                // by paywall type.
                                navigateBack()
                            }
                        },
                        onPurchase = remember(this@PaywallNavigationFragment) {
                            { packageItem, actionNameId ->
                                trackEvent(actionNameId)
                                // If the fragment is detached and activity is null, the purchase
                                // is skipped without any event.
                                activity?.let { viewModel.purchase(it, packageItem) }
                            }
                        },
                        onTrackScreenName = remember(this@PaywallNavigationFragment) {
                            { screenName ->
                                setCurrentScreen(screenName)
                                trackScreenName(screenName)
                            }
                        },
                        destination = viewModel.getPaywallDestination()
                    )
                }
            }
        }
    }

    /**
     * For example, type TRIAL outside onboarding opens the daily screen with false, then premium
     * onboarding with false.
     */
    fun handleDismiss() {
        when {
            navArgs.isStandalone -> {
                super.navigateBack()
            }

            // Exact, case-sensitive string matches against the nav argument.
            navArgs.paywallType == "PRO"
                    || navArgs.paywallType == "TRIAL" -> {
                if (!navArgs.isOnboarding) {
                    viewModel.openFlipperDaily(false)
                }
                viewModel.openPremiumOnboarding(navArgs.isOnboarding)
            }
            navArgs.paywallType == "RECIPE" -> openRecipe()

            // Only reached for types other than PRO, TRIAL and RECIPE.
            viewModel.isProUser() || viewModel.isSubscribed() ->
                viewModel.openPremiumOnboarding(navArgs.isOnboarding)

            else -> {
                navigateBack()
            }
        }
    }

    fun openRecipe() {
        // Runs in the view's lifecycle scope, so if the view is destroyed during the delay, the
        // pop and the discovery navigation never happen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.resetNavigation()
            delay(200)
            findNavController().popBackStack()
            viewModel.openDiscoverySection()
        }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so each new view registers its own observer, and it stops
        // when that view is destroyed.
        viewModel.event.observe(viewLifecycleOwner) { state ->
            when (state) {
                is BillingViewState.ErrorState -> {
                    // Title and description are optional string resource ids; each falls back to
                    // the deeplink alert text on its own.
                    showErrorDialog(
                        state.title?.let(::getString) ?: getString(R.string.deeplink_alert_title),
                        state.description?.let(::getString)
                            ?: getString(R.string.deeplink_error_message),
                        state.mail
                    )
                }

                is BillingViewState.PaywallInfoState -> {
                    viewModel.trackPaywallPresented(
                        state.isTrial,
                        state.experimentGroup,
                        state.experimentName,
                        state.themeName,
                        true,
                    )
                }

                BillingViewState.SuccessState -> {
                    // With no view, neither the animation nor handleDismiss runs.
                    view?.let { playAnchorAnimation(it) { handleDismiss() } }
                }
                BillingViewState.LoginRequiredState -> showPaywallDialog()
                is BillingViewState.UpdateState -> {
                    // Any null link in the chain, or an empty package list, leaves the current
                    // selection unchanged.
                    state.billingViewData?.packages?.firstOrNull()?.pkg?.identifier?.let {
                        viewModel.selectPackage(it)
                    }
                }
                BillingViewState.ForceAccountCreationState -> {
                    view?.let { playAnchorAnimation(it) { launchAccountCreation() } }
                }
                // A purchase the view model let through is bought here; a refusal comes back as an ErrorState.
                is BillingViewState.PurchasingState -> viewModel.startPurchase(state.activity, state.product)
                else -> Unit
            }
        }
    }

    /**
     * Callback from the food-preferences sheet, which routes through the type-based navigateBack.
     */
    override fun onClosed() {
        navigateBack()
    }

    override val screenName: AppScreenName?
        get() = currentScreenName

    override fun setCurrentScreen(screenName: AppScreenName) {
        currentScreenName = screenName
    }

    override fun navigateBack() {
        // For example, SPECIAL_OFFER always opens the main screen, while LAVITA does so only
        // during onboarding and otherwise uses the base back.
        when (navArgs.paywallType) {
            "PRO", "TRIAL" -> handleProBack()
            "SPECIAL_OFFER" -> viewModel.openMainScreen()
            "LAVITA" -> {
                if (navArgs.isOnboarding) {
                    viewModel.openMainScreen()
                } else {
                    super.navigateBack()
                }
            }
            else -> {
                super.navigateBack()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first one.
        viewModel.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, PRO with premium enabled is tracked as PAYWALL_TRIAL_BENEFITS, and an
        // unknown type as N_A.
        val screenName = when (navArgs.paywallType) {
            "PRO" -> {
                if (viewModel.isPremiumEnabled()) AppScreenName.PAYWALL_TRIAL_BENEFITS else AppScreenName.PAYWALL_PRO
            }
            "SPECIAL_OFFER" -> {
                if (viewModel.isPrimaryRemoteFlagCached()) AppScreenName.PAYWALL_BUDGET_OFFER else AppScreenName.PAYWALL_SPECIAL_OFFER
            }
            "RECIPE" -> AppScreenName.PAYWALL_RECIPE_PRO
            "LAVITA" -> AppScreenName.PAYWALL_LAVITA
            "CHAT" -> AppScreenName.PAYWALL_CHAT
            "PRO_UPGRADE" -> AppScreenName.PAYWALL_UPGRADE_FROM_PREMIUM
            "TRIAL" -> AppScreenName.PAYWALL_TRIAL_FOCUSED
            else -> AppScreenName.N_A
        }
        // Set before observing, so the screen name is already in place when the first event is
        // handled.
        setCurrentScreen(screenName)
        observeViewModel()
    }

    override fun onAccountCreated() {
        // Reached after the ForceAccountCreationState flow, so account creation ends in the same
        // routing as a successful purchase.
        handleDismiss()
    }
}
