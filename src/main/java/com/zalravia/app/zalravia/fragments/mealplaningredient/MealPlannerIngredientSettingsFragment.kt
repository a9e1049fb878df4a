/*
 * Shows a vertical list of ingredient items with a loading indicator and a back button in the
 * toolbar. The view model publishes the items through LiveData, and the fragment passes each new
 * list to the adapter. When an item is tapped, the adapter callback sends it back to the view
 * model through setCurrentSelection. The loading state comes from a flow that is collected only
 * while the view is at least STARTED. It toggles the progress bar's visibility.
 */
package com.zalravia.app.zalravia.fragments.mealplaningredient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.databinding.FragmentMealPlannerIngredientSettingsBinding
import com.zalravia.app.zalravia.fragments.mealplandiet.DietAdapter
import com.zalravia.app.zalravia.fragments.mealplandiet.Items
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MealPlannerIngredientSettingsFragment : Fragment() {

    /**
     * The fragment's current context is passed as a Koin parameter when the view model is first
     * created.
     */
    private val viewModel by viewModel<IngredientSettingsViewModel> { parametersOf(context) }
    private lateinit var binding: FragmentMealPlannerIngredientSettingsBinding

    /**
     * The adapter is built with the fragment, before any view exists. It can outlive a single
     * view, and each tapped item goes straight to the view model.
     */
    private val dietAdapter = DietAdapter { currentItem ->
        viewModel.setCurrentSelection(currentItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager adds it to the container
        // itself.
        binding = FragmentMealPlannerIngredientSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so binding is already assigned. Using it any earlier would
        // throw because it is lateinit.
        setUpRecyclerView()
        observeViewModel()
        binding.toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_ios_24)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        binding.toolbar.title = getString(R.string.settings_meal_plan_ingredients)
        binding.descriptionText.text = getString(R.string.settings_meal_plan_ingredients_description)
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onIngredientsChanged(items: List<Items>) {
        dietAdapter.submitList(items)
    }

    private fun observeViewModel() {
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed
        // and never touches a stale binding.
        viewModel.ingredientsLiveData.observe(viewLifecycleOwner) { items ->
            onIngredientsChanged(items)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts from scratch
            // each time it becomes STARTED again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingState.collect {
                    // Only the Loading state changes the UI. Any other state is ignored here.
                    when (it) {
                        is IngredientSettingsViewModel.ViewState.Loading -> binding.pbLoading.visibility =
                            if (it.visibile) View.VISIBLE else View.GONE
                        else -> {
                        }
                    }
                }
            }
        }
    }

    private fun setUpRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = dietAdapter
    }

}
