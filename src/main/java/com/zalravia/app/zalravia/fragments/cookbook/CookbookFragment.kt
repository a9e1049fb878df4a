/*
 * Reads a cookbook id from the hosting activity's intent, asks the view model to validate it, and
 * turns the view model's UI events into screen changes: the loading view, a success animation, or
 * an error snackbar. The fragment observes events on its view lifecycle, so the binding is only
 * touched while the view exists. Every outcome ends in the same way: NavigationActivity starts
 * with FLAG_ACTIVITY_CLEAR_TOP and the current activity finishes. On success this waits until the
 * animation ends, and then the view model switches navigation to the favorites tab.
 */
package com.zalravia.app.zalravia.fragments.cookbook

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CookbookBinding
import unnamed.NavigationActivityArgs
import unnamed.ViewVisibility
import unnamed.startActivityFromFragment

class CookbookFragment : BaseFragment() {
    lateinit var binding: CookbookBinding
    val viewModel: CookbookViewModel by viewModel()
    override var screenName: AppScreenName? = AppScreenName.COOKBOOK

    /**
     * Replaces the screen name this fragment reports, which starts as COOKBOOK.
     */
    override fun setCurrentScreen(appScreenName: AppScreenName) {
        this.screenName = appScreenName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned here and read by every handler; touching binding before onCreateView throws
        // UninitializedPropertyAccessException.
        binding = CookbookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing intent, missing extras or missing key all fall back to an empty id, which the
        // view model reports as ShowErrorAndClose.
        val cookbookId = requireActivity().intent?.extras?.getString("EXTRA_COOKBOOK") ?: ""

        viewModel.loadCookbook(cookbookId)
        observeViewModel()
    }

    private fun observeViewModel() {
        // The when is exhaustive over the sealed CookbookUiEvent, so adding a subtype forces a new
        // branch here.
        viewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CookbookUiEvent.HideLoading -> hideLoading()
                is CookbookUiEvent.ShowLoading -> showLoading()
                is CookbookUiEvent.Success -> showSuccessAnimation()
                is CookbookUiEvent.ShowInvalidCodeErrorAndClose -> showPromoCodeError()
                is CookbookUiEvent.ShowErrorAndClose -> showDeeplinkError()
            }
        }
    }

    private fun openNavigationActivity() {
        // Does nothing while detached (null context), so no activity is started or finished.
        context?.let {
            val intent = Intent(it, NavigationActivity::class.java)
            intent.putExtras(NavigationActivityArgs("").toBundle())
            // Clears any activities above an existing NavigationActivity in the task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityFromFragment(intent)
            activity?.finish()
        }
    }

    private fun hideLoading() {
        ViewVisibility.hide(binding.loadingView)
    }

    private fun showLoading() {
        ViewVisibility.show(binding.loadingView)
    }

    fun showDeeplinkError() {
        Snackbar.make(
            binding.coordinator,
            R.string.deeplink_error_message,
            Snackbar.LENGTH_LONG
        ).show()
        openNavigationActivity()
    }

    fun showPromoCodeError() {
        Snackbar.make(
            binding.coordinator,
            R.string.promocode_failurealert_message,
            Snackbar.LENGTH_LONG
        ).show()
        openNavigationActivity()
    }

    fun showSuccessAnimation() {
        binding.successAnimation.visibility = View.VISIBLE
        binding.successAnimation.playAnimation()

        // Added after playAnimation; onAnimationEnd is the only callback that acts, hiding the
        // view and leaving the screen.
        binding.successAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                ViewVisibility.hide(binding.successAnimation)
                this@CookbookFragment.finishToFavorites()
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit
        })

        // A Success event arrives before HideLoading, so the loading view is hidden as the
        // animation starts.
        ViewVisibility.hide(binding.loadingView)
    }

    fun finishToFavorites() {
        // Starts navigation first; openFavorites then picks the tab through the
        // NavigationController.
        openNavigationActivity()
        viewModel.openFavorites()
    }
}
