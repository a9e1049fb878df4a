/*
 * Shows the diet options of the meal planner questionnaire in a list, and each tap on a row is
 * passed to setCurrentSelection on the view model. onCreateView inflates the binding.
 * onViewCreated then sets up the list, observers and toolbar, so these steps depend on the binding
 * and the view lifecycle existing. List contents come from the dietItemsLive LiveData, while
 * uiState drives the progress bar and closes the screen.
 */
package com.zalravia.app.zalravia.fragments.mealplandiet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalravia.app.zalravia.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DietAdapter
import unnamed.FragmentMealplannerDietSettingsBinding

class MealPlannerDietSettingsFragment : Fragment() {

    private val viewModel by viewModel<MealPlannerDietSettingsViewModel>()
    /**
     * Accessing this before onCreateView has run throws.
     */
    private lateinit var binding: FragmentMealplannerDietSettingsBinding

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private val dietAdapter = DietAdapter {
        viewModel.setCurrentSelection(it)
    }

    private fun setUpObservers() {
        viewModel.dietItemsLive.observe(viewLifecycleOwner) {
            dietAdapter.submitList(it)
        }
        // Collection runs only while the view is at least STARTED; it is cancelled below that
        // state and started again on each return.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.uiState.collect {
                when (it) {
                    // Idle leaves the screen through a back press, Loading shows or hides the
                    // progress bar, and other states change nothing.
                    MealPlannerDietSettingsViewModel.UiState.Idle -> {
                        activity?.onBackPressed()
                    }
                    is MealPlannerDietSettingsViewModel.UiState.Loading -> {
                        binding.pbLoading.visibility =
                            if (it.visibile) View.VISIBLE else View.GONE
                    }
                    else -> {}
                }
            }
        }
    }

    private fun setUpRecyclerView() = binding.recyclerView.run {
        val localLayoutManager = LinearLayoutManager(requireContext())
        localLayoutManager.orientation = LinearLayoutManager.VERTICAL
        layoutManager = localLayoutManager
        adapter = dietAdapter
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentMealplannerDietSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        setUpObservers()

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        // The toolbar arrow uses the same back path as the Idle state.
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked)
        binding.toolbar.title = getString(R.string.mp_questionnaire_label)

        binding.description.text = getString(R.string.mp_questionnaire_diet_summary)
    }

}
