/*
 * Lists meal planner themes in a RecyclerView, with an optional banner row above them. A Boolean
 * FROM_MEALPLAN argument is passed into the view model when Koin creates it. onViewCreated sets up
 * the toolbar, then the list, then the uiState observer, and only after that calls initialize. The
 * observer switches between a progress view and the list, fills the adapter, or reports an error
 * and goes back. A tap on a normal theme asks the view model to load that theme's recipes, while a
 * tap on a locked one sends the user home.
 */
package com.zalravia.mealplanner.choosetheme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.R
import com.zalravia.core.data.model.MealplannerTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.applyWindowInsets
import unnamed.MealPlannerThemesBinding
import unnamed.ThemesAdapter
import unnamed.BannerAdapter
import unnamed.ViewSwitcher

class MealPlannerThemesFragment : Fragment() {
    lateinit var binding: MealPlannerThemesBinding

    private val viewModel: MealPlannerThemesViewModel by viewModel {
        // If the arguments or the key are missing, this becomes false; the value is a constructor
        // parameter for the view model.
        parametersOf(arguments?.getBoolean("FROM_MEALPLAN") ?: false)
    }
    /**
     * The adapter is created on first use in setupList, and its callback routes banner back taps
     * to the view model.
     */
    private val bannerAdapter: BannerAdapter by lazy {
        BannerAdapter { viewModel.onBackClicked() }
    }
    private val adapter = ThemesAdapter(
        onThemeClicked = { themeTag -> handleClick(themeTag) },
        onLockedThemeClicked = { themeTag -> handleLockedClick(themeTag) },
    )

    private fun handleClick(tag: MealplannerTheme) {
        viewModel.loadThemeRecipes(tag)
    }

    /**
     * The tapped theme is ignored here; every locked theme leads to the same navigation.
     */
    private fun handleLockedClick(tag: MealplannerTheme) {
        viewModel.navigateHome()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
    }

    private fun setupList() {
        // Banner visibility is read once at setup and is not updated by the observer. The
        // ConcatAdapter places the banner rows before the theme rows.
        bannerAdapter.setBannerVisible(viewModel.shouldShowBanner())
        binding.recyclerView.adapter = ConcatAdapter(bannerAdapter, adapter)
    }

    private fun setupObservers() {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        // Loaded only swaps visibility, and the Themes state separately supplies the list.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is MealPlannerThemesState.Loading -> showLoading()
                is MealPlannerThemesState.Loaded -> showContent()
                is MealPlannerThemesState.Themes -> adapter.setItems(uiState.themes)
                is MealPlannerThemesState.Error -> showNetworkError()
            }
        }
    }

    private fun showContent() {
        ViewSwitcher.show(binding.recyclerView)
        ViewSwitcher.hide(binding.progress)
    }

    private fun showLoading() {
        ViewSwitcher.show(binding.progress)
        ViewSwitcher.hide(binding.recyclerView)
    }

    private fun showNetworkError() {
        // After the snackbar is shown, the screen is left through back navigation.
        Snackbar.make(binding.holder, R.string.network_error_message, Snackbar.LENGTH_LONG).show()
        activity?.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MealPlannerThemesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.holder.applyWindowInsets()
        setupToolbar()
        setupList()
        setupObservers()

        // Runs after the toolbar, list and observer are set up, so any state it produces finds the
        // adapter and observer ready.
        viewModel.initialize()
    }
}
