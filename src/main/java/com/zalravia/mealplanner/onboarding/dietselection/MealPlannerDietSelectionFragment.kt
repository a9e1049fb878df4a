/*
 * Shows the onboarding list of diets, records the user's pick in a view model shared with the
 * activity, and moves on to the next step when Continue is pressed. A tapped item updates the view
 * model's current selection, and the adapter also reports the item's view, which is kept so the
 * next screen can animate from it. Observers then drive the screen: the title and body come from
 * the view configuration, the list from the diet items, the button's enabled state from the
 * selection, and the progress bar from loading states.
 */
package com.zalravia.mealplanner.onboarding.dietselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.databinding.FragmentMealPlannerDietSelectionBinding
import com.zalravia.mealplanner.onboarding.MealPlannerOnboardingDietViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MealPlannerDietSelectionFragment : Fragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the selection outlives this
     * fragment's view.
     */
    private val viewModel: MealPlannerOnboardingDietViewModel by sharedViewModel()

    /**
     * Holds a view from the current hierarchy, so it is cleared in onDestroyView.
     */
    private var selectedView: View? = null

    private lateinit var binding: FragmentMealPlannerDietSelectionBinding

    /**
     * The adapter lives as long as the fragment, not its view, so it is detached from the
     * RecyclerView when the view is destroyed.
     */
    val dietAdapter = DietItemAdapter(
        onClickItem = {
            viewModel.setCurrentSelection(it)
        },
        onSelection = {
            selectedView = it
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMealPlannerDietSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching lets the old RecyclerView be released while the fragment keeps the adapter for
        // a new view.
        binding.recyclerView.adapter = null
        selectedView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpRecyclerView()
        setUpObservers()
        setUpContinueButton()

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setUpContinueButton() {
        binding.btnContinue.setOnClickListener {
            // Shared element transition from the selected diet item, if any
            val sharedElements = selectedView?.let {
                // The shared element is named by the selected item's tag; with no recorded view,
                // sharedElements is null and openYourDiet gets null.
                val tag = viewModel.currentSelectionLive.value?.tag.orEmpty()
                FragmentNavigatorExtras(
                    it to tag
                )
            }
            viewModel.openYourDiet(sharedElements)
        }
    }

    private fun setUpObservers() {
        viewModel.viewConfiguration.asLiveData().observe(viewLifecycleOwner) {
            // A null configuration leaves the current title and body unchanged.
            it ?: return@observe
            binding.tvTitle.text = it.title
            binding.tvBody.text = it.description
        }

        viewModel.dietItemsLive.observe(viewLifecycleOwner) {
            dietAdapter.submitList(it)
        }
        // Continue is enabled only while a selection exists.
        viewModel.currentSelectionLive.observe(viewLifecycleOwner) { currentSelection ->
            binding.btnContinue.isEnabled = currentSelection != null
        }
        // Collection runs only while the view is at least STARTED and restarts when it returns to
        // STARTED.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Only Loading states affect the progress bar, and all other states are ignored.
            viewModel.loadingState.collect { state ->
                if (state is MealPlannerOnboardingDietViewModel.UiState.Loading) {
                    binding.pbLoading.visibility = if (state.visible) View.VISIBLE else View.GONE
                }
            }
        } }
    }

    private fun setUpRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.recyclerView.adapter = dietAdapter
    }
}
