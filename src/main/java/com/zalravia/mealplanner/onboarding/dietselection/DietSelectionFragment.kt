/*
 * Shows the onboarding diet list and lets the user pick one before going on. Data comes from a
 * view model shared with the host activity: dietsState fills the adapter, viewConfiguration sets
 * the headings, selectedOption turns the continue button on or off and uiState drives the loading
 * spinner. Item taps go back through selectDiet, and continue calls onContinueClicked. The
 * lateinit binding is set in onCreateView, so every setup step in onViewCreated depends on that
 * call order.
 */
package com.zalravia.mealplanner.onboarding.dietselection

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalravia.core.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.DietAdapter2
import unnamed.DietSelectionBinding
import unnamed.applyInsets

class DietSelectionFragment : Fragment() {

    companion object

    private lateinit var binding: DietSelectionBinding
    /**
     * Koin resolves this in the host activity's scope, so other fragments of that activity get the
     * same instance.
     */
    private val viewModel: OnboardingDietViewModel by sharedViewModel()
    /**
     * Holds the last view reported by onItemChecked and is cleared in onDestroyView, so it does
     * not outlive the view hierarchy.
     */
    private var selectedView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DietSelectionBinding.inflate(inflater, container, false)

        binding.progress.progress = 15
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.holder.applyInsets()

        setUpRecyclerView()
        setUpObservers()
        setUpClickListeners()

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        // The animated setProgress overload exists only from API 24, so older devices jump
        // straight from 15 to 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progress.setProgress(30, true) // true for animated
        } else {
            binding.progress.progress = 30
        }

    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so detaching it lets the
        // destroyed RecyclerView be released.
        binding.recyclerView.adapter = null
        selectedView = null
        super.onDestroyView()
    }

    private fun setUpRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.recyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = dietAdapter
        }
    }

    /**
     * Built once per fragment instance and reused when the view is recreated; the second selection
     * argument is ignored.
     */
    private val dietAdapter: DietAdapter2 = DietAdapter2(
        onItemSelected = { dietItem, _ ->
            viewModel.selectDiet(dietItem)
        },
        onItemChecked = {
            selectedView = it
        }
    )

    private fun setUpClickListeners() {
        binding.continueButton.setOnClickListener {
            viewModel.onContinueClicked()
        }
    }

    private fun setUpObservers() {
        viewModel.viewConfiguration().asLiveData().observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.title.text = it.title
            binding.description.text = it.description
        }

        viewModel.dietsState().observe(viewLifecycleOwner) {
            dietAdapter.setItems(it.diets())
        }

        viewModel.selectedOption().observe(viewLifecycleOwner) {
            binding.continueButton.isEnabled = (it != null)
        }


        // Collection starts each time the view lifecycle reaches STARTED and is cancelled when it
        // drops below, so spinner updates never reach a stopped view.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState().collect(LoadingStateCollector())
            }
        }
    }

    private inner class LoadingStateCollector :
            FlowCollector<OnboardingDietViewModel.UiState> {
        override suspend fun emit(value: OnboardingDietViewModel.UiState) {
            // Only Loading states change the spinner, and any other state leaves its visibility as
            // it was.
            if (value !is OnboardingDietViewModel.UiState.Loading) return

            binding.pbLoading.visibility = if (value.isLoading()) View.VISIBLE else View.GONE
        }
    }

}
