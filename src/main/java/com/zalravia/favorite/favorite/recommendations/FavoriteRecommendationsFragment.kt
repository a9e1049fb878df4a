/*
 * Shows a grid of recommended recipes under a collapsing header, with a bottom panel of the
 * recipes the user has selected. Recipes come from recommendationsViewModel's flow, and selection
 * and loading events come from the inherited RecipeSelectionViewModel; both paths end in
 * showRecipes, which pushes the current recipes and selection to the adapters and resizes the
 * bottom area. onCreateView must assign binding before onViewCreated runs the setup steps.
 * setupRecyclerViews shows the spinner before observeViewState starts, so the first showRecipes
 * hides it.
 */
package com.zalravia.favorite.favorite.recommendations

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import unnamed.BlurTransformation
import com.zalravia.core.ui.R
import unnamed.RecipeAdapter
import unnamed.SpacingItemDecoration
import unnamed.DimensionUtils.dpToPx
import unnamed.enableSwipeToDismiss
import unnamed.gridColumn
import unnamed.gridRow
import com.zalravia.core.ui.recipeSelection.RecipeAddToBottomSheetFragment
import com.zalravia.core.ui.recipeSelection.RecipeSelectionEvent
import com.zalravia.core.ui.recipeSelection.RecipeSelectionFragment
import com.zalravia.core.ui.recipeSelection.RecipeSelectionViewModel
import com.zalravia.favorite.databinding.FragmentFavoriteRecommendationsBinding
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionType
import coil.imageLoader
import coil.request.ImageRequest
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoriteRecommendationsFragment :
    RecipeSelectionFragment() {

    /**
     * Supplies the recommended recipes flow, the lock check, selection tracking and refresh.
     */
    private val recommendationsViewModel :
            RecommendationsViewModel by viewModel()

    /**
     * Overrides the base class's view model; it holds the selected recipes, emits loading and
     * selection events, and opens recipes.
     */
    override val viewModel :
            RecipeSelectionViewModel by viewModel()

    /**
     * Starts as FAVORITES_RECOMMENDATIONS and is changed only through setCurrentScreen.
     */
    override var screenName: AppScreenName = AppScreenName.FAVORITES_RECOMMENDATIONS
        private set

    override fun setCurrentScreen(screen : AppScreenName) {
        screenName = screen
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding :
            FragmentFavoriteRecommendationsBinding

    /**
     * Holds the recipe list last passed to setRecipes, which the selection branch in
     * observeViewState reads back through getRecipes.
     */
    private val recommendedAdapter =
        RecommendedRecipesAdapter(this)

    private fun observeViewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // The observer is bound to viewLifecycleOwner, so LiveData removes it when the
                // view is destroyed.
                viewModel.stateLiveData.observe(
                    viewLifecycleOwner
                ) { viewState ->
                    when (viewState) {
                        is RecipeSelectionEvent.Loading -> {
                            binding.pbLoading.visibility = if (viewState.isVisible) View.VISIBLE else View.GONE
                        }
                        is RecipeSelectionEvent.UpdateSelectedRecipes -> {
                            // The recipes already in the adapter are reused, so a selection change
                            // only refreshes selection marks and the bottom panel, without waiting
                            // for new recommendations.
                            showRecipes(
                                recommendedAdapter.getRecipes(),
                                viewState.selectedRecipes
                            )
                        }
                        else -> {}
                    }
                }
            }
            launch {
                // Collection stops when the view drops below STARTED and restarts from the flow
                // when it returns; collectLatest drops the handling of an older list once a newer
                // one arrives.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    recommendationsViewModel.recipes.collectLatest { recipeLikeCollectionRecipes ->
                        val recipes = recipeLikeCollectionRecipes.
                        map { recipe: Recipe ->
                            DiscoveryRecipe(
                                recipe = recipe,
                                showLock = recommendationsViewModel.isLocked()
                            )
                        }
                        // Pairs the new list with the selection the view model currently holds.
                        showRecipes(recipes, viewModel.selectedRecipes)
                    }
                }
            }
        }
    }

    /**
     * position is the adapter position; the grid helpers' results are shifted by 1 so tracking
     * receives one-based row and column.
     */
    override fun onRecipeClick(recipeId: String,
                               isLocked: Boolean,
                               themeId: String?,
                               themeName: String?,
                               themeType: String?,
                               position : Int) {

        // Recipes are shown in a two-column grid
        recommendationsViewModel.trackRecipeSelection(section = AppSectionType.TABLE,
            row = gridRow(position, 2) + 1,
            column = gridColumn(position, 2) + 1)

        // Lock state and theme details go with the request so the view model can treat locked
        // recipes as premium requests.
        viewModel.openRecipe(
            recipeId = recipeId,
            premiumRequest = isLocked,
            themeName = themeName,
            themeId = themeId
        )
    }

    /**
     * Handles taps in the selected-recipes panel, passing the recipe id and its index in that
     * list.
     */
    private val selectedRecipesAdapter = RecipeAdapter { recipeId, index ->
        onFavoriteRecipeSelected(recipeId, index)
    }

    private fun onFavoriteRecipeSelected(recipeId: String, index: Int) {

        // The index is passed as the row without an offset, and the column is always 1.
        recommendationsViewModel.trackRecipeSelection(section = AppSectionType.LIST,
            row = index,
            column = 1)

        // Opens with the FAVORITE section name and no lock or theme details.
        viewModel.openRecipe(recipeId = recipeId, sectionName = AppSection.FAVORITE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container:
        ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root itself.
        binding = FragmentFavoriteRecommendationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so recommendations reload after returning from an opened recipe or
        // another screen.
        recommendationsViewModel.refresh()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the app bar below the status bar and the bottom content above the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { _, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and above the typed Insets API combines the navigation and status
                // bars; the else branch reads the older systemWindowInset values and sets the same
                // paddings.
                val systemWindowInsets = insets.getInsets(
                    WindowInsetsCompat.Type.navigationBars()
                            or WindowInsetsCompat.Type.statusBars()
                )
                val top = systemWindowInsets.top
                val bottom = systemWindowInsets.bottom

                // Only the app bar gets the top inset; the bottom inset goes to the list and to
                // the two bottom bars, which also keep 12 dp above it.
                binding.appBar.setPadding(
                    binding.appBar.paddingLeft,
                    top,
                    binding.appBar.paddingRight,
                    binding.appBar.paddingBottom
                )
                // showRecipes later sets this bottom padding to a dimension of its own, so the
                // value that stays is whichever of the two ran last.
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    bottom
                )
                binding.selectedRecipesLayout.setPadding(
                    binding.selectedRecipesLayout.paddingLeft,
                    binding.selectedRecipesLayout.paddingTop,
                    binding.selectedRecipesLayout.paddingRight,
                    dpToPx(12) + bottom
                )
                binding.undoLayout.setPadding(
                    binding.undoLayout.paddingLeft,
                    binding.undoLayout.paddingTop,
                    binding.undoLayout.paddingRight,
                    bottom + dpToPx(12)
                )
            } else {
                val top = insets.systemWindowInsetTop
                val bottom = insets.systemWindowInsetBottom

                binding.appBar.setPadding(
                    binding.appBar.paddingLeft,
                    top,
                    binding.appBar.paddingRight,
                    binding.appBar.paddingBottom
                )
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    bottom
                )
                binding.selectedRecipesLayout.setPadding(
                    binding.selectedRecipesLayout.paddingLeft,
                    binding.selectedRecipesLayout.paddingTop,
                    binding.selectedRecipesLayout.paddingRight,
                    dpToPx(12) + bottom
                )
                binding.undoLayout.setPadding(
                    binding.undoLayout.paddingLeft,
                    binding.undoLayout.paddingTop,
                    binding.undoLayout.paddingRight,
                    bottom + dpToPx(12)
                )
            }
            // The insets are returned unconsumed, so child views can still receive them.
            insets
        }
        // Asks for insets again just before the first draw, in case they were dispatched before
        // the listener was set.
        binding.appBar.doOnPreDraw { it.requestApplyInsets() }

        setupToolbar()

        setupRecyclerViews()
        observeViewState()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener {
           onNavigateBack(it)
        }

        val headline = getString(R.string.favorites_recommended_for_you_headline)
        binding.title.text = headline
        // Both titles get the same text because onAppBarOffsetChanged crossfades between them.
        binding.collapsedTitle.text = headline

        binding.appBar.addOnOffsetChangedListener {
            appBar, offset ->
            onAppBarOffsetChanged(appBar, offset)
        }
    }

    private fun onNavigateBack(it: View?) {
        trackEvent(R.string.action_back)
        // Does nothing when the fragment is detached from its activity.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    // Fades in the blurred cover and the collapsed title while the expanded title fades out
    private fun onAppBarOffsetChanged(appBar: AppBarLayout, offset: Int) {
        // offset is 0 when fully expanded and falls to -totalScrollRange when collapsed, so
        // scrollPos runs from 0 to 1; with a range of 400 and an offset of -200 it is 0.5, and
        // imageAlpha gets the same value.
        val scrollPos = if (-offset <= 0) 0f else -offset / appBar.totalScrollRange.toFloat()
        val imageAlpha: Float =
            if (-offset <= 0) scrollPos
            else -offset / appBar.totalScrollRange.toFloat()

        binding.ivCoverBlurred.alpha = imageAlpha
        // The collapsed title stays hidden until 75% collapsed and then reaches full opacity at
        // 100%; at scrollPos 0.875 its alpha is 0.5.
        val collapsedTitleAlpha: Float = if (scrollPos > 0.75f)
            min(1.0f, max((scrollPos - 0.75f) / 0.25f, 0.0f)) else 0f
        binding.collapsedTitle.alpha = collapsedTitleAlpha
        // The expanded title fades out over the first half; at scrollPos 0.25 its alpha is 0.5,
        // and from 0.5 onwards it is 0.
        binding.title.alpha = 1f - min(1.0f, scrollPos * 2.0f)
    }

    private fun setupRecyclerViews() {
        // Stays visible until the first showRecipes call hides it.
        binding.pbLoading.visibility = View.VISIBLE

        binding.recyclerView.adapter = recommendedAdapter
        val divider = dpToPx(4)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                left = divider.toInt(),
                top = divider.toInt(),
                bottom = dpToPx(8).toInt()
            )
        )

        binding.rvSelectedRecipes.adapter = selectedRecipesAdapter
        binding.rvSelectedRecipes.addItemDecoration(
            SpacingItemDecoration(top = dpToPx(8).toInt())
        )

        // A swipe removes that entry from the selection by its position in the panel.
        binding.rvSelectedRecipes.enableSwipeToDismiss { position ->
            onSelectedRecipeRemoved(position)
        }

        // Hands the grid to the inherited setupRecyclerView after its adapter and spacing are in
        // place.
        setupRecyclerView(binding.recyclerView)

        binding.addButton.setOnClickListener {
            onAddToClick(it)
        }
    }

    private fun onSelectedRecipeRemoved(position: Int) {
        // Removes the recipe from the selection first, then shows the undo bar through the
        // inherited undoDeletedRecipe.
        viewModel.removeSwipedRecipe(
            position = position
        )
        undoDeletedRecipe(
            binding.undoLayout,
            binding.tvUndoMessage,
            binding.undo
        )
    }

    private fun onAddToClick(it: View) {
        trackEvent(R.string.button_add_to)
        val addMealPlanDialog = RecipeAddToBottomSheetFragment.newInstance()
        // Shown in the child fragment manager without a tag.
        addMealPlanDialog.show(childFragmentManager, null)
    }

    private fun showRecipes(
        recipes: List<DiscoveryRecipe>,
        selectedRecipes: List<Recipe>
    ) {
        // The adapter gets both lists so it can mark which recommendations are selected.
        recommendedAdapter.setRecipes(recipes, selectedRecipes)

        // The header cover comes from the first recipe only; an empty list or a missing URL leaves
        // the current images untouched. The blurred copy loads the same URL and is faded in by
        // onAppBarOffsetChanged.
        recipes.firstOrNull()?.recipe?.getCoverImageUrl()?.let { url ->
            with(binding.ivCover) {
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(url)
                        .target(this)
                        .build()
                )
            }
            with(binding.ivCoverBlurred) {
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(url)
                        .target(this)
                        .transformations(BlurTransformation(context))
                        .build()
                )
            }
        }
        binding.pbLoading.visibility = View.GONE

        if (selectedRecipes.isEmpty()) {
            // If the fragment has no context, this padding change is skipped.
            context?.resources?.getDimension(R.dimen.xSmall)?.toInt()?.let {
                binding.recyclerView.updatePadding(
                    bottom = it
                )
            }
            binding.selectedRecipesLayout.visibility = View.GONE
            // Passing null clears the panel's list.
            selectedRecipesAdapter.submitList(null)
        } else {
            context?.resources?.getDimension(R.dimen.selectedRecipesHeight)
                ?.toInt()?.let {
                    binding.recyclerView.updatePadding(
                        bottom = it
                    )
                }
            binding.selectedRecipesLayout.visibility = View.VISIBLE
            // The panel shows the selection in the reverse of the view model's order, and the
            // list's bottom padding makes room for the panel.
            selectedRecipesAdapter.submitList(selectedRecipes.reversed())
        }
    }
}
