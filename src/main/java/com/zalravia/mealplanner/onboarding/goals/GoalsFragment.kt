/*
 * Shows the onboarding goals step: a vertical list of goal options, where each option the adapter
 * reports toggles that goal in GoalsViewModel. The fragment observes the rebuilt list to refresh
 * the rows and to enable the continue button. Continue passes the selected goal descriptions to
 * OnboardingViewModel, and the toolbar reset item asks it to continue with reset. The binding is
 * created in onCreateView and must exist before onViewCreated sets up the list, observers,
 * listeners, toolbar and insets.
 */
package com.zalravia.mealplanner.onboarding.goals

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalravia.core.R as CoreR
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CollectionAdapter
import unnamed.DietSelectionBinding

class GoalsFragment : Fragment() {
    lateinit var binding: DietSelectionBinding
    companion object
    private val onboardingViewModel: OnboardingViewModel by viewModel()
    private val goalsViewModel: GoalsViewModel by viewModel()
    /**
     * The option passed to this lambda goes to the view model to be toggled; the row's checked
     * state comes back only through the items observer.
     */
    val adapter = CollectionAdapter {
        goalsViewModel.setCurrentSelection(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DietSelectionBinding.inflate(inflater, container, false)
        // Starts at zero so onViewCreated can raise it to 15, animated where the platform allows.
        binding.progress.progress = 0
        return binding.root
    }

    /**
     * Returns true when the reset item is handled; other items fall through to the Fragment
     * default, which reports them as not consumed.
     */
    fun handleMenuItem(item: MenuItem) = if (item.itemId == R.id.action_reset) {
        onboardingViewModel.continueWith(reset = true)
        true
    } else super.onOptionsItemSelected(item)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        setUpObservers()
        setUpListeners()

        binding.toolbar.apply {
            setNavigationIcon(CoreR.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            inflateMenu(R.menu.menu_onboarding)
            setOnMenuItemClickListener(::handleMenuItem)
        }

        binding.title.text = getString(CoreR.string.onboarding_goals_title)
        binding.subtitle.text = getString(CoreR.string.onboarding_goals_subtitle)

        // The animated setProgress overload exists only from API 24, so older devices jump
        // straight to 15.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progress.setProgress(15, true)
        } else {
            binding.progress.setProgress(15)
        }

        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
            )

            // Padding covers both the system bars and the keyboard, so the list and button stay
            // above the keyboard while it is open.
            binding.holder.updatePadding(
                top = insets.top,
                bottom = insets.bottom,
            )
            // Move focus away from input fields once the keyboard is hidden
            if (!windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                binding.root.requestFocus()
            }
            // Returning the insets unconsumed lets child views still receive them.
            windowInsets
        }
    }

    private fun setUpListeners() {
        binding.continueButton.setOnClickListener {
            onboardingViewModel.continueWith(goalsViewModel.getGoalDescriptions())
        }
    }

    private fun setUpObservers() {
        goalsViewModel.items.observe(viewLifecycleOwner) { dietOptions ->
            adapter.submitList(dietOptions)
            // Continue is enabled only while at least one option is selected, so an empty list
            // disables it.
            binding.continueButton.isEnabled = dietOptions.any { it.isSelected }
        }
    }

    private fun setUpRecyclerView() {
        with(LinearLayoutManager(requireContext())) {
            orientation = LinearLayoutManager.VERTICAL
            binding.recyclerView.layoutManager = this
        }
        binding.recyclerView.adapter = adapter
    }

}
