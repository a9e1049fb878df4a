/*
 * Shows a swipeable page flipper of recipes, kitchen hacks, intros, games, promos and surveys, and
 * reports which page the user lands on. The view model sends FlipperState events, which
 * renderState turns into loader changes, a new adapter, data refreshes or a coach mark. The page
 * index is saved to the view model on pause and restored when the view or the adapter is rebuilt.
 * A refresh that arrives mid-flip is deferred through pendingRefresh until onFlippedToPage runs.
 * Clicks from adapter pages are forwarded to the view model, the host activity or the tracker.
 */
package com.zalravia.app.zalravia.fragments.flipper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.zalravia.app.zalravia.deeplinks.DeepLinkViewModel
import com.zalravia.app.zalravia.fragments.dialogs.FlipperCoachMarkDialogFragment
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import com.zalravia.tracking.model.AppTab
import com.zalravia.tracking.model.ImpressionType
import com.zalravia.tracking.model.TooltipName
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.emilsjolander.flipview.FlipView
import unnamed.LinkOpener
import unnamed.FlipperListener
import unnamed.FragmentFlipperBinding
import unnamed.LocaleManager
import unnamed.OnChangeListener
import unnamed.RecipeFlipperAdapter
import unnamed.Tooltip
import unnamed.isAirplaneModeOn
import unnamed.isNetworkConnected
import unnamed.StringSanitizer.sanitize
import unnamed.showDialogFragment

class FlipperFragment : BaseFragment(), FlipperListener, OnChangeListener, FlipView.OnEndFlipListener,
    FlipView.OnFlipListener {

    companion object {
        private const val ARGUMENT_IS_SPECIAL = "ARGUMENT_IS_SPECIAL"

        /**
         * The flag is stored in the arguments Bundle, so it can be read back later through the
         * lazy isSpecial property.
         */
        fun newInstance(isSpecial: Boolean): FlipperFragment {
            return FlipperFragment().apply {
                val args = Bundle()
                args.putBoolean(ARGUMENT_IS_SPECIAL, isSpecial)
                arguments = args
            }
        }
    }

    lateinit var binding: FragmentFlipperBinding
    lateinit var adapter: RecipeFlipperAdapter
    private val flipperViewModel: FlipperViewModel by viewModel()
    private val deepLinkViewModel: DeepLinkViewModel by viewModel()
    /**
     * Falls back to false when the fragment was created without arguments.
     */
    private val isSpecial: Boolean by lazy { arguments?.getBoolean(ARGUMENT_IS_SPECIAL) ?: false }
    /**
     * Set when a content update arrives while a flip animation is running, so that the fetch is
     * done only once the flip has landed on a page.
     */
    private var pendingRefresh = false
    private val analytics: Analytics by inject()
    private val localeManager: LocaleManager by inject()
    /**
     * Set when loading finishes, so that the animator listener hides the loader once the current
     * cycle reaches its end.
     */
    private var loadingVisible = false

    private var currentScreen: AppScreenName? = null
    override var sectionName: String? = AppSectionName.FLIPPER.value
    override var tab: AppTab? = AppTab.TODAY

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentFlipperBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The flip listener is removed so that no page views are tracked while paused. A page of 0 is
     * never saved, because restorePosition reads 0 as "no saved position".
     */
    override fun onPause() {
        super.onPause()
        binding.flipview.setOnFlipListener(null)
        val currentItem = binding.flipview.currentPage
        if (currentItem > 0) {
            flipperViewModel.currentIndex = currentItem
        }
    }

    override fun onResume() {
        super.onResume()
        // The adapter is lateinit and exists only after an InitAdapter event, so tracking before
        // that would throw.
        if (::adapter.isInitialized) {
            trackCurrentScreen()
        }
        flipperViewModel.downloadFlipperContent(forceRefresh = false)
        binding.flipview.setOnFlipListener(this)
        flipperViewModel.updateAdapterIfNeeded()
        // Re-attaches the flip listener that onPause removed, after asking the view model to
        // refresh content without forcing it.
        flipperViewModel.goBack()
    }

    /**
     * The flip view and observers are set up before the view model is initialised, and any stored
     * deferred deep link is handled last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFlipView()
        setupObservers()
        flipperViewModel.init(isSpecial)
        openDeferredDeepLink()
    }

    private fun setupObservers() {
        // Collection runs only while the view is at least STARTED, and restarts each time it
        // returns to that state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flipperViewModel.uiEvents.collect { renderState(it) }
            }
        }
    }

    private fun setupFlipView() {
        binding.flipview.setOnEndFlipListener(this)
        // restorePosition runs here and again after InitAdapter, because flipToLast does nothing
        // until the adapter exists.
        binding.flipview.setOrientation(resources.configuration.orientation)
        restorePosition()
        binding.loadingAnimationView.addAnimatorUpdateListener {
            // The loader is hidden only when it reaches the end of a cycle after loading finished,
            // so it never stops mid-animation.
            if (it.animatedValue == 1f && loadingVisible) {
                binding.loadingAnimationView.visibility = View.GONE
                loadingVisible = false
            }
        }
    }

    private fun renderState(state: FlipperState) {
        when (state) {
            is FlipperState.Loading -> {
                if (state.isLoading) {
                    binding.loadingAnimationView.visibility = View.VISIBLE
                    binding.loadingAnimationView.playAnimation()
                } else {
                    // Setting repeatCount to 0 lets the current cycle play out instead of cutting
                    // it off. The update listener in setupFlipView then hides the view.
                    binding.loadingAnimationView.repeatCount = 0
                    loadingVisible = true
                }
            }
            is FlipperState.InitAdapter -> {
                // The adapter gets the offline and airplane-mode states as they are when the event
                // arrives, plus view model callbacks for stores and survey votes.
                adapter = RecipeFlipperAdapter(
                    requireActivity(),
                    state.recipes,
                    analytics,
                    state.campaigns,
                    state.lottery,
                    state.survey,
                    state.isKitchenHackMealPlannerVisible,
                    state.intros,
                    state.store,
                    localeManager.getLocale(),
                    state.foodPreferences,
                    this,
                    isSpecial,
                    !requireContext().isNetworkConnected(),
                    requireContext().isAirplaneModeOn(),
                    flipperViewModel.isChatEnabled,
                    flipperViewModel.hasSubscription,
                    flipperViewModel.isSubscriptionAvailable,
                    flipperViewModel::getStores,
                    flipperViewModel::voteSurvey
                )
                binding.flipview.setAdapter(adapter)
                restorePosition()
            }
            is FlipperState.UpdateFlipperOnEndFlip -> {
                // While a flip is animating, the fetch is deferred to onFlippedToPage so the page
                // does not change under the user.
                if (binding.flipview.isFlipping()) {
                    pendingRefresh = true
                } else {
                    flipperViewModel.fetchContent(isSpecial)
                }
            }
            is FlipperState.UpdateAdapter -> {
                if (::adapter.isInitialized) {
                    // The current item's string id is read before the data is replaced. After
                    // notifyDataSetChanged, the flipper can then return to the same item even if
                    // its index moved.
                    val itemStringId = adapter.getItemStringId(binding.flipview.currentPage)
                    adapter.setCampaigns(state.campaigns)
                    adapter.setFoodBlogs(state.intros)
                    adapter.setRecipes(state.recipes)
                    adapter.notifyDataSetChanged()
                    scrollToStringId(itemStringId)
                }
            }
            is FlipperState.ShowFlipperCoachMark -> {
                // Skipped when the fragment is not visible, so no dialog or tooltip shows over
                // another screen.
                if (isVisible) {
                    binding.flipview.flipTo(moveToNearestRecipePage())
                    FlipperCoachMarkDialogFragment.create().apply {
                        isCancelable = true
                        setListener(this@FlipperFragment)
                        dialog?.setCanceledOnTouchOutside(true)
                    }.showDialogFragment(childFragmentManager)
                    context?.let {
                        Tooltip(
                            context = it,
                            anchor = binding.flipview,
                            text = getString(R.string.flipperviewcontroller_coachmark),
                            showArrow = true
                        ).show()
                        trackTooltip(TooltipName.FLIPPER)
                    }
                }
            }
        }
    }

    override fun onEndFlip() = Unit

    /**
     * The id parameter is shadowed by the adapter item id plus one. For example, item id 4 is
     * tracked as 5. View types 0 to 6 map to screen names, and any other type tracks nothing.
     */
    override fun onFlippedToPage(view: FlipView?, position: Int, id: Long) {
        val id = adapter.getItemId(position) + 1
        val appScreenName = when (adapter.getItemViewType(position)) {
            0 -> {
                val recipe = adapter.getItem(position) as Recipe
                // Show and impression events are sent only for recipes with a non-empty sponsored
                // value.
                if (recipe.sponsored.isNotEmpty()) {
                    analytics.trackShowRecipe(recipe.title, recipe.id, recipe.gdocs, recipe.rtype, AppSection.FLIPPER)
                    tracker.trackImpression(ImpressionType.RECIPE, recipe.sponsored, recipe.id, null)
                }
                if (recipe.isPaidRecipe) AppScreenName.EXCLUSIVE_RECIPE else AppScreenName.RECIPE
            }
            1 -> {
                val campaign = adapter.getItem(position) as Campaign
                if (campaign.isSponsored) {
                    analytics.trackAdsShowHacks(campaign.id, campaign.title, campaign.link, isSpecial)
                }
                AppScreenName.KITCHEN_HACK
            }
            2 -> AppScreenName.AUTHOR_INTRO
            3 -> {
                val campaign = adapter.getItem(position) as Campaign
                analytics.trackShowGame(campaign.id, campaign.title)
                AppScreenName.GAME
            }
            4 -> {
                flipperViewModel.trackMealPlannerPromoView()
                AppScreenName.NEW_USER_INFO
            }
            5 -> AppScreenName.SURVEY
            6 -> AppScreenName.FLIPPER_EMPTY
            else -> null
        }
        appScreenName?.let { trackScreenName(it, id.toInt()) }
        // Runs the fetch that renderState deferred because a flip was in progress.
        if (pendingRefresh) {
            pendingRefresh = false
            flipperViewModel.fetchContent(isSpecial)
        }
    }

    /**
     * With one item or none, this returns 0. If the current page is already a recipe (type 0), it
     * is returned unchanged. Otherwise the method walks backwards, flipping through each
     * non-recipe page, until it reaches a type 0 page, and returns that index.
     */
    private fun moveToNearestRecipePage(): Int {
        return if (adapter.totalItemCount > 1) {
            var currentPage = binding.flipview.currentPage
            if (adapter.getItemViewType(currentPage) == 0) {
                while (adapter.getItemViewType(currentPage) != 0) {
                    binding.flipview.flipTo(currentPage)
                    currentPage++
                }
            } else {
                while (adapter.getItemViewType(currentPage) != 0) {
                    binding.flipview.flipTo(currentPage)
                    currentPage--
                }
            }
            currentPage
        } else {
            0
        }
    }

    private fun scrollToStringId(stringId: String?) {
        // Looks for the page of the item among the pages from 5000 on
        val end = adapter.totalItemCount + 5000
        // For example, with 12 items the pages checked are 5000 to 5011.
        for (page in 5000 until end) {
            if (adapter.getItemStringId(page) == stringId) {
                binding.flipview.flipTo(page)
                return
            }
        }
        // If no matching item is found and the flipper sits near the start (below page 10), it is
        // moved with flipToLast instead.
        if (binding.flipview.currentPage < 10) {
            flipToLast()
        }
    }

    private fun restorePosition() {
        // 0 means nothing was saved in onPause. A saved page such as 5003 is flipped to directly.
        if (flipperViewModel.currentIndex == 0) {
            flipToLast()
        } else {
            binding.flipview.flipTo(flipperViewModel.currentIndex)
        }
    }

    private fun flipToLast() {
        if (::adapter.isInitialized) {
            // Does nothing until an InitAdapter event has created the adapter.
            binding.flipview.flipToMiddle(10000f, adapter.totalItemCount)
        }
    }

    override fun onChanged() {
        // Returns early when the fragment is not attached. Otherwise it smoothly advances one page
        // with a value of 1400 for the flip.
        if (!isAdded) return
        binding.flipview.smoothFlipTo(binding.flipview.currentPage + 1, 1400)
    }

    override fun onRecipeChatClick(recipeId: String) {
        flipperViewModel.openChat(recipeId)
    }

    override val screenName: AppScreenName?
        get() = currentScreen

    override fun setCurrentScreen(screenName: AppScreenName) {
        currentScreen = screenName
    }

    /**
     * Uses the same type-to-screen mapping as onFlippedToPage, but sends no show or impression
     * events. Type 0 always maps to RECIPE, even for paid recipes.
     */
    fun trackCurrentScreen() {
        val currentItem = binding.flipview.currentPage
        val id = adapter.getItemId(currentItem) + 1

        val appScreenName = when (adapter.getItemViewType(currentItem)) {
            0 -> AppScreenName.RECIPE
            1 -> AppScreenName.KITCHEN_HACK
            2 -> AppScreenName.AUTHOR_INTRO
            3 -> AppScreenName.GAME
            4 -> AppScreenName.NEW_USER_INFO
            5 -> AppScreenName.SURVEY
            6 -> AppScreenName.FLIPPER_EMPTY
            else -> null
        }
        if (appScreenName != null) {
            trackScreenName(appScreenName, id.toInt())
        }
    }

    override fun onRecipeClick(recipe: Recipe, position: Int) {
        // Records the flipper section with X index 1 and the clicked position as Y, before
        // openRecipe is called.
        tracker.setEssentialProperties(
            tracker.getEssentialProperties().copy(
                appSectionType = AppSectionType.FLIPPER,
                appSectionIndexXValue = 1,
                appSectionIndexYValue = position
            )
        )
        flipperViewModel.openRecipe(recipe)
    }

    override fun onRetryClick() {
        flipperViewModel.downloadFlipperContent(forceRefresh = true)
    }

    override fun onCampaignClick(campaign: Campaign) {
        // The sanitized link is opened only when the host context implements LinkOpener. The
        // campaign is tracked either way.
        val sanitizedLink = sanitize(campaign.link)
        (context as? LinkOpener)?.openLink(sanitizedLink)
        flipperViewModel.trackSponsoredCampaign(campaign)
    }

    private fun openDeferredDeepLink() {
        // A payload with an empty value is ignored and left in place.
        deepLinkViewModel.getDeferredDeepLinkPayload()?.let { payload ->
            if (payload.value.isNotEmpty()) {
                // The stored value and sub value are wrapped as an AppsFlyer deep link result with
                // no error, under the deep_link_value and deep_link_sub1 keys.
                val deepLinkResult = DeepLinkResult(
                    DeepLink.AFKeystoreWrapper(mapOf("deep_link_value" to payload.value, "deep_link_sub1" to payload.subValue)),
                    null
                )
                deepLinkViewModel.handleAppsflyerDeeplink(deepLinkResult)
                // Clearing after handling stops the same link from being replayed when the view is
                // created again.
                deepLinkViewModel.clearDeepLinkState()
            }
        }
    }
}
