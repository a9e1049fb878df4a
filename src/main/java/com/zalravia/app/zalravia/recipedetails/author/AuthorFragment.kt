/*
 * Shows an author's page: a collapsing header with the author's avatar, name, description, link
 * and recipe cover (sharp and blurred), a two-column staggered grid of the author's paged recipes,
 * and a strip of currently selected recipes. The author's data arrives through
 * authorViewModel.recipeLiveData. It is copied into the fragment's nullable fields, which are
 * saved and restored with instance state, and refreshAuthor binds those fields to the header. The
 * paged grid is fed from authorViewModel.pagingData, while the shared selection viewModel drives
 * the loading circle and the selection strip. Each recipe click first records a tracking section
 * with its position, then asks viewModel to open the recipe.
 */
package com.zalravia.app.zalravia.recipedetails.author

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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import coil.load
import coil.transform.CircleCropTransformation
import com.google.android.material.appbar.AppBarLayout
import com.zalravia.core.ui.R
import com.zalravia.core.ui.recipeSelection.RecipeAddToBottomSheetFragment
import com.zalravia.core.ui.recipeSelection.RecipeSelectionEvent
import com.zalravia.core.ui.recipeSelection.RecipeSelectionFragment
import com.zalravia.core.ui.recipeSelection.RecipeSelectionViewModel
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AuthorBinding
import unnamed.AuthorFragmentArgs
import unnamed.BlurTransformation
import unnamed.DiscoverySearchItem
import unnamed.PagingRecipeAdapter
import unnamed.RecipeAdapter
import unnamed.SpacingItemDecoration
import unnamed.dp
import unnamed.enableSwipeToDismiss
import unnamed.gridColumn
import unnamed.gridRow
import unnamed.openUrl

class AuthorFragment : RecipeSelectionFragment() {

    /**
     * Koin resolves this lazily, so the recipe id is read from the navigation arguments on first
     * access, which happens in onViewCreated once arguments exist.
     */
    private val authorViewModel: AuthorViewModel by viewModel { parametersOf(detailsViewModel.recipeId) }
    private val detailsViewModel: AuthorFragmentArgs by navArgs()
    override val viewModel: RecipeSelectionViewModel by viewModel()
    /**
     * Reports whatever setCurrentScreen last stored; it starts as AppScreenName.AUTHOR.
     */
    override val screenName: AppScreenName
        get() = currentScreen

    private var currentScreen = AppScreenName.AUTHOR
    override fun setCurrentScreen(value: AppScreenName) {
        currentScreen = value
    }

    /**
     * Assigned in onCreateView; onViewCreated, onResume and every handler read it, so none may run
     * before the view is created.
     */
    private lateinit var binding: AuthorBinding

    /**
     * RecipeList
     */
    private val recipeAdapter by lazy {
        // Lazy and held by the fragment, so the same paging adapter is reattached if the view is
        // recreated.
        createRecipeAdapter()
    }

    /**
     * Adapter for the horizontal strip of selected recipes; its clicks are tracked as list
     * positions in onListRecipeClicked.
     */
    private val selectedRecipesAdapter: RecipeAdapter = RecipeAdapter { recipeId, position ->
        onListRecipeClicked(recipeId, position)
    }

    /**
     *
     * author data
     */
    private var authorImageUri: String? = null

    /**
     * These header fields stay null or false until either saved state or the recipe observer fills
     * them; refreshAuthor then binds empty text and hides the link.
     */
    private var authorName: String? = null
    private var authorDescription: String? = null
    private var authorLink: String? = null
    private var recipeCoverImageUrl: String? = null
    private var isSponsor: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AuthorBinding.inflate(inflater, container, false)
        sectionName = detailsViewModel.authorName
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the header from the cached fields on every resume, so restored values show
        // before recipeLiveData emits again.
        refreshAuthor()
    }

    /**
     * The keys here must match the ones read back in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("authorImageUri", authorImageUri)
        outState.putString("authorName", authorName)
        outState.putString("authorDescription", authorDescription)
        outState.putString("authorLink", authorLink)
        outState.putString("recipeCoverImageUrl", recipeCoverImageUrl)
        outState.putBoolean("isSponsor", isSponsor)
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before the observers are registered, so the first refreshAuthor in onResume
        // uses the saved values.
        if (savedInstanceState != null) {
            authorImageUri = savedInstanceState.getString("authorImageUri")
            authorName = savedInstanceState.getString("authorName")
            authorDescription = savedInstanceState.getString("authorDescription")
            authorLink = savedInstanceState.getString("authorLink")
            recipeCoverImageUrl = savedInstanceState.getString("recipeCoverImageUrl")
            isSponsor = savedInstanceState.getBoolean("isSponsor")
        }

        setupToolbar()

        // The column count 2 must agree with the 2 passed to gridRow and gridColumn when clicks
        // are tracked.
        val layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = recipeAdapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                verticalSpacing = 8.dp,
                horizontalSpacing = 8.dp
            )
        )
        setupRecyclerView(binding.recyclerView)

        binding.rvSelectedRecipes.adapter = selectedRecipesAdapter
        binding.rvSelectedRecipes.addItemDecoration(SpacingItemDecoration(horizontalSpacing = 8.dp))
        // The swiped item's index goes to onRecipeRemoved, which removes it from the selection and
        // offers undo.
        binding.rvSelectedRecipes.enableSwipeToDismiss { removeIndex -> onRecipeRemoved(removeIndex) }
        binding.btnAddTo.setOnClickListener { onAddToClicked(it) }

        // feed the paged recipes of the author into the grid
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops any unfinished submitData when a newer PagingData arrives; the
            // coroutine ends with the view lifecycle.
            authorViewModel.pagingData.collectLatest {
                recipeAdapter.submitData(it)
            }
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner) { onSelectionStateChanged(binding, this, it) }

        // the recipe carries the author's meta data
        lifecycleScope.launch {
            authorViewModel.recipeLiveData.observe(viewLifecycleOwner) { recipe ->
                if (recipe != null) {
                    val author = recipe.getAuthor()
                    val image = author.authorImage
                    authorImageUri = image?.url
                    authorName = author.name
                    authorDescription = author.description
                    authorLink = author.link
                    recipeCoverImageUrl = recipe.getCoverImageUrl()
                    isSponsor = author.isSponsor
                    refreshAuthor()
                }
            }
        }
    }

    private fun setupToolbar() {
        val appBar = binding.appBar
        // system window insets are not consumed on older devices
        val consumeSystemWindowInsets = false
        // From API R onward, the top padding takes the larger combined inset of system bars and
        // keyboard, and the insets pass on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(appBar) { _, windowInsets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
                )
                binding.appBar.updatePadding(top = insets.top)
                windowInsets
            } else {
                // Before API R, only the top system window inset is applied; because
                // consumeSystemWindowInsets is false, the insets also pass on unchanged.
                binding.appBar.updatePadding(top = windowInsets.systemWindowInsetTop)
                if (consumeSystemWindowInsets) windowInsets.consumeSystemWindowInsets() else windowInsets
            }
        }
        // Requests insets once before the first draw so the listener above runs and sets the
        // initial padding.
        appBar.doOnPreDraw { it.requestApplyInsets() }
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // ratio is the collapsed fraction: with totalScrollRange 400, offset -300 gives 0.75, so
        // the title alpha is still 0 and the header alpha is 1 - min(1.5, 1) = 0. At offset -350,
        // ratio 0.875 gives a title alpha of 0.5. The guard keeps an offset of 0 at ratio 0, with
        // no division.
        val ratio = if (-verticalOffset <= 0) 0f else -verticalOffset.toFloat() / appBarLayout.totalScrollRange
        // the toolbar title fades in during the last 25% of the collapse
        val topBarAlpha = ((ratio - 0.75f) / 0.25f).coerceIn(0f, 1f)
        // the header content fades out during the first half of the collapse
        val coverImageAlpha = 1 - (2 * ratio).coerceAtMost(1f)
        // The blurred cover fades in linearly with the collapse.
        binding.ivCoverBlurred.alpha = ratio
        binding.tvAuthorNameToolbar.alpha = topBarAlpha
        binding.tvAuthorName.alpha = coverImageAlpha
        binding.ivAuthorProfile.alpha = coverImageAlpha
        binding.tvAuthorInfo.alpha = coverImageAlpha
        binding.tvAuthorLink.alpha = coverImageAlpha
    }

    /**
     * Only Loading and UpdateSelectedRecipes change the UI; every other event is ignored.
     */
    private fun onSelectionStateChanged(binding: AuthorBinding, fragment: AuthorFragment, it: RecipeSelectionEvent) {
        when (it) {
            is RecipeSelectionEvent.Loading -> binding.pbLoadingCircle.isVisible = it.isVisible
            is RecipeSelectionEvent.UpdateSelectedRecipes -> {
                // don't show the circle once we have the first list
                binding.pbLoadingCircle.isVisible = false
                // An empty selection hides the strip and clears its adapter; otherwise the strip
                // shows a fresh copy of the list.
                if (it.selectedRecipes.isEmpty()) {
                    fragment.binding.selectedRecipesLayout.isVisible = false
                    fragment.selectedRecipesAdapter.submitList(null)
                } else {
                    fragment.binding.selectedRecipesLayout.isVisible = true
                    fragment.selectedRecipesAdapter.submitList(it.selectedRecipes.toList())
                }
                // The grid receives the selected ids plus lastSelectedRecipeIds so it can mark the
                // selected recipes.
                fragment.recipeAdapter.updateSelection(it.selectedRecipes.map { item -> item.id }, it.lastSelectedRecipeIds)
            }
            else -> Unit
        }
    }

    private fun refreshAuthor() {
        // The avatar is circle-cropped, with the square placeholder used both while loading and on
        // error.
        binding.ivAuthorProfile.load(authorImageUri) {
            transformations(CircleCropTransformation())
            placeholder(R.drawable.placeholder_square)
            error(R.drawable.placeholder_square)
        }

        // This local shadows the field: sponsors keep their name as is, other authors get a fixed
        // prefix, and a null name stays null.
        val authorName = if (isSponsor) {
            authorName
        } else {
            authorName?.let { "Acme $it" }
        }
        binding.tvAuthorNameToolbar.text = authorName
        binding.tvAuthorName.text = authorName
        binding.tvAuthorInfo.text = authorDescription
        /* The Link */
        if (!authorLink.isNullOrEmpty()) {
            binding.tvAuthorLink.isVisible = true
            if (isSponsor) {
                binding.tvAuthorLink.setText(R.string.recipedetails_linkbuttonwebsite)
            } else {
                binding.tvAuthorLink.setText(R.string.recipedetails_linkbuttonblog)
            }
            binding.tvAuthorLink.setOnClickListener {
                // Tracking receives the displayed name, including any prefix.
                openAuthorLink(authorName, it)
            }
        } else {
            binding.tvAuthorLink.isVisible = false
        }
        /* The CoverImage */
        binding.ivCover.load(recipeCoverImageUrl)
        /* the background cover image */
        binding.ivCoverBlurred.load(recipeCoverImageUrl.orEmpty()) {
            // The blur uses the image view's context; this load, like the sharp cover, is repeated
            // on every refresh.
            transformations(BlurTransformation(binding.ivCoverBlurred.context))
        }
    }

    private fun createRecipeAdapter(): PagingRecipeAdapter {
        // onClicked opens the tapped recipe directly, while onAction goes through the inherited
        // onRecipeClick path.
        return PagingRecipeAdapter(onClicked = { recipe, position -> onRecipeClicked(recipe, position) }, onAction = {
            onRecipeAction(it)
        })
    }

    private fun onRecipeClicked(recipe: DiscoverySearchItem.PagingRecipeItem, position: Int) {
        // The position becomes a 1-based grid row and column for a two-column layout before
        // tracking.
        authorViewModel.trackAppSection(
            appSectionType = AppSectionType.TABLE,
            indexX = gridRow(position, 2) + 1,
            indexY = gridColumn(position, 2) + 1
        )
        viewModel.openRecipe(
            recipeId = recipe.id,
            premiumRequest = recipe.isLocked
        )
    }

    /**
     * Passes the item's wrapped recipe to the inherited onRecipeClick overload.
     */
    private fun onRecipeAction(recipe: DiscoverySearchItem.PagingRecipeItem) =
        onRecipeClick(recipe.recipe)

    override fun onRecipeClick(
        recipeId: String,
        isLocked: Boolean,
        themeId: String?,
        themeName: String?,
        themeType: String?,
        position: Int
    ) {
        // Tracked the same way as a grid click, then the recipe is opened with its theme id and
        // name.
        authorViewModel.trackAppSection(
            appSectionType = AppSectionType.TABLE,
            indexX = gridRow(position, 2) + 1,
            indexY = gridColumn(position, 2) + 1
        )
        viewModel.openRecipe(
            recipeId = recipeId,
            premiumRequest = isLocked,
            themeId = themeId,
            themeName = themeName
        )
    }

    private fun onListRecipeClicked(recipeId: String, position: Int) {
        // Strip clicks are tracked with the raw position as indexX and a fixed indexY of 1.
        authorViewModel.trackAppSection(appSectionType = AppSectionType.LIST, indexX = position, indexY = 1)
        viewModel.openRecipe(recipeId)
    }

    private fun onRecipeRemoved(position: Int) {
        // The swiped item leaves the selection first; then the inherited undo UI is shown in the
        // undo views.
        viewModel.removeSwipedRecipe(position)
        undoDeletedRecipe(binding.undoLayout, binding.tvUndoMessage, binding.undo)
    }

    private fun onAddToClicked(view: View) {
        trackEvent(R.string.button_add_to)
        // The bottom sheet is shown in the child fragment manager without a tag.
        RecipeAddToBottomSheetFragment.newInstance().show(childFragmentManager, null)
    }

    private fun openAuthorLink(name: String?, view: View) {
        // Uses the stored authorLink, not the name parameter; if the fragment has no context, no
        // URL opens but tracking still runs.
        context?.openUrl(this.authorLink.orEmpty())
        authorViewModel.trackAuthor(name)
    }

    private fun onBackClicked(view: View) {
        trackEvent(R.string.action_back)
        // Back goes through the activity's dispatcher and is skipped when the fragment is
        // detached.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
