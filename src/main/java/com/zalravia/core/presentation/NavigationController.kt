package com.zalravia.core.presentation

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.zalravia.core.R
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.account.AccountCreationReason
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import unnamed.AccountCreationFragmentArgs
import unnamed.AuthorFragmentArgs
import unnamed.CartFragmentArgs
import unnamed.CartEditFragmentArgs
import unnamed.CollectionFragmentArgs
import unnamed.ChatFragmentArgs
import unnamed.CollectionCreateFragmentArgs
import unnamed.DateTimePickerArgs
import unnamed.DiscoveryArgs
import unnamed.DiscoveryMoreArgs
import unnamed.FavoriteMealplanArgs
import unnamed.FavoriteSelectFragmentArgs
import unnamed.FlipperTabArgs
import unnamed.MealPlannerSubscriptionFragmentArgs
import unnamed.MealPlannerSubscriptionOptionsFragmentArgs
import unnamed.MealPlannerThemesArgs
import unnamed.NutritionalValuesDetailFragmentArgs
import unnamed.PaywallFragmentArgs
import unnamed.RecipeDetailFragmentArgs
import unnamed.WelcomePageFragmentArgs

class NavigationController {
    /**
     * Buffered so that trySend() never suspends. When the buffer is full, trySend() fails and
     * the command is dropped. receiveAsFlow() hands each command to exactly one collector.
     * Commands sent while nothing is collecting wait in the buffer.
     */
    private val commandChannel = Channel<Command>(Channel.BUFFERED)

    /** The commands as NavigationActivity applies them. */
    val navigationFlow: Flow<Command> = commandChannel.receiveAsFlow()

    /** The same commands as the events BaseNavigationActivity and OnboardingActivity apply. */
    val navigationEvents: Flow<Event> = navigationFlow.mapNotNull { it.toEvent() }

    fun events(): Flow<Event> = navigationEvents

    /** The same commands as the older NavigationEvent form. */
    val eventFlow: Flow<NavigationEvent> = navigationFlow.mapNotNull { it.toNavigationEvent() }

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
        // follow the RecipeDetailFragmentArgs constructor.
        navigate(R.id.recipeDetailsFragment, RecipeDetailFragmentArgs(id, source, fromSearch, position, appSection).toBundle())
    }

    fun openCart(id: String) {
        navigate(R.id.cartFragment, CartFragmentArgs(id).toBundle())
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
        navigate(R.id.welcomeFragment, WelcomePageFragmentArgs(page).toBundle())
    }

    fun openCartList() {
        navigate(R.id.cartListFragment)
    }

    fun openCartEdit(id: String) {
        navigate(R.id.cartEditFragment, CartEditFragmentArgs(id).toBundle())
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
            MealPlannerSubscriptionFragmentArgs(id, trial).toBundle(),
            if (navOptions == NavigationOptions.FADE) fadeOptions else slideOptions
        )
    }

    fun openMealPlannerSubscriptionOptions(id: String? = null, trial: Boolean = false) {
        navigate(R.id.mealPlannerSubscriptionOptionsFragment, MealPlannerSubscriptionOptionsFragmentArgs(id, trial).toBundle())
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
            R.id.mealPlannerSubscriptionFragment, MealPlannerSubscriptionFragmentArgs(id, trial).toBundle(),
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

    fun openFavoriteRecommendations() {
        navigate(R.id.favoriteRecommendationsFragment)
    }

    fun openFavoriteSelect(list: List<String>? = null) {
        // A null list passes a null array, not an empty one.
        navigate(R.id.favoriteSelectFragment, FavoriteSelectFragmentArgs(list?.toTypedArray()).toBundle())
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
            CollectionFragmentArgs(collectionId, appSection, s, recipe, editable).toBundle()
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
            CollectionCreateFragmentArgs(recipeIds, showListAfterCreation, appSection).toBundle()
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

    fun openPaywall(
        paywall: Paywall = Paywall.DEFAULT,
        offeringId: String? = null,
        recipeId: String? = null,
        productId: String? = null,
        subValue: String? = null,
        fromChat: Boolean = false,
        onboarding: Boolean = false,
        popBackstack: Boolean = false,
        options: NavigationOptions = NavigationOptions.FADE
    ) {
        val args = PaywallFragmentArgs(offeringId ?: productId, onboarding).toBundle()
        args.putString("paywall", paywall.name)
        args.putString("recipeId", recipeId)
        args.putString("subValue", subValue)
        args.putBoolean("fromChat", fromChat)
        if (popBackstack) navigateBack()
        // A typed paywall is one of the Compose paywalls PaywallNavigationFragment hosts (it reads the
        // type under "paywall"); the default one is PaywallFragment.
        navigate(if (paywall == Paywall.DEFAULT) R.id.paywallFragment else R.id.paywallNavigationFragment, args, if (options == NavigationOptions.FADE) fadeOptions else slideOptions)
    }

    fun openChat(context: ChatContext, recipeId: String? = null) {
        navigate(R.id.chatFragment, ChatFragmentArgs(context.name, recipeId).toBundle())
    }

    fun openAccountCreation(reason: AccountCreationReason) {
        navigate(R.id.accountCreationFragment, AccountCreationFragmentArgs(reason).toBundle())
    }

    fun openProfile() {
        navigate(R.id.profileFragment)
    }

    fun openLogin() {
        navigate(R.id.loginFragment)
    }

    fun openSignUp() {
        navigate(R.id.signUpFragment)
    }

    fun openSettings() {
        navigate(R.id.settingsFragment)
    }

    fun openPrivacy() {
        navigate(R.id.privacyFragment)
    }

    fun openWhatsNew() {
        navigate(R.id.whatsNewFragment)
    }

    fun openGuestPass() {
        navigate(R.id.guestPassFragment)
    }

    fun openFeatureOnboarding() {
        navigate(R.id.featureOnboardingFragment)
    }

    fun openIngredientSelection() {
        navigate(R.id.ingredientSelectionFragment)
    }

    fun openDietSelection() {
        navigate(R.id.mealplannerDietSelectionFragment)
    }

    fun openNutritionalValues(recipeId: String) {
        navigate(R.id.nutritionalValuesDetailFragment, NutritionalValuesDetailFragmentArgs(recipeId).toBundle())
    }

    /** Opens a tab of the bottom navigation; each tab's menu item id is its start destination. */
    fun navigateToTab(tab: Tab) {
        navigate(tab.id())
    }

    /** Back to the start tab; with clearBackStack everything above it is popped first. */
    fun navigateToHome(clearBackStack: Boolean = false) {
        if (clearBackStack) navigate(R.id.flipperTabFragment, popBackStack = true)
        navigate(R.id.flipperTabFragment)
    }

    /** Back one screen, or with toRoot back to the start of the graph. */
    fun navigateBack(toRoot: Boolean = false) {
        commandChannel.trySend(Command.NavigateBack(toRoot))
    }

    fun showInvalidAccessToken() {
        commandChannel.trySend(Command.InvalidAccessToken)
    }

    fun handleDeepLink(intent: Intent) {
        commandChannel.trySend(Command.HandleDeepLink(intent))
    }

    fun showBadge(tab: Int) {
        // The result of trySend() is ignored here and in the methods below, so a full buffer
        // drops the command silently.
        commandChannel.trySend(Command.ShowBadge(tab))
    }

    fun setBadge(tab: Int) {
        commandChannel.trySend(Command.SetBadge(tab))
    }

    fun showNavigation() {
        commandChannel.trySend(Command.NavigationBarVisibility(true))
    }

    fun hideBadge(tab: Int) {
        commandChannel.trySend(Command.HideBadge(tab))
    }

    fun hideNavigation() {
        commandChannel.trySend(Command.NavigationBarVisibility(false))
    }

    fun sendEmpty() {
        commandChannel.trySend(Command.Empty)
    }

    /**
     * Every screen change funnels through this method as a single Navigate command. Fade is the
     * default transition.
     */
    fun navigate(
        destination: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions.Builder = fadeOptions,
        popBackStack: Boolean = false,
        inclusive: Boolean = false,
        extras: Navigator.Extras? = null
    ) {
        commandChannel.trySend(
            Command.Navigate(
                destination,
                bundle,
                navOptions.build(),
                extras,
                popBackStack,
                inclusive
            )
        )
    }

    /** Navigates once; the onboarding stops collecting after it. */
    fun navigateOnce(destination: Int, bundle: Bundle? = null, extras: Navigator.Extras? = null) {
        commandChannel.trySend(Command.Navigate(destination, bundle, null, extras, once = true))
    }

    fun navigateWithExtras(destination: Int, bundle: Bundle?, extras: Navigator.Extras) {
        commandChannel.trySend(Command.NavigateWithExtras(destination, bundle, extras))
    }

    enum class NavigationOptions {
        SLIDE,
        FADE
    }

    /** The tabs of the bottom navigation; id() is the tab's menu item id and start destination. */
    enum class Tab(private val destinationId: Int) {
        FLIPPER(R.id.flipperTabFragment),
        SEARCH(R.id.discoveryFragment),
        MEAL_PLANNER(R.id.mealPlannerWeekSwitcherFragment),
        FAVORITES(R.id.favoriteFragment),
        SHOPPING_LIST(R.id.shoppingListFragment);

        fun id(): Int = destinationId
    }

    enum class Paywall {
        DEFAULT,
        PRO,
        PRO_UPGRADE,
        TRIAL,
        RECIPE,
        CHAT,
        LAVITA,
        SPECIAL_OFFER
    }

    /** Where the AI chat was opened from. */
    enum class ChatContext {
        FLIPPER,
        SEARCH,
        RECIPE
    }

    /** What the navigation host applies; the one form every command is sent in. */
    sealed class Command {
        data class Navigate(
            val destinationId: Int,
            val args: Bundle? = null,
            val navOptions: NavOptions? = null,
            val extras: Navigator.Extras? = null,
            val popBackStack: Boolean = false,
            val inclusive: Boolean = false,
            val once: Boolean = false
        ) : Command()

        data class NavigateWithExtras(
            val destinationId: Int,
            val args: Bundle?,
            val extras: Navigator.Extras
        ) : Command()

        data class NavigateBack(val toRoot: Boolean) : Command()

        object InvalidAccessToken : Command()

        data class HandleDeepLink(val intent: Intent) : Command()

        data class ShowBadge(val tabId: Int) : Command()

        data class HideBadge(val tabId: Int) : Command()

        data class SetBadge(val tabId: Int) : Command()

        data class NavigationBarVisibility(val visible: Boolean) : Command()

        /** Carries no data. It is sent by sendEmpty(), dismiss() and resetNavigation(). */
        object Empty : Command()

        fun toEvent(): Event? = when (this) {
            is Navigate -> if (once) {
                Event.NavigateOnce(destinationId, args, extras)
            } else {
                Event.Navigate(destinationId, args, navOptions, extras, popBackStack, inclusive)
            }
            is NavigateWithExtras -> Event.Navigate(destinationId, args, null, extras, false, false)
            is NavigateBack -> Event.NavigateBack(toRoot)
            is InvalidAccessToken -> Event.ShowInvalidAccessToken
            is NavigationBarVisibility -> Event.BottomNavigation(visible)
            else -> null
        }

        fun toNavigationEvent(): NavigationEvent? = when (this) {
            is Navigate -> NavigationEvent.Fragment(destinationId, args, navOptions, popBackStack, inclusive, extras)
            is NavigateWithExtras -> NavigationEvent.Fragment(destinationId, args, null, false, false, extras)
            is ShowBadge -> NavigationEvent.ShowBadge(tabId)
            is HideBadge -> NavigationEvent.HideBadge(tabId)
            is NavigationBarVisibility -> NavigationEvent.ShowNavigation(visible)
            is Empty -> NavigationEvent.Empty
            else -> null
        }
    }

    /** The commands in the form the activity bases collect through events(). */
    sealed class Event {
        data class Navigate(
            val destinationId: Int,
            val args: Bundle?,
            val navOptions: NavOptions?,
            val navigatorExtras: Navigator.Extras?,
            val isPopBackStack: Boolean,
            val inclusive: Boolean
        ) : Event()

        /** A navigation after which the collector stops. */
        data class NavigateOnce(
            val destinationId: Int,
            val args: Bundle?,
            val navigatorExtras: Navigator.Extras?
        ) : Event()

        data class NavigateBack(val toRoot: Boolean) : Event()

        object ShowInvalidAccessToken : Event()

        data class SetVisibility(val visibility: Int) : Event()

        data class Animate(val position: Int) : Event()

        data class BottomNavigation(val visible: Boolean) : Event()
    }

    /** The commands in the older form collected through eventFlow. */
    sealed class NavigationEvent {
        data class Fragment(
            val destination: Int,
            val bundle: Bundle?,
            val navOptions: NavOptions?,
            val popBackStack: Boolean,
            val inclusive: Boolean,
            val extras: Navigator.Extras?
        ) : NavigationEvent()

        /**
         * Carries no data. It is sent only by sendEmpty().
         */
        object Empty : NavigationEvent()

        data class ShowNavigation(val visible: Boolean) : NavigationEvent()

        data class ShowBadge(val tab: Int) : NavigationEvent()

        data class HideBadge(val tab: Int) : NavigationEvent()
    }

    /**
     * NavigationActivity's start destination extra: a [Tab] by name opens that tab; null, empty or
     * any other value opens nothing (the start tab stays).
     */
    fun navigateToDestination(destination: String?) {
        Tab.entries.firstOrNull { it.name == destination }?.let { navigateToTab(it) }
    }

    /** The author's page of a recipe (deep link "open_author"). */
    fun openAuthorRecipe(recipeId: String, authorName: String) {
        navigate(R.id.authorFragment, AuthorFragmentArgs(recipeId, authorName).toBundle())
    }

    /** Set by a screen that switched the bottom tab itself (the favorites' meal-planner actions). */
    private var tabChanged = false

    fun setTabChanged(changed: Boolean) {
        tabChanged = changed
    }

    /**
     * Marks the command that opened a screen as handled; it moves nothing (the paywalls call it as
     * they open, sign-up after its own navigateBack).
     */
    fun dismiss() {
        commandChannel.trySend(Command.Empty)
    }

    /**
     * Marks the command that opened the cancellation's first page as handled, before its buttons
     * work; it moves nothing. Used by CancellationFragment.
     */
    fun prepareCancellationScreen() {
        commandChannel.trySend(Command.Empty)
    }

    /**
     * The cancellation's next steps after its first page: the discount offer with the reasons list
     * above it (sending a reason goes back to the offer). Used by CancellationFragment.
     */
    fun continueCancellation() {
        navigate(R.id.cancellationDiscountFragment)
        navigate(R.id.cancellationListFragment)
    }

    /** Set by the paywall before it opens the premium onboarding from the daily flipper. */
    var isFlipperDaily: Boolean = false

    /** The onboarding shown after a purchase: the premium features, one page each. */
    fun openPremiumOnboarding(isOnboarding: Boolean = false) {
        navigate(R.id.featureOnboardingFragment, unnamed.PremiumOnboardingArgs(isOnboarding).toBundle())
    }

    /** The premium onboarding resumed: the last command counts as handled. Used by PremiumOnboardingViewModel. */
    fun refresh() {
        commandChannel.trySend(Command.Empty)
    }

    /** The screen a premium onboarding page stands for, the chat with the day's first recipe. Used by PremiumOnboardingViewModel. */
    fun navigate(action: String, recipeId: String?) {
        when (action) {
            "FLIPPER" -> navigateToHome()
            "MEAL_PLANNER" -> openPlanningTab()
            "CHAT" -> openChat(ChatContext.FLIPPER, recipeId)
            "FRIDGE_FINDS" -> openFridgeFinds()
        }
    }

    /**
     * Leaves the premium onboarding shown inside the app's onboarding: with markCompleted the
     * onboarding counts as finished (ONBOARDING_FINISHED, which the launch screen reads), then the tab
     * named by startDestination opens, or the start tab. Used by PremiumOnboardingViewModel.
     */
    fun navigateTo(markCompleted: Boolean, startDestination: String) {
        if (markCompleted) {
            val context = org.koin.core.context.GlobalContext.get().get<android.content.Context>()
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("ONBOARDING_FINISHED", true).apply()
        }
        Tab.entries.firstOrNull { it.name == startDestination }?.let { navigateToTab(it) } ?: navigateToHome()
    }

    /** Whether the what's-new sheet turned the AI chat on for this session. Used by WhatsNewBottomSheetFragment. */
    var isChatEnabled: Boolean = false
        private set

    fun enableChat(enabled: Boolean) {
        isChatEnabled = enabled
    }

    /**
     * Resets the navigation state: it moves nothing (callers navigate themselves after it; the
     * paywall calls it as it closes).
     */
    fun resetNavigation() {
        commandChannel.trySend(Command.Empty)
    }

    /**
     * Starts the app afresh from its launcher activity in a new task (the settings call it after a
     * language change, once they have finished every activity of the old task).
     */
    fun restartApp() {
        val context = org.koin.core.context.GlobalContext.get().get<android.content.Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens the settings screens on their account page (SettingsNavigationFragment with the
     * ACCOUNT destination). Used by SettingsViewModel.openAccount.
     */
    fun openAccount(showTopBar: Boolean) {
        navigate(
            R.id.settingsNavigationFragment,
            unnamed.SettingsNavigationFragmentArgs(null, showTopBar, "ACCOUNT").toBundle()
        )
    }

    /** The meal planner's onboarding, from its first page (the diet selection). Used by PlanningTabViewModel. */
    fun showOnboarding() {
        openDietSelection()
    }

    /** The planning tab is back on screen: it shows the bottom navigation. Used by PlanningTabViewModel. */
    fun onPlanningTabResumed() {
        showNavigation()
    }

    /**
     * The shopping-list edit screen (cartEditFragment, ShoppingListEditFragment) for a list:
     * cartAction 1 creates one, 2 edits [id]. Used by the shopping-list screens.
     */
    fun openEditShoppingList(id: String?, cartAction: Int = 2) {
        navigate(R.id.cartEditFragment, unnamed.ShoppingListEditFragmentArgs(cartAction, id).toBundle())
    }

    /**
     * Opens one page of the settings screens (SettingsNavigationFragment) by its destination name:
     * "ACCOUNT", "DIET" ... Used by SettingsViewModel.navigateTo. The country and
     * language pages are the screens of profile/edit (editCountryFragment, editLanguageFragment).
     */
    fun navigateTo(destination: String) {
        when (destination) {
            "COUNTRY" -> navigate(R.id.editCountryFragment)
            "LANGUAGE" -> navigate(R.id.editLanguageFragment)
            // The settings' Debug row: the admin settings.
            "ADMIN" -> navigate(R.id.adminSettingsFragment)
            // The settings' "I don't eat" row: the ingredient settings.
            "INGREDIENTS" -> openIngredientSettings()
            else -> navigate(
                R.id.settingsNavigationFragment,
                unnamed.SettingsNavigationFragmentArgs(null, true, destination).toBundle()
            )
        }
    }

    /** The match game (MatchGameFragment); a replay starts it again from the favorites. Used by FavoritesFragment. */
    fun openMatchGame(isReplay: Boolean) {
        navigate(R.id.matchGameFragment, android.os.Bundle().apply { putBoolean("isReplay", isReplay) })
    }
}
