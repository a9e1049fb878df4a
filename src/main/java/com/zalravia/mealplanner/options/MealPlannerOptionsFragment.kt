/*
 * Runs the meal planner options screen by sending its three buttons, pull-to-refresh and banner
 * taps to MealPlannerOptionsViewModel and drawing the model's state back onto the views. All setup
 * happens in onViewCreated, after onCreateView has inflated the binding, because every listener
 * and observer reads the lateinit binding. A Loaded state hides the progress bar and stops the
 * refresh spinner. The subscription flow is collected only while the view is at least STARTED, and
 * it toggles the own-recipes lock.
 */
package com.zalravia.mealplanner.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentMealPlannerOptionsBinding
import unnamed.ViewState

class MealPlannerOptionsFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMealPlannerOptionsBinding
    private val viewModel : MealPlannerOptionsViewModel by viewModel()

    private fun setupClickListeners() {
        binding.btnGoShopping.setOnClickListener {
            viewModel.onPrimaryClick()
        }
        binding.btnAddRecipes.setOnClickListener {
            viewModel.onSecondaryClick()
        }
        binding.btnUsOwnRecipes.setOnClickListener {
            viewModel.onTertiaryClick()
        }
    }

    private fun observeState() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.Loaded -> {
                    binding.pbLoading.isVisible = false
                    binding.swipeToRefresh.isRefreshing = false
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears any items added by the host or by the super call, so this screen shows an empty
        // options menu.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMealPlannerOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
        observeState()
        // Collection restarts each time the view lifecycle reaches STARTED and is cancelled when
        // it drops below that state, so the button is not updated while the view is stopped.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.lockState.collect{locked ->
                // Own recipes stay locked while there is no active subscription
                binding.btnUsOwnRecipes.setLock(!locked)
            }
        }
        binding.swipeToRefresh.setOnRefreshListener {
            viewModel.refreshWeek()
        }
        // Banner visibility and image are read only once, when the view is created, so later
        // changes to the subscription or the onboarding flag do not show or hide the banner here.
        binding.banner.isVisible = viewModel.canShowBanner()
        binding.banner.setImageURI(viewModel.getImage()?.urlWithKey)
        binding.banner.setOnClickButtonListener {
            viewModel.openSelectionScreen()
        }

    }
}
