/*
 * Redeems a promo code taken from the hosting activity's intent, shows the outcome and then sends
 * the user back to the splash screen. onViewCreated reads the code, passes it to the view model,
 * wires the click listeners and starts observing the view model's state. Each state drives one UI
 * change: the loading indicator, a success animation that reveals the result views, hiding the
 * registration views, or an error snackbar followed by leaving the screen. Every way off the
 * screen, including the up button, goes through navigateToSplash, which also finishes the hosting
 * activity.
 */
package com.zalravia.app.zalravia.fragments.promocode

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.app.zalravia.fragments.dialogs.SharePromocodeDialogFragment
import com.zalravia.core.misc.showDialogFragment
import unnamed.startActivityFromFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentPromocodeBinding
import unnamed.PromoAnimations
import unnamed.PromoState

class PromocodeFragment : Fragment() {

    private val viewModel by viewModel<PromocodeViewModel>()

    lateinit var binding: FragmentPromocodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment would not take part in the options menu, and
        // onOptionsItemSelected would never see the home item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here because the fragment manager adds the returned root
        // itself; binding is lateinit and must not be touched before this runs.
        binding = FragmentPromocodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing intent, missing extras or missing key all become an empty string, which the
        // view model answers with an Error state, so the screen shows the generic error and exits.
        val code =
            requireActivity().intent?.extras?.getString("EXTRA_PROMOCODE") ?: ""

        viewModel.loadPromocode(code)

        setupListeners()
        observeState()
    }

    /**
     * Up/home does not pop a back stack; it leaves for the splash screen and returns true to mark
     * the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            navigateToSplash()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun setupListeners() {
        binding.registrationLink.setOnClickListener { onRegisterClick() }
        binding.shareButton.setOnClickListener { showSharePromocodeDialog() }
        binding.continueButton.setOnClickListener { continueToApp() }

        // The share dialog is shown on childFragmentManager, so its RESULT_ERROR result arrives here;
        // with this fragment as owner, the listener is dropped once the fragment is destroyed.
        childFragmentManager.setFragmentResultListener(SharePromocodeDialogFragment.RESULT_ERROR, this) { _, _ ->
            Snackbar.make(
                binding.coordinatorLayout,
                R.string.toast_general_error,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // subscribes again and receives the latest state instead of updating a discarded binding.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PromoState.Loading -> showLoading()
                is PromoState.Success -> playSuccessAnimation()
                is PromoState.HideLoading -> hideLoading()
                is PromoState.HideRegistration -> hideRegistrationViews()
                is PromoState.Error -> showErrorAndExit()
                is PromoState.NetworkError -> showNetworkErrorAndExit()
            }
        }
    }

    private fun showErrorAndExit() {
        Snackbar.make(
            binding.coordinatorLayout,
            R.string.Global_GenericError,
            Snackbar.LENGTH_LONG
        ).show()
        navigateToSplash()
    }

    /**
     * The splash intent is started first, then the view model asks its navigation controller to
     * open favorites.
     */
    private fun continueToApp() {
        navigateToSplash()
        viewModel.onContinue()
    }

    private fun showNetworkErrorAndExit() {
        Snackbar.make(
            binding.coordinatorLayout,
            R.string.Global_NoInternetConnection,
            Snackbar.LENGTH_LONG
        ).show()
        navigateToSplash()
    }

    private fun showLoading() = PromoAnimations.show(binding.loadingIndicator)

    private fun hideLoading() = PromoAnimations.hide(binding.loadingIndicator)

    private fun onRegisterClick() {
        navigateToSplash()
        viewModel.onRegister()
    }

    private fun showSharePromocodeDialog() {
        // viewModel.code holds whatever loadPromocode stored, so it is empty if the intent carried
        // no code.
        SharePromocodeDialogFragment.newInstance(viewModel.code).showDialogFragment(childFragmentManager)
    }

    private fun playSuccessAnimation() {
        with(binding) {
            successAnimation.visibility = View.VISIBLE
            successAnimation.playAnimation()
            // The result views (continue, share, title, text) appear only when the animation ends,
            // and the animation view is then hidden.
            successAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    PromoAnimations.show(continueButton, shareButton, promoTitle, promoText)
                    PromoAnimations.hide(successAnimation)
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            // The loading indicator is hidden as soon as the success animation starts, so the two
            // are not shown together.
            PromoAnimations.hide(loadingIndicator)
        }
    }

    private fun hideRegistrationViews() {
        // GONE rather than INVISIBLE removes both views from layout, so the remaining views take
        // up their space.
        binding.registrationInfo.visibility = View.GONE
        binding.registrationLink.visibility = View.GONE
    }

    private fun navigateToSplash() {
        val context = requireContext()
        val intent = SplashscreenActivity.createIntent(context)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityFromFragment(intent)
        requireActivity().finish()
    }
}
