/*
 * Shows the discovery feed together with a bottom strip of recipes the user has selected. It
 * relies on two view models: an activity-scoped selection model shared with the hosting activity,
 * and a fragment-scoped discovery model. Feed data arrives as discoveryItemsState and is cached in
 * items. Selection events arrive through stateLiveData. Both paths end in showRecipes, which
 * redraws the feed against the current selection and resizes the strip. The showToolbar argument
 * switches to a selection mode: that mode adds a close toolbar, and the add button then adds
 * straight to the meal plan instead of opening a bottom sheet.
 */
package com.zalravia.discovery

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.core.ui.R
import com.zalravia.core.ui.recipeSelection.RecipeAddToBottomSheetFragment
import com.zalravia.core.ui.recipeSelection.RecipeSelectionEvent
import com.zalravia.core.ui.recipeSelection.RecipeSelectionViewModel
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI.Banner
import com.zalravia.discovery.base.DiscoverBaseFragment
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BannerClickListener
import unnamed.DiscoveryAdapter
import unnamed.DiscoveryBinding
import unnamed.RecipeAdapter
import unnamed.SpaceItemDecoration
import unnamed.enableSwipeToDismiss

class DiscoveryFragment : DiscoverBaseFragment(), BannerClickListener {

    /**
     * Scoped to the activity, so the selected recipes outlive this fragment's view and are seen by
     * anything else in the same activity.
     */
    override val viewModel: RecipeSelectionViewModel by activityViewModel()

    private lateinit var binding: DiscoveryBinding
    /**
     * Scoped to this fragment, unlike the selection model above.
     */
    override val discoveryViewModel: DiscoveryViewModel by viewModel()

    /**
     * The fragment itself is passed for both arguments, so the overrides in the DiscoveryAdapter
     * region below receive the adapter's callbacks.
     */
    private val discoveryAdapter = DiscoveryAdapter(this, this)
    /**
     * The position of a tapped selected recipe is forwarded as a tracking index.
     */
    private val selectedAdapter =
        RecipeAdapter { id, position -> onRecipeSelected(id, position) }
    /**
     * Lazy so arguments are read only on first use; null arguments or a missing key give false,
     * meaning the plain discovery mode.
     */
    private val showToolbar: Boolean by lazy { arguments?.getBoolean("showToolbar") ?: false }
    /**
     * Meal-plan start day used only in selection mode; it defaults to 0 when absent.
     */
    private val startDay: Int by lazy { arguments?.getInt("startDay", 0) ?: 0 }
    /**
     * Last feed list from a Data state, kept so selection changes can redraw the feed without new
     * data; it stays null until the first Data arrives.
     */
    private var items: List<BaseDiscoveryItemUI>? = null
    override var screenName: AppScreenName? = null

    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DiscoveryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tracked screen name follows the mode chosen by the showToolbar argument.
        screenName = if (showToolbar) {
            AppScreenName.DISCOVERY_SELECTION
        } else {
            AppScreenName.DISCOVERY
        }

        // Pad the holder below the top window inset
        binding.holder?.let { holder ->
            ViewCompat.setOnApplyWindowInsetsListener(holder) { _, insets ->
                val top = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30 and newer the top inset covers the union of system bars and IME;
                    // older versions use the legacy system window inset.
                    insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
                    ).top
                } else {
                    insets.systemWindowInsetTop
                }
                binding.holder.updatePadding(top = top)
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
            // Requesting insets just before the first draw makes the listener run even if insets
            // were dispatched before it was attached.
            holder.doOnPreDraw { holder.requestApplyInsets() }
        }
        observeViewState()

        binding.searchView.setOnFocusChangeListener { _, hasFocus ->
            onSearchFocusChanged(hasFocus)
        }

        // The chat entry animation is set up only when chat is enabled; otherwise its layout
        // visibility is left unchanged.
        if (discoveryViewModel.isChatEnabled()) {
            binding.animationView.visibility = View.VISIBLE
            binding.animationView.setOnClickListener {
                onAnimationClicked()
            }
            // Playback is limited to frames 0 through 500.
            binding.animationView.setMinAndMaxFrame(0, 500)
            binding.animationView.playAnimation()
        }

        binding.recyclerView.adapter = discoveryAdapter
        binding.rvSelectedRecipes.adapter = selectedAdapter
        // 8 dp converted to pixels, used as the top gap between selected recipes.
        val spacing = 8.dpToPx()
        binding.rvSelectedRecipes.addItemDecoration(
            SpaceItemDecoration(top = spacing)
        )
        // A swipe reports the adapter index of the dismissed recipe.
        binding.rvSelectedRecipes.enableSwipeToDismiss() {
            onRecipeRemoved(it)
        }

        binding.addButton.setOnClickListener { onAddClicked() }

        if (showToolbar) {
            binding.toolbar.apply {
                visibility = View.VISIBLE
                setNavigationIcon(R.drawable.ic_close_white_24dp)
                setNavigationOnClickListener { onCloseClicked() }
            }
        }

        // The selection model can already hold recipes when this view is recreated, so the strip
        // is restored at once instead of waiting for an event.
        if (viewModel.selectedRecipes.isNotEmpty()) {
            showRecipes(selectedRecipes = viewModel.selectedRecipes)
        }
    }

    private fun observeViewState() {
        // Collection runs only while the view is at least STARTED and restarts after that.
        // collectLatest drops unfinished handling when a newer preference list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                discoveryViewModel.foodPreferencesFlow.collectLatest {
                    // Passes the tag of the first preference whose type is diets, or null when
                    // there is none, along with the current selection.
                    discoveryViewModel.selectDiet(
                        it.list.firstOrNull { pref -> pref.type == FoodPreference.TYPE_DIETS }?.tag,
                        viewModel.selectedRecipes
                    )
                }
            }
        }

        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // even though it is registered from the fragment's scope.
        lifecycleScope.launch {
            val observer = Observer<RecipeSelectionEvent> {
                when (it) {
                    is RecipeSelectionEvent.Loading -> binding.pbLoading.isVisible = it.isVisible
                    RecipeSelectionEvent.MealPlanCreated -> {
                        if (showToolbar) {
                            // In selection mode, finishing a meal plan pops back; in plain mode
                            // the discovery model closes the screen.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        } else {
                            discoveryViewModel.closeScreen()
                        }
                    }
                    is RecipeSelectionEvent.UpdateSelectedRecipes -> showRecipes(selectedRecipes = it.selectedRecipes)
                    else -> {}
                }
            }
            viewModel.stateLiveData.observe(viewLifecycleOwner, observer)
        }

        discoveryViewModel.discoveryItemsState.observe(viewLifecycleOwner) {
            handleViewState(it)
        }
    }

    private fun handleViewState(it: DiscoveryUiState) {
        when (it) {
            is DiscoveryUiState.Data -> {
                // The list is cached before rendering, so later selection-only redraws reuse it.
                items = it.list
                showRecipes(it.list, viewModel.selectedRecipes)
            }
            is DiscoveryUiState.Loading -> {
                binding.pbLoading.isVisible = it.isVisible
            }
            else -> {}
        }
    }

    private fun onCloseClicked() {
        trackEvent(R.string.action_close)
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onSearchFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            discoveryViewModel.openSearch()
        }
    }

    private fun onAnimationClicked() {
        discoveryViewModel.openChatSearch()
    }

    /**
     * The recipe is removed from the shared selection first, then the undo views are passed on.
     */
    private fun onRecipeRemoved(index: Int) {
        viewModel.removeSwipedRecipe(index)
        undoDeletedRecipe(binding.undoLayout, binding.tvUndoMessage, binding.undo)
    }

    private fun onAddClicked() {
        trackEvent(R.string.button_add_to)
        // Selection mode adds to the meal plan directly from startDay; plain mode opens a bottom
        // sheet instead.
        if (showToolbar) {
            addToMealPlan(false, startDay)
        } else {
            RecipeAddToBottomSheetFragment.newInstance()
                .show(childFragmentManager, null)
        }
    }

    private fun onRecipeSelected(id: String, position: Int) {
        // indexY is fixed at 1 and the strip position is used as indexX.
        discoveryViewModel.updateTrackingPositionProperties(
            appSectionType = AppSectionType.LIST,
            indexX = position,
            indexY = 1
        )
        viewModel.openRecipe(id, sectionName = AppSection.DISCOVERY)
    }

    // region BannerClickListener

    override fun onBannerClicked(type: Banner) {
        when (type) {
            Banner.FRIDGE -> {
                trackEvent(R.string.banner_fridge_finds)
                // Acts only while a context is present, that is, while the fragment is attached.
                if (context != null) {
                    discoveryViewModel.checkFreeUseAndOpen()
                }
            }
            Banner.LOCKED_PREMIUM -> {
                // The premium banner is always tracked at position 1,1 in a list section.
                discoveryViewModel.updateTrackingPositionProperties(
                    appSectionName = AppSectionName.UNLOCK_PREMIUM.value,
                    appSectionType = AppSectionType.LIST,
                    indexX = 1,
                    indexY = 1
                )
                trackEvent(R.string.banner_premium)
                viewModel.openRecipeSelection(isPremium = true)
            }
        }
    }

    // endregion

    fun showRecipes(
        list: List<BaseDiscoveryItemUI>? = items,
        selectedRecipes: List<Recipe>
    ) {
        // Every redraw hides the loader, whichever source triggered it.
        binding.pbLoading.isVisible = false
        // A null list, meaning no Data yet, leaves the feed adapter untouched while the strip
        // below still updates.
        list?.let { discoveryAdapter.setItems(it, selectedRecipes) }

        if (showToolbar) {
            // For example, with 3 selected recipes the plural form for 3 is chosen and 3 is also
            // the format argument.
            binding.addButton.text = requireContext().resources.getQuantityString(
                R.plurals.mealplanner_favorites_add_recipes,
                selectedRecipes.size,
                selectedRecipes.size
            ).format()
        }

        when {
            // With no selection, the feed gets the medium bottom padding, the strip is hidden and
            // its list is cleared.
            selectedRecipes.isEmpty() -> {
                val padding = resources.getDimension(R.dimen.medium).toInt()
                binding.recyclerView.updatePadding(bottom = padding)
                binding.selectedContainer.visibility = View.GONE
                selectedAdapter.submitList(null)
            }
            else -> {
                // The bottom padding equals the strip height, so the last feed items can scroll
                // clear of the visible strip.
                val padding = resources.getDimension(R.dimen.selectedRecipesHeight).toInt()
                binding.recyclerView.updatePadding(bottom = padding)
                binding.selectedContainer.visibility = View.VISIBLE
                // A separate copy is submitted, so the adapter compares against a distinct list
                // instance.
                selectedAdapter.submitList(selectedRecipes.toList())
            }
        }
    }

    // region DiscoveryAdapter

    override fun onItemClicked(id: String, position: Int) {
        discoveryViewModel.trackRecipeClick(id, position)
    }

    override fun onRefresh() {
        discoveryViewModel.refresh()
    }

    override fun onSectionExit() {
        // The adapter hides the disclaimer first; the view model then stores that it was shown and
        // hands the list back without it.
        discoveryAdapter.toggleDisclaimer()
        // items may be null here if no Data state has arrived yet.
        discoveryViewModel.updateDisclaimerShown(items)
    }

    override fun onDiscoveryListMore(
        type: DiscoveryListType,
        id: String?,
        name: String,
        recipes: List<DiscoveryRecipe>
    ) {
        trackEvent(R.string.button_more)
        // The adapter's type, id, name and recipes are forwarded unchanged, after the more-button
        // tracking.
        discoveryViewModel.openDiscoveryList(type, id, name, recipes)
    }

    // endregion

    companion object
}
