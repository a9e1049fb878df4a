package com.zalravia.app.zalravia.recipedetails

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.fragments.BaseRecipeFragment
import com.zalravia.core.analytics.Analytics
import com.zalravia.tracking.model.SectionName
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.RecipeDetailAdapter
import unnamed.Tooltip
import unnamed.mn3
import unnamed.v07
import unnamed.w2b

@AndroidEntryPoint
class RecipeDetailFragment :
    BaseRecipeFragment(),
    RecipeDetailCallback {
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var preferences: Language.Preferences

    /**
     * This is lateinit, so reading it before the first InitAdapter event throws. Each InitAdapter
     * event replaces it with a new adapter.
     */
    lateinit var recipeAdapter: RecipeDetailAdapter
    private val viewModel: RecipeDetailViewModel by viewModels()
    private val args: RecipeDetailFragmentArgs by navArgs()
    private var _binding: FragmentRecipeDetailBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This must be assigned before the run block below, because the binding getter throws
        // while _binding is null.
        _binding = FragmentRecipeDetailBinding.inflate(inflater, container, false)

        binding.run {
            setupObservers()
            setupWindowInsets(root, consumeInsets = false)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any binding access after this throws, so nothing may touch the view once it is
        // destroyed.
        _binding = null
    }

    // Applies the top inset to the app bar and the bottom inset to the cart buttons.
    private fun setupWindowInsets(view: View, consumeInsets: Boolean) {
        ViewCompat.setOnApplyWindowInsetsListener(view, object : v07 {
            override fun a(v: View, insets: w2b): w2b {
                var result = insets
                // The insets are never consumed on API 30 and above. consumeInsets only matters
                // below 30, and with false they always pass through to children.
                if (Build.VERSION.SDK_INT >= 30) {
                    val systemInsets = insets.f(w2b.n.i() or w2b.n.d())
                    val top = systemInsets.b
                    val bottom = systemInsets.d
                    binding.appBarLayout.updatePadding(top = top)
                    binding.llCartButtons.updatePadding(bottom = bottom)
                } else {
                    val top = insets.m()
                    val bottom = insets.j()
                    binding.appBarLayout.updatePadding(top = top)
                    binding.llCartButtons.updatePadding(bottom = bottom)
                    if (consumeInsets) {
                        result = insets.c()
                    }
                }
                return result
            }
        })
        // The listener runs only when insets are dispatched. Requesting them just before the first
        // draw makes sure the padding is applied on first display.
        view.doOnPreDraw { view.requestApplyInsets() }
    }

    private fun setupObservers() {
        // Collection is tied to the view lifecycle, not the fragment's, so it stops by
        // onDestroyView, before binding becomes null.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled below STARTED and relaunched on return. Each runs in its
            // own launch so one suspending collect doesn't block the others.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectIngredientsSection() }
                launch { collectNutrientsSection() }
                launch { collectUiEvents() }
            }
        }
    }

    // Shows a tooltip once the target item is on screen, then stops listening.
    private fun showTooltipWhenVisible(
        isTarget: (RecyclerView.ViewHolder) -> Boolean,
        targetPosition: (() -> Int)?,
        anchorView: (RecyclerView.ViewHolder) -> View,
        text: String,
        isRelative: Boolean,
        isLast: Boolean,
        onShown: () -> Unit
    ) {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                for (index in 0 until recyclerView.childCount) {
                    val holder = recyclerView.p0(recyclerView.getChildAt(index))!!
                    if (isTarget(holder)) {
                        // Without a target position, the holder's on-screen visibility decides.
                        // Otherwise the layout manager's position must equal targetPosition(),
                        // which is re-evaluated on every scroll.
                        if (targetPosition == null) {
                            if (isHolderVisible(recyclerView, holder)) {
                                recyclerView.N1()
                                // If the fragment has no context, the tooltip and onShown are
                                // skipped. The listener is still removed below, so that tooltip is
                                // never retried.
                                context?.let { context ->
                                    Tooltip(context, anchorView(holder), text, isRelative, false, isLast).show()
                                    onShown()
                                }
                                // Removing the listener makes this one-shot. Otherwise every later
                                // scroll would show the tooltip again.
                                binding.recyclerView.removeOnScrollListener(this)
                            }
                        } else if (layoutManager.A2() == targetPosition()) {
                            recyclerView.N1()
                            context?.let { context ->
                                val anchor = anchorView(holder)
                                Tooltip(context, anchor, text, isRelative, false, isLast).show()
                                onShown()
                            }
                            binding.recyclerView.removeOnScrollListener(this)
                        }
                    }
                }
            }
        })
    }

    private suspend fun collectUiEvents() {
        viewModel.events.collect { event ->
            when (event) {
                is RecipeDetailEvent.ShowReweInfoDialog -> {
                    showOnlineOrdering()
                }

                is RecipeDetailEvent.ShowLoading -> showLoading()

                is RecipeDetailEvent.HideLoading -> dismissLoading()

                is RecipeDetailEvent.OpenReweShoppingWebsite -> openUrl(event.url)

                is RecipeDetailEvent.ShowShareHint -> showShareHint()

                is RecipeDetailEvent.ShowAddedIngredientsToCartDialog -> {
                    showIngredientsAddedToShoppingCartDialog()
                }

                is RecipeDetailEvent.UpdateAdapter -> {
                    applyRecipe(event.recipe)
                    onRecipeUpdated()
                }

                is RecipeDetailEvent.ShowShareDialog -> {
                    shareRecipe(event.lastStepImage, event.title, event.uid)
                }

                is RecipeDetailEvent.InitAdapter -> {
                    setupRecipeViews(event.recipe)
                    // All three conditions are required: country "de", "rewe" among the online
                    // retailers, and online ordering active for the recipe.
                    binding.btnRewe.visibility =
                        if (event.user.getCountry() == "de" &&
                            event.user.getOnlineRetailers().contains("rewe") &&
                            event.recipe.getOnlineOrderingIsActive()
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    viewModel.loadNote(event.note)
                    // The note icon is updated only when a note string exists. It gets whether
                    // that string is empty.
                    viewModel.noteString
                        ?.let { updateNoteIcon(it.isEmpty()) }
                    recipeAdapter =
                        RecipeDetailAdapter(
                            requireContext(),
                            analytics,
                            event.recipe,
                            event.user,
                            event.user.getMeasurementType(),
                            preferences.getLanguage(),
                            event.user.getCardId(),
                            this@RecipeDetailFragment,
                            event.portionCount,
                            event.isCooked,
                            event.isLike,
                            { viewModel.hasCartItems() }
                        )
                    binding.recyclerView.adapter =
                        recipeAdapter
                    updateCartBar()

                    viewModel.run {
                        if (shouldShowTooltips()) {
                            // The reset check runs before the shown checks, so reset flags take
                            // effect in this same pass.
                            if (shouldResetTooltips()) {
                                checkAndResetTooltip()
                            }
                            if (!isShoppingTooltipShown()) {
                                showShoppingTooltip()
                            }
                            if (!isPremiumTooltipShown()) {
                                showPremiumTooltip()
                            }
                        }
                    }
                }

                is RecipeDetailEvent.ShowMealPlannerDatePicker -> {
                    showDateSelectionCalendar(
                        event.recipe,
                        event.portions
                    )
                }

                is RecipeDetailEvent.ShowAddedToMealPlanner -> {
                    showRecipeAddedFeedback()
                }
            }
        }
    }

    private suspend fun collectIngredientsSection() {
        // Only true values trigger tracking, and false values are ignored.
        mn3.l(viewModel.ingredientsSectionVisible()) { show ->
            if (show) viewModel.trackSectionViewed(SectionName.INGREDIENTS)
        }
    }

    private suspend fun collectNutrientsSection() {
        mn3.l(viewModel.nutrientsSectionVisible()) { show ->
            if (show) viewModel.trackSectionViewed(SectionName.NUTRIENTS)
        }
    }
}
