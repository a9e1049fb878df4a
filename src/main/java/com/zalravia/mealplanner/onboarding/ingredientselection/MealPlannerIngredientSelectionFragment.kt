/*
 * Shows a list of selectable options from the onboarding view model and lets the user toggle them,
 * with the title and body taken from the questionnaire config. onViewCreated sets up the list, the
 * observers, the button and the toolbar in that order. Every observer is bound to the view
 * lifecycle, so it stops when the view is destroyed and registers again when the view is
 * recreated. Row taps, the button and the reset menu item all call back into the view model, which
 * holds the selection state.
 */
package com.zalravia.mealplanner.onboarding.ingredientselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.onboarding.MealPlannerOnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentMealPlannerDietSelectionBinding
import unnamed.OptionAdapter

class MealPlannerIngredientSelectionFragment : Fragment() {

    private val viewModel: MealPlannerOnboardingViewModel by viewModel()
    /**
     * The adapter is created with the fragment rather than with the view, so it outlives view
     * recreation. Each row click passes its item to toggleSelection, and the updated list comes
     * back through ingredientItems.
     */
    private val adapter = OptionAdapter {
        viewModel.toggleSelection(it)
    }

    private lateinit var binding: FragmentMealPlannerDietSelectionBinding

    /**
     * Returns true when the reset item is handled, which marks the click as consumed. Any other
     * item falls through to the fragment's default handling.
     */
    private fun handleMenuItem(item: MenuItem) = when (item.itemId) {

        R.id.action_reset -> {
            viewModel.navigateToResult()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    private fun setupClickListeners() {

        binding.button.setOnClickListener {
            viewModel.openResult()
        }
    }

    private fun observeData() {

        // A null config is skipped, so the title and body keep whatever the layout shows until a
        // config arrives.
        viewModel.questionnaireConfig.asLiveData().observe(viewLifecycleOwner) { config ->
            config ?: return@observe

            binding.tvTitle.text = config.title
            binding.tvBody.text = config.description
        }

        viewModel.ingredientItems.observe(viewLifecycleOwner) {
            // Each emission replaces the list the adapter shows.
            adapter.submitList(it)
        }
    }

    private fun setupRecyclerView() {

        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager

        binding.recyclerView.adapter = adapter
    }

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These calls all read the lateinit binding, so they must run after onCreateView has
        // assigned it.
        setupRecyclerView()
        observeData()
        setupClickListeners()
        // The bar is set to a fixed 33 on every view creation, without reference to the view
        // model.
        binding.progressBar.progress = 33

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            inflateMenu(R.menu.menu_onboarding)
            // Menu clicks on this toolbar go straight to handleMenuItem.
            setOnMenuItemClickListener { handleMenuItem(it) }
        }
    }
}
