/*
 * Shows a bottom sheet where the user rates a recipe up or down, built on a paywall sheet so
 * billing runs from the same screen. show() packs the recipe id and vote counts into the fragment
 * arguments, which navArgs reads back. A Compose navigation graph draws the UI and calls back into
 * the fragment to dismiss, buy, rate and track screens. The parent fragment, if it implements
 * Listener, hears of ratings and dismissal, while the view model's billing events, observed once
 * the view exists, drive error dialogs, account creation, paywall tracking and purchases.
 */
package com.zalravia.recipe.rating

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.navArgs
import com.zalravia.billing.ui.BottomSheetPaywallFragment
import com.zalravia.billing.viewmodel.BillingViewState
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BenefitsTipsContent
import unnamed.RecipeRatingArgs
import unnamed.showDialogFragment

class RecipeRatingBottomSheet : BottomSheetPaywallFragment() {

    private val args: RecipeRatingArgs by navArgs()

    companion object {
        fun show(fragmentManager: FragmentManager, id: String, likes: Int, dislikes: Int) {
            val bottomSheetFragment = RecipeRatingBottomSheet()
            // The arguments are set before showing, so a recreated sheet rebuilds args from its
            // bundle.
            bottomSheetFragment.arguments = RecipeRatingArgs(
                id = id,
                likes = likes,
                dislikes = dislikes,
            ).toBundle()
            bottomSheetFragment.showDialogFragment(fragmentManager)
        }
    }

    interface Listener {
        fun onDismissed()
        fun onRated(isUp: Boolean)
    }

    override val screenName: AppScreenName = AppScreenName.RECIPE_RATING

    /**
     * Set only in onViewCreated, and left null when the parent fragment does not implement
     * Listener, so every listener call is then skipped.
     */
    private var listener: Listener? = null

    private val viewModel: RecipeRatingViewModel by viewModel()

    /**
     * Covers closing from code; onCancel below covers back presses and outside taps, and both tell
     * the listener.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onDismissed()
    }

    override fun onAccountCreated() {
        // A new account can change the subscription, so the status is fetched again.
        viewModel.refreshSubscriptionStatus()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener = parentFragment as? Listener

        observeViewModel()
    }

    private fun submitRatingFrom(isLike: Boolean) {
        // Tracks the yes or no label first, then tells the parent, then sends the vote with the
        // recipe id.
        tracker.trackButtonPressed(if (isLike) R.string.button_yes else R.string.button_no)
        listener?.onRated(isLike)
        viewModel.handleVote(args.id, isLike)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to window
        // detachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            BenefitsTipsContent {
                RecipeRatingNavigationGraph(
                    likes = args.likes,
                    dislikes = args.dislikes,
                    onDismiss = { dismiss() },
                    onPurchase = { product, position ->
                        trackEvent(position)
                        activity?.let { viewModel.purchase(it, product) }
                    },
                    onRecipeRated = { isUp ->
                        submitRatingFrom(isUp)
                    },
                    onScreenViewed = { screen -> trackScreenName(screenName = screen) },
                    viewModel = viewModel,
                )
            }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // viewLifecycleOwner drops the observer when the view is destroyed, so a recreated
            // view does not gain a second one.
            event.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is BillingViewState.ErrorState -> {
                        // Uses the generic deeplink alert texts when the state carries no title or
                        // description.
                        showErrorDialog(
                            title = getString(state.title ?: com.zalravia.core.ui.R.string.deeplink_alert_title),
                            description = getString(state.description ?: com.zalravia.core.ui.R.string.deeplink_error_message),
                            mail = state.mail
                        )
                    }
                    BillingViewState.ForceAccountCreationState -> {
                        launchAccountCreation()
                    }
                    BillingViewState.LoginRequiredState -> {
                        showPaywallDialog()
                    }
                    is BillingViewState.PaywallInfoState -> {
                        // Records the paywall impression only; nothing is shown here.
                        trackPaywallPresented(
                            isTrial = state.isTrial,
                            experimentGroup = state.experimentGroup,
                            experimentName = state.experimentName,
                            theme = state.themeName,
                        )
                    }
                    BillingViewState.SuccessState -> {
                        // A billing success leads to a fresh subscription check.
                        refreshSubscriptionStatus()
                    }
                    // The offer's purchase, let through by purchase(), is bought here; a refusal comes back as an ErrorState.
                    is BillingViewState.PurchasingState -> startPurchase(state.activity, state.product)
                    else -> {}
                }
            }
        }
    }
}
