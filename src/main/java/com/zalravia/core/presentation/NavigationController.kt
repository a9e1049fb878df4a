package com.zalravia.core.presentation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.zalravia.core.R
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import unnamed.CartArgs
import unnamed.CartEditArgs
import unnamed.CollectionArgs
import unnamed.CreateCollectionArgs
import unnamed.DateTimePickerArgs
import unnamed.DiscoveryArgs
import unnamed.DiscoveryMoreArgs
import unnamed.FavoriteMealplanArgs
import unnamed.FavoriteSelectArgs
import unnamed.FlipperTabArgs
import unnamed.MealPlannerSubscriptionArgs
import unnamed.MealPlannerSubscriptionOptionsArgs
import unnamed.MealPlannerThemesArgs
import unnamed.RecipeDetailsArgs
import unnamed.WelcomeArgs

class NavigationController {
    /**
     * Buffered so that offer() never suspends. When the buffer is full, offer() returns false and
     * the event is dropped. receiveAsFlow() hands each event to exactly one collector. Events sent
     * while nothing is collecting wait in the buffer.
     */
    private val eventChannel = Channel<NavigationEvent>(Channel.BUFFERED)
    val eventFlow: Flow<NavigationEvent> = eventChannel.receiveAsFlow()

    /**
     * Kept as builders and built fresh on every navigate call. Single-top stops a second copy of
     * the current top destination from stacking.
     */
    private val fadeOptions = NavOptions.Builder()
        .setEnterAnim(android.R.animator.fade_in)
        .setExitAnim(android.R.animator.fade_out)
        .setPopEnterAnim(android.R.animator.fade_in)
        .setPopExitAnim(android.R.animator.fade_out)
        .setLaunchSingleTop(true)

    /**
     * The new screen slides up on enter while the old one fades out.
     */
    private val slideOptions = NavOptions.Builder()
        .setEnterAnim(R.animator.slide_up)
        .setExitAnim(android.R.animator.fade_out)
        .setPopEnterAnim(R.animator.slide_up)
        .setPopExitAnim(android.R.animator.fade_out)
        .setLaunchSingleTop(true)

    fun openRecipeDetails(
        id: String,
        appSection: AppSection,
        position: Int = -1,
        source: String? = null,
        fromSearch: Boolean = false
    ) {
        // The argument order differs from this method's parameter order, so reordering here must
        // follow the RecipeDetailsArgs constructor.
        navigate(R.id.recipeDetailsFragment, RecipeDetailsArgs(id, source, fromSearch, position, appSection).toBundle())
    }

    fun openCart(id: String) {
        navigate(R.id.cartFragment, CartArgs(id).toBundle())
    }

    fun openFlipperTab() {
        navigate(R.id.flipperTabFragment)
    }

    fun openFlipperTabWithTab() {
        navigate(R.id.flipperTabFragment, FlipperTabArgs(1).toBundle())
    }

    fun openImprint() {
        navigate(R.id.imprintFragment)
    }

    fun openInfo() {
        navigate(R.id.infoFragment)
    }

    fun openPlanningTab(popBackStack: Boolean = false) {
        navigate(R.id.planningTabFragment, popBackStack = popBackStack)
    }

    fun openWelcome(page: Int = 0) {
        navigate(R.id.welcomeFragment, WelcomeArgs(page).toBundle())
    }

    fun openCartList() {
        navigate(R.id.cartListFragment)
    }

    fun openCartEdit(id: String) {
        navigate(R.id.cartEditFragment, CartEditArgs(id).toBundle())
    }

    fun openFaq() {
        navigate(R.id.faqFragment)
    }

    fun openMealPlannerSubscription(
        id: String? = null,
        trial: Boolean = false,
        navOptions: NavigationOptions = NavigationOptions.FADE
    ) {
        navigate(
            R.id.mealPlannerSubscriptionFragment,
            MealPlannerSubscriptionArgs(id, trial).toBundle(),
            if (navOptions == NavigationOptions.FADE) fadeOptions else slideOptions
        )
    }

    fun openMealPlannerSubscriptionOptions(id: String? = null, trial: Boolean = false) {
        navigate(R.id.mealPlannerSubscriptionOptionsFragment, MealPlannerSubscriptionOptionsArgs(id, trial).toBundle())
    }

    fun openFlipperThenMealPlannerSubscription(
        id: String? = null,
        trial: Boolean = false,
        navOptions: NavigationOptions = NavigationOptions.FADE
    ) {
        // Two events are queued in order. The channel is FIFO, so the collector receives the
        // flipper tab before the subscription screen.
        navigate(R.id.flipperTabFragment, popBackStack = true)
        navigate(
            R.id.mealPlannerSubscriptionFragment, MealPlannerSubscriptionArgs(id, trial).toBundle(),
            if (navOptions == NavigationOptions.FADE) fadeOptions else slideOptions
        )
    }

    fun openFlipperThenUsp() {
        // Unlike openFlipperThenMealPlannerSubscription, this sets inclusive to true.
        navigate(R.id.flipperTabFragment, popBackStack = true, inclusive = true)
        navigate(R.id.mealplannerUSPFragment)
    }

    fun openProfileDashboard() {
        navigate(R.id.profileDashboardFragment)
    }

    fun openDietSettings() {
        navigate(R.id.mealplannerDietSettingsFragment)
    }

    fun openIngredientSettings() {
        navigate(R.id.mealplannerIngredientSettingsFragment)
    }

    fun openMealPlannerTemplate(id: String) {
        // This is a raw key rather than generated args, so the receiving screen must read the same
        // string.
        navigate(R.id.planningTabFragment, bundleOf("mealplanner_template_id" to id))
    }

    fun openMealPlannerThemes(showIntro: Boolean = false) {
        navigate(R.id.mealplannerThemesFragment, MealPlannerThemesArgs(showIntro).toBundle())
    }

    fun openMealplannerUsp() {
        navigate(R.id.mealplannerUSPFragment)
    }

    fun openFavorites() {
        navigate(R.id.favoriteFragment)
    }

    fun openFavoriteMealplan(
        editable: Boolean = true,
        s: String? = null,
        recipe: Recipe? = null
    ) {
        // FavoriteMealplanArgs takes (s, recipe, editable), which is a different order from these
        // parameters.
        navigate(R.id.favoriteFragmentMealplan, FavoriteMealplanArgs(s, recipe, editable).toBundle())
    }

    fun openFavoriteFilter() {
        navigate(R.id.favoriteFilterFragment)
    }

    fun openFavoriteSelect(list: List<String>? = null) {
        // A null list passes a null array, not an empty one.
        navigate(R.id.favoriteSelectFragment, FavoriteSelectArgs(list?.toTypedArray()).toBundle())
    }

    fun openDateTimePicker(isMealplanner: Boolean = false) {
        navigate(R.id.dateTimePicker, DateTimePickerArgs(isMealplanner).toBundle())
    }

    fun openCollection(
        collectionId: String,
        appSection: AppSection,
        editable: Boolean = true,
        s: String? = null,
        recipe: Recipe? = null
    ) {
        navigate(
            R.id.collectionFragment,
            CollectionArgs(collectionId, appSection, s, recipe, editable).toBundle()
        )
    }

    fun openCreateCollection() {
        // This carries only the pop flags and no bundle. The collector decides what they do.
        navigate(R.id.createCollectionFragment, popBackStack = true, inclusive = true)
    }

    fun openCreateCollectionForRecipes(
        recipeIds: Array<String>,
        showListAfterCreation: Boolean,
        appSection: AppSection
    ) {
        navigate(
            R.id.createCollectionFragment,
            CreateCollectionArgs(recipeIds, showListAfterCreation, appSection).toBundle()
        )
    }

    fun openDiscoverySearch() {
        navigate(R.id.discoverySearchFragment)
    }

    fun openDiscovery(showAll: Boolean = true, popBackStack: Boolean = false) {
        navigate(
            R.id.discoveryFragment,
            DiscoveryArgs(showAll).toBundle(),
            popBackStack = popBackStack,
            inclusive = true
        )
    }

    fun openDiscoveryMore(type: String, id: String?, name: String) {
        // DiscoveryMoreArgs takes id before type, which is the reverse of this method's
        // parameters.
        navigate(R.id.discoveryMoreFragment, DiscoveryMoreArgs(id, type, name).toBundle())
    }

    fun openFridgeFinds() {
        navigate(R.id.fridgeFindsFragment)
    }

    fun showBadge(tab: Int) {
        // The Boolean result of offer() is ignored here and in the methods below, so a full buffer
        // drops the event silently.
        eventChannel.offer(NavigationEvent.ShowBadge(tab))
    }

    fun showNavigation() {
        eventChannel.offer(NavigationEvent.ShowNavigation(true))
    }

    fun hideBadge(tab: Int) {
        eventChannel.offer(NavigationEvent.HideBadge(tab))
    }

    fun hideNavigation() {
        eventChannel.offer(NavigationEvent.ShowNavigation(false))
    }

    fun sendEmpty() {
        eventChannel.offer(NavigationEvent.Empty)
    }

    /**
     * Every screen change funnels through this method as a single Fragment event. Fade is the
     * default transition.
     */
    fun navigate(
        destination: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions.Builder = fadeOptions,
        popBackStack: Boolean = false,
        inclusive: Boolean = false,
        extras: FragmentNavigator.Extras? = null
    ) {
        eventChannel.offer(
            NavigationEvent.Fragment(
                destination,
                bundle,
                navOptions.build(),
                popBackStack,
                inclusive,
                extras
            )
        )
    }

    enum class NavigationOptions {
        SLIDE,
        FADE
    }

    sealed class NavigationEvent {
        data class Fragment(
            val destination: Int,
            val bundle: Bundle?,
            val navOptions: NavOptions,
            val popBackStack: Boolean,
            val inclusive: Boolean,
            val extras: FragmentNavigator.Extras?
        ) : NavigationEvent()

        /**
         * Carries no data. It is sent only by sendEmpty().
         */
        object Empty : NavigationEvent()

        data class ShowNavigation(val visible: Boolean) : NavigationEvent()

        data class ShowBadge(val tab: Int) : NavigationEvent()

        data class HideBadge(val tab: Int) : NavigationEvent()
    }
}
