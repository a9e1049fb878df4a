/*
 * Shows the last cancellation step, whose button opens the subscriptions page for the active
 * entitlement and then finishes cancellation. After the view is created, the state observer is
 * registered and the button is first bound with no entitlement, so an early tap still works.
 * loadActiveSku later delivers a Data state that rebinds the button with the first entitlement.
 * Back navigation records a screen view before dispatching back.
 */
package com.zalravia.profile.cancellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.profile.cancellation.viewmodel.CancellationFarewellViewModel
import com.zalravia.tracking.model.AppScreenName
import com.revenuecat.purchases.EntitlementInfo
import unnamed.FragmentCancellationFarewellBinding
import unnamed.applyInsetPadding
import unnamed.openSubscriptionsPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class CancellationFarewellFragment : BaseFragment() {

    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    private val viewModel: CancellationFarewellViewModel by viewModel()
    private lateinit var binding: FragmentCancellationFarewellBinding
    override var screenName: AppScreenName? = AppScreenName.CANCELLATION_FINISH

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCancellationFarewellBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.constraintLayout.applyInsetPadding()
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                onBackClicked(it)
            }
        }
        observeViewModel()
        bindCancelButton(null)
        viewModel.loadActiveSku()
        viewModel.trackScreenExit()
    }

    private fun observeViewModel() {
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { state ->
                handleViewState(state)
            }
        )
    }

    private fun handleViewState(state: CancellationFarewellViewModel.State) {
        when (state) {
            is CancellationFarewellViewModel.State.Data -> {
                // Only the first entitlement is used; a null or empty list rebinds the button with
                // null.
                bindCancelButton(state.entitlementInfo?.firstOrNull())
            }
            CancellationFarewellViewModel.State.Loading -> {
                // Nothing to do here
            }
        }
    }

    private fun bindCancelButton(entitlement: EntitlementInfo?) {
        // Each call replaces the previous listener, which captures the given entitlement for later
        // clicks.
        binding.btnCancelSubscription.setOnClickListener {
            onCancelClicked(entitlement, it)
        }
    }

    private fun onCancelClicked(entitlement: EntitlementInfo?, view: View) {
        trackEvent(R.string.button_cancel_subscription)
        // Without an attached context the page is not opened, but finishCancellation still runs
        // with the entitlement.
        context?.let { context ->
            context.openSubscriptionsPage(entitlement?.productIdentifier ?: "")
        }
        viewModel.finishCancellation(entitlement)
    }

    private fun onBackClicked(view: View) {
        trackEvent(R.string.action_back)
        // Tracked before the dispatcher pops the screen, while this fragment is still current.
        viewModel.trackScreenView()
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
