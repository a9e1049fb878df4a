/*
 * Shows the screen for a week with no planned meals, with a plan-for-me button, an info bottom
 * sheet, pull-to-refresh and a banner. When the view model reports a Planned state, the fragment
 * swaps itself for the week switcher. onCreateView must assign the binding before onViewCreated
 * wires the listeners and observers, since both read it.
 */
package com.zalravia.mealplanner.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.bottomsheet.MealPlannerIPlanBottomSheetFragment
import com.zalravia.mealplanner.databinding.MealPlannerEmptyWeekBinding
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MealPlannerEmptyWeekFragment : Fragment(), VisibilityAware {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MealPlannerEmptyWeekBinding

    /**
     * Koin supplies this view model, scoped to this fragment.
     */
    private val viewModel: MealPlannerEmptyWeekViewModel by viewModel()

    override fun onVisible() {
        viewModel.openMealPlanner()
    }

    override fun onInvisible() {
        viewModel.onSettingsClicked()
    }

    fun setupClickListeners() {
        binding.planForMeButton.setOnClickListener {
            viewModel.planForMe()
        }

        binding.planInfoButton.setOnClickListener {
            viewModel.onBackPressed()
            MealPlannerIPlanBottomSheetFragment.newInstance().show(childFragmentManager, null)
        }
    }

    fun setupObservers() {
        // Observing with viewLifecycleOwner stops these callbacks once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, { state ->
            when (state) {
                is CollectionAdapter.Loaded -> {
                    binding.pbLoading.visibility = View.GONE
                    // Clearing isRefreshing ends the spinner that a pull-to-refresh started.
                    binding.swipeRefresh.isRefreshing = false
                }
                is CollectionAdapter.Planned -> {
                    // Replacing the contents of R.id.fragment in the parent manager removes this
                    // fragment, and the week switcher is created with a null argument.
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.fragment, MealPlannerWeekSwitcherFragment.newInstance(null))
                        .commit()
                }
                else -> {
                    // other states need no handling here
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call is needed for onCreateOptionsMenu to run for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing the menu removes items added by other fragments, so the toolbar shows no
        // options on this screen.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the FragmentManager attaches the view itself, and passing
        // the container still lets layout params resolve.
        binding = MealPlannerEmptyWeekBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
        setupObservers()

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refreshWeek()
        }

        binding.banner.let { banner ->
            banner.visibility = View.GONE
            // The URI is null when bannerImage returns null.
            banner.setImageURI(viewModel.bannerImage()?.getUrlWithKey())
            banner.setOnClickButtonListener { viewModel.openSelectionScreen() }
        }

        viewModel.onDismissClicked()
    }
}
