/*
 * Shows a discovery theme's recipes under a collapsing app bar with a cover image, plus a bar at
 * the bottom listing the recipes the user has selected. The list is fed from two places: the
 * discovery view model's discoveryMoreData flow, merged with any recipes passed in the navigation
 * arguments, and the activity-scoped selection view model's events. Both paths end in
 * applyRecipes, which resubmits the list with the current selection, loads the cover from the
 * first recipe, and shows or hides the selection bar. onCreateView binds the views, and
 * onViewCreated then wires the observers, toolbar, adapters and swipe-to-dismiss.
 */
package com.zalravia.discovery.more

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import coil.load
import com.google.android.material.appbar.AppBarLayout
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.core.ui.R
import com.zalravia.core.ui.recipeSelection.RecipeAddToBottomSheetFragment
import com.zalravia.core.ui.recipeSelection.RecipeSelectionEvent
import com.zalravia.core.ui.recipeSelection.RecipeSelectionViewModel
import com.zalravia.discovery.base.DiscoverBaseFragment
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BlurTransformation
import unnamed.DiscoveryMoreAdapter
import unnamed.DiscoveryMoreArgs
import unnamed.RecipeAdapter
import unnamed.SpaceItemDecoration
import unnamed.ViewBindingMain
import unnamed.dp
import unnamed.enableSwipeToDismiss

class DiscoveryMoreFragment : DiscoverBaseFragment() {

    private val navArgs: DiscoveryMoreArgs by navArgs()

    private lateinit var binding: ViewBindingMain

    /**
     * Merged list from the latest emission, null until the first one; applyRecipes defaults to it
     * so selection updates can redraw without new data.
     */
    private var discoveryRecipes: List<DiscoveryRecipe>? = null

    override var screenName : AppScreenName? = AppScreenName.DISCOVERY_THEMES_DETAIL

    /**
     * Lazy, so the title is fixed at first access; if the name argument is empty and data has not
     * loaded yet, resolveSectionTitle receives null.
     */
    private val title: String by lazy {
        with(discoveryViewModel) {
            val type = navArgs.discoveryType
            // use the title from the arguments, otherwise the one loaded by the view model
            var finalTitle: String? = navArgs.name
            if (finalTitle.isNullOrEmpty()) {
                finalTitle = discoveryMoreData.value?.title
            }
            resolveSectionTitle(type, finalTitle)
        }
    }

    /**
     * Scoped to the activity, so the selection is shared with other fragments of the same
     * activity.
     */
    private val recipeSelectionViewModel by activityViewModel<RecipeSelectionViewModel>()

    /**
     * The id and type are handed to the view model as ordered constructor parameters.
     */
    private val discoveryMoreViewModel by viewModel<DiscoveryMoreViewModel> {
        parametersOf(navArgs.id, navArgs.discoveryType)
    }

    private val adapter by lazy {
        DiscoveryMoreAdapter(
            discoveryId = navArgs.id,
            discoveryTitle = navArgs.name,
            discoveryType = navArgs.discoveryType,
            discoveryMoreFragment = this
        )
    }

    /**
     * Records the tapped position as indexX with indexY fixed at 1 before opening the recipe with
     * this theme's id and name.
     */
    private val selectedRecipesAdapter = RecipeAdapter { recipeId, position ->
        discoveryViewModel.updateTrackingPositionProperties(appSectionType = AppSectionType.LIST, indexX = position, indexY = 1)
        viewModel.openRecipe(recipeId, sectionName = AppSection.DISCOVERY, themeId = navArgs.id, themeName = navArgs.name)
    }

    fun getCurrentScreen(): AppScreenName? {
        return screenName
    }

    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    /**
     * Reads the lazy title; assignments are ignored.
     */
    override var sectionName: String?
        get() = title
        set(_) {}

    /**
     * True only when no name came in the arguments; assignments are ignored.
     */
    override var tracked: Boolean
        get() = navArgs.name.isEmpty()
        set(_) {}
    private fun setupToolbar() {
        // Only the top padding is replaced with the status bar or cutout inset, and the insets are
        // returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { _, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val typeMask = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                binding.appBar.setPadding(
                    binding.appBar.paddingLeft,
                    insets.getInsets(typeMask).top ,
                    binding.appBar.paddingRight,
                    binding.appBar.paddingBottom
                )
            } else {
                // Before API 30 only the system window top inset is used; display cutouts are not
                // taken into account.
                val statusBarSize = insets.systemWindowInsetTop
                binding.appBar.setPadding(
                    binding.appBar.paddingLeft,
                    statusBarSize,
                    binding.appBar.paddingRight,
                    binding.appBar.paddingBottom
                )
            }
            insets
        }
        // Asks for insets again just before the first draw, so the listener runs once the bar is
        // attached.
        binding.appBar.doOnPreDraw {
            binding.appBar.requestApplyInsets()
        }

        with(binding.toolbar) {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { _ ->
                trackEvent(R.string.action_back)
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        binding.tvTitle.text = navArgs.name
        binding.tvToolbarTitle.text = navArgs.name

        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appLayout, verticalOffset ->
            // parameters
            val fade25Percentage = 0.25F
            val blurStart = 0.75F
            val fadeMultiplier = 2F

            // verticalOffset runs from 0 down to -totalScrollRange. With a range of 400 and an
            // offset of -200, ioRaw is 0.5: the blurred cover shows at 0.5 alpha, the large title
            // at 1 - min(1, 2 * 0.5) = 0, and the toolbar title at (0.5 - 0.75) / 0.25, clamped to
            // 0. At -350, ioRaw is 0.875 and the toolbar title reaches 0.5.
            val offsetAbs = -verticalOffset.toFloat()
            // the ioRaw goes from 0 to 1 as the AppBar collapses
            val ioRaw = if (offsetAbs > 0) {
                offsetAbs / appLayout.totalScrollRange
            } else 0F

            val io = ioRaw
            val blurAlpha = 1F - minOf(1F, fadeMultiplier * io)
            val titleToolbarAlpha = minOf(1F, maxOf(0F, (ioRaw - blurStart) / fade25Percentage))

            binding.ivCoverBlurred.alpha = io
            binding.tvToolbarTitle.alpha = titleToolbarAlpha
            binding.tvTitle.alpha = blurAlpha
        })
    }

    override val viewModel: RecipeSelectionViewModel
        get() = recipeSelectionViewModel

    override val discoveryViewModel: DiscoveryMoreViewModel
        get() = discoveryMoreViewModel

    private fun observeViewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return;
            // collectLatest cancels an unfinished block when a new value arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                discoveryViewModel.discoveryMoreData.collectLatest {
                    // With argument recipes, they come first and the loaded ones are appended,
                    // then distinct keeps the first copy of each: args [A, B] plus loaded [B, C]
                    // gives [A, B, C]. Without argument recipes, the loaded list is used as is and
                    // may be null.
                    discoveryRecipes = navArgs.recipes?.toMutableList()?.apply { it?.list?.let { recipeList -> addAll(recipeList) }}?.distinct() ?: it?.list
                    setTitle(it?.title)
                    applyRecipes(selectedRecipes = viewModel.selectedRecipes)
                }
            }
        }

        lifecycleScope.launch {
            // The observer is bound to the view lifecycle; the coroutine only wraps the
            // registration.
            viewModel.stateLiveData.observe(viewLifecycleOwner) {
                // Loading toggles the spinner, a selection update redraws with the cached list,
                // and every other event is ignored.
                when (it) {
                    is RecipeSelectionEvent.Loading -> {
                        binding.pbLoading.visibility = if (it.isVisible) View.VISIBLE else View.GONE
                    }
                    is RecipeSelectionEvent.UpdateSelectedRecipes -> applyRecipes(selectedRecipes = it.selectedRecipes)
                    else -> return@observe
                }
            }
        }
    }

    fun setTitle(title: String?) {
        // Names passed in the arguments take priority, so a loaded title is applied and the screen
        // tracked only when that argument is empty.
        if (title != null && navArgs.name.isEmpty()) {
            binding.tvTitle.text = title
            binding.tvToolbarTitle.text = title
            trackScreenName(AppScreenName.DISCOVERY_THEMES_DETAIL)
        }
    }

    private fun applyRecipes(
        recipes: List<DiscoveryRecipe>? = discoveryRecipes,
        selectedRecipes: List<Recipe>
    ) {
        // With no recipes yet, the list and cover stay untouched, but the spinner and selection
        // bar below are still updated.
        recipes?.let {
            adapter.submit(recipes, selectedRecipes)

            // The cover comes from the first recipe; an empty list or a missing URL leaves both
            // image views unchanged.
            val item = recipes.firstOrNull()?.recipe?.getCoverImageUrl()
            item?.let {
                binding.ivCover.load(item)
                // The same image, blurred, sits over the cover; its alpha is driven by the app bar
                // offset listener.
                binding.ivCoverBlurred.load(item) {
                    transformations(BlurTransformation(binding.ivCoverBlurred.context))
                }
            }
        }
        // The spinner is hidden here even when no recipes were applied.
        binding.pbLoading.visibility = View.GONE

        if (selectedRecipes.isEmpty()) {
            // no selected recipes: small bottom padding and the selection bar is hidden
            val padding = context?.resources?.getDimension(R.dimen.xSmall)?.toInt()
            padding?.let {
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    padding
                )
            }
            binding.selectedRecipesLayout.isVisible = false
            // Passing null clears the bar's list.
            selectedRecipesAdapter.submitList(null)
        } else {
            // selected recipes: leave room for the selection bar below the last row
            val padding = context?.resources?.getDimension(R.dimen.selectedRecipesHeight)?.toInt()
            padding?.let {
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    padding
                )
            }
            binding.selectedRecipesLayout.isVisible = true
            // Submitting a fresh list from toList gives the ListAdapter a new instance to diff
            // against the old one.
            selectedRecipesAdapter.submitList(selectedRecipes.toList())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        binding = ViewBindingMain.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after binding exists, since every emission writes to the bound views.
        observeViewState()
        setupToolbar()

        // Stays visible until a Loading event or applyRecipes hides it.
        binding.pbLoading.isVisible = true
        discoveryViewModel.trackSelection(navArgs.id)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(
            verticalSpace = 4.dp,
            horizontalSpace = 4.dp,
            smallHorizontalSpace = 8.dp
        ))

        binding.rvSelectedRecipes.adapter = selectedRecipesAdapter
        binding.rvSelectedRecipes.addItemDecoration(SpaceItemDecoration(verticalSpace = 8.dp))

        // Removes the swiped recipe by its position, then shows the undo bar so the removal can be
        // reversed.
        binding.rvSelectedRecipes.enableSwipeToDismiss { position ->
            viewModel.removeSwipedRecipe(position)
            undoDeletedRecipe(
                binding.undoLayout,
                binding.tvUndoMessage,
                binding.undo
            )
        }

        setupRecyclerView(binding.recyclerView)

        binding.btnAddTo.setOnClickListener {
            trackEvent(R.string.button_add_to)
            // Shown through childFragmentManager, so the sheet belongs to this fragment; no tag is
            // given.
            RecipeAddToBottomSheetFragment.newInstance().show(childFragmentManager, null)
        }
    }
}
