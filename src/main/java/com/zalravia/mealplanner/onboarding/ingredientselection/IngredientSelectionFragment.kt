/*
 * Shows a list of ingredients whose taps toggle selection in IngredientsViewModel, with the title,
 * description and list filled in by observers. Continuing or choosing the reset menu action writes
 * the current selection into OnboardingViewModel, with skipped false or true. Either path then
 * launches userRepository.onboardingFinished() and navigates back. The recycler view must get its
 * adapter before the observers start submitting lists.
 */
package com.zalravia.mealplanner.onboarding.ingredientselection

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.databinding.DietSelectionBinding
import com.zalravia.onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.lifecycleScope
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.zalravia.core.R as CoreR

class IngredientSelectionFragment : Fragment() {

    private val onboardingViewModel by viewModel<OnboardingViewModel>()
    private val ingredientsViewModel by viewModel<IngredientsViewModel>()
    private val userRepository by inject<UserRepository>()

    /**
     * Built with the fragment, not the view. A tap hands the item to toggleSelection, and the
     * updated list comes back through ingredientsLiveData into submitList.
     */
    private val adapter = IngredientAdapter {
        ingredientsViewModel.toggleSelection(it)
    }
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DietSelectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DietSelectionBinding.inflate(inflater, container, false)
        // Starts at 30, then onViewCreated moves it to 45 so the bar visibly advances.
        binding.progressBar.setProgress(30)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.holder.applySystemWindowInsetsToPadding()
        setUpRecyclerView()
        setUpObservers()
        setUpClickListeners()
        with(binding.toolbar) {
            setNavigationIcon(CoreR.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                onBackClicked(it)
            }
            inflateMenu(R.menu.menu_onboarding)
            setOnMenuItemClickListener {
                onMenuItemClicked(it)
            }
        }

        // The animated setProgress(int, boolean) overload exists only from API 24 (N); older
        // devices jump straight to 45.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress(45, true)
        } else {
            binding.progressBar.setProgress(45)
        }
    }

    private fun onBackClicked(view: View) {
        // When the fragment is detached, activity is null and nothing happens.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean =
        handleMenuItem(item)

    /**
     * Records the selection, leaving out the "everything" option, before navigating away.
     */
    private fun onContinueClicked(view: View) {
        onboardingViewModel.updateSelectedIngredients(
            skipped = false, selectedIngredients = ingredientsViewModel.getSelectedOptionsExceptEverything()
        )
        // The older generation's syncUser: the picked dislikes are stored with the diet and sent as tags.
        requireActivity().lifecycleScope.launch { userRepository.onboardingFinished() }
        onBackClicked(view)
    }

    private fun bindConfiguration(configuration: MealplannerQuestionnaireViewConfiguration?) {
        // With a null configuration, the title and description keep whatever text they already
        // had.
        configuration ?: return

        binding.title.text = configuration.title
        binding.description.text = configuration.description
    }

    private fun handleMenuItem(item: MenuItem): Boolean = when (item.itemId) {
        // Reset is recorded as a skip, but the current selection is still passed along.
        R.id.action_reset -> {
            onboardingViewModel.updateSelectedIngredients(
                skipped = true, selectedIngredients = ingredientsViewModel.getSelectedOptionsExceptEverything()
            )
            requireActivity().lifecycleScope.launch { userRepository.onboardingFinished() }
            onBackClicked(binding.root)
            true
        }
        else -> {
            // Other items fall through to the default Fragment handling.
            super.onOptionsItemSelected(item)
        }
    }

    private fun setUpClickListeners() {
        binding.continueButton.setOnClickListener {
            onContinueClicked(it)
        }
    }

    private fun setUpObservers() {
        // Tied to viewLifecycleOwner, so observers are dropped when the view is destroyed and are
        // not duplicated when it is recreated.
        ingredientsViewModel.configuration.asLiveData().observe(viewLifecycleOwner) {
            bindConfiguration(it)
        }
        ingredientsViewModel.ingredientsLiveData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    private fun setUpRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        with(binding.recyclerView) {
            // The qualified this is needed because inside with the bare name adapter would refer
            // to the RecyclerView's own property.
            adapter = this@IngredientSelectionFragment.adapter
        }
    }

    companion object
}
