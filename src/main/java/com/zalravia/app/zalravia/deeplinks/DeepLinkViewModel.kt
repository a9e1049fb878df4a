/*
 * Turns incoming Intents and AppsFlyer deep-link results into in-app navigation. handleIntent
 * sorts a link by its data string or host: short links are wrapped into a DeepLinkResult for
 * handleAppsflyerDeeplink, and web links go to handleWebLink. Most branches drive
 * NavigationController directly and then post a DeepLinkCommand through events for the observing
 * screen to act on. Navigate ends most successful paths and ShowError the failing ones. The recipe
 * and shared-shopping-list paths load data in viewModelScope first and post their own closing
 * command, so they return early and skip the shared Navigate at the end.
 */
package com.zalravia.app.zalravia.deeplinks

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.data.model.deeplink.DeepLinkPayload
import com.zalravia.core.data.model.deeplink.DeferredDeepLinkPayload
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.helper.DeepLinkAction
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import unnamed.DeepLinkParser
import unnamed.DeepLinkRepository
import unnamed.MutableEventFlow
import unnamed.AnalyticsTracker
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository
import com.zalravia.core.presentation.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Holds no link state of its own beyond the event source; every branch reads the injected
 * repositories, config and controller at the moment the link is handled.
 */
internal class DeepLinkViewModel(
    private val analytics: Analytics,
    private val deepLinkRepository: DeepLinkRepository,
    private val navigationController: NavigationController,
    private val recipeRepository: RecipeRepository,
    private val remoteConfig: RemoteConfig,
    private val shoppingListRepository: ShoppingListRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : BaseViewModel() {

    /**
     * Writable side of the command stream, fed through emit, post and setValueInMainScope in
     * different branches; callers only see it read-only through events.
     */
    private val mutableEvents: MutableEventFlow<DeepLinkCommand> =
        MutableEventFlow<DeepLinkCommand>()
    val events: LiveData<DeepLinkCommand> = mutableEvents

    /**
     * Only the session check blocks the calling thread; when it fails, reloadUser runs in a
     * launched coroutine and the link is handled without waiting for that reload to finish.
     */
    fun handleIntent(intent: Intent) {
        // The session is restored synchronously before the link is handled
        if (!runBlocking { userRepository.hasValidSession() }) {
            viewModelScope.launch { userRepository.reloadUser() }
        }

        // A null data string skips the first branch, and an Intent matching neither branch
        // produces no command at all.
        val dataString = intent.dataString
        when {
            // The parsed type is wrapped into a DeepLinkResult with a null error, then handled
            // with isInternal left at its false default.
            dataString != null && dataString.startsWith("https://link.recipes.example/") -> {
                handleAppsflyerDeeplink(
                    DeepLinkResult(DeepLink.AFInAppEventType(DeepLinkParser.parseType(dataString)), null)
                )
            }

            intent.data?.host == "mobile.recipes.example" -> {
                // The host comparison only matches when intent.data is non-null, so the !! here
                // cannot throw.
                handleWebLink(intent.data!!)
            }
        }
    }

    /**
     * Both path checks are independent, so a path holding both keywords triggers both actions with
     * the same last segment. For example, segments [recipe, abc123] open recipe "abc123", and a
     * bare /recipe passes "recipe" itself as the id.
     */
    private fun handleWebLink(data: Uri) {
        var success = false
        if (data.pathSegments.contains("recipe")) {
            // contains() already proved the segment list is non-empty, so lastOrNull never yields
            // null here and the block always runs.
            data.pathSegments.lastOrNull()?.let { recipeId ->
                openRecipeDetailScreen(recipeId)
                success = true
            }
        }
        if (data.pathSegments.contains("promocode")) {
            data.pathSegments.lastOrNull()?.let { promo ->
                mutableEvents.emit(DeepLinkCommand.ShowCookbookActivity(promo))
                success = true
            }
        }

        // ShowError is emitted only when neither keyword appeared in the path.
        if (!success) {
            mutableEvents.emit(DeepLinkCommand.ShowError)
        }
    }

    fun handleAppsflyerDeeplink(deepLinkResult: DeepLinkResult, isInternal: Boolean = false) {
        // A null deepLink makes the whole call a no-op. Otherwise the campaign and media source
        // are saved first, with null stored as an empty string, so every handled link overwrites
        // the stored payload before any branch runs.
        deepLinkResult.deepLink?.let { deepLink ->
            deepLinkRepository.saveDeepLinkPayload(
                DeepLinkPayload(
                    deepLink.campaign ?: "",
                    deepLink.mediaSource ?: ""
                )
            )
            // deep_link_sub1 is the shared parameter; each branch that needs an id falls back to
            // its own specific key only when this one is absent.
            var value = deepLink.getStringValue("deep_link_sub1")
            // Branches that return skip the Navigate posted at the end of the method; all others
            // fall through to it.
            when (deepLink.deepLinkValue) {
                // A missing recipe still navigates, using a default Recipe's id and author.
                // Navigate is posted at the end without waiting, so it can arrive before this
                // coroutine opens the author screen.
                DeepLinkAction.OPEN_AUTHOR.value -> {
                    if (value == null) {
                        value = deepLink.getStringValue("recipe_uid")
                    }
                    value?.let { recipeId ->
                        viewModelScope.launch {
                            val recipe = recipeRepository.getRecipe(recipeId) ?: Recipe()
                            navigationController.openAuthorRecipe(recipe.id, recipe.getAuthor().name)
                        }
                    }
                }

                // A recipe id takes precedence over the chat context and opens the recipe with
                // fromChat set. The context value is lowercased, so "Flipper" matches "flipper";
                // any other or absent context only gets the final Navigate.
                DeepLinkAction.OPEN_CHAT.value -> {
                    value = value ?: deepLink.getStringValue("recipe_uid")
                    value?.let { recipeId ->
                        openRecipeDetailScreen(recipeId = recipeId, fromChat = true)
                        return
                    }
                    val chatContext = deepLink.getStringValue("context")?.lowercase()
                    when (chatContext) {
                        "flipper" -> {
                            viewModelScope.launch {
                                // The method returns right after launching this coroutine, so the
                                // flipper chat opens at least 500 ms after Navigate has been
                                // posted. recipeId is null when the recipe list is empty.
                                delay(500)
                                val recipeId =
                                    recipeRepository.getCurrentOrFetchRecipes(false)
                                        .firstOrNull()?.id
                                navigationController.navigateToTab(NavigationController.Tab.FLIPPER)
                                navigationController.openFlipperTab()
                                navigationController.openChat(
                                    NavigationController.ChatContext.FLIPPER,
                                    recipeId
                                )
                            }
                        }

                        "search" -> {
                            // The tab, search screen and chat are opened in this order,
                            // synchronously, before Navigate is posted.
                            navigationController.navigateToTab(NavigationController.Tab.SEARCH)
                            navigationController.openDiscoverySearch()
                            navigationController.openChat(NavigationController.ChatContext.SEARCH)
                        }
                    }
                }

                DeepLinkAction.OPEN_COOKBOOK.value -> {
                    value = value ?: deepLink.getStringValue("cookbook_id")
                    // The return runs even when no cookbook id exists, so a cookbook link without
                    // an id posts no command at all.
                    value?.let { mutableEvents.post(DeepLinkCommand.ShowCookbookActivity(it)) }
                    return
                }

                DeepLinkAction.OPEN_DAILY.value -> {
                    navigationController.navigateToTab(NavigationController.Tab.FLIPPER)
                    navigationController.openFlipperTab()
                }

                DeepLinkAction.OPEN_DEVICE_APP_SETTINGS.value -> {
                    mutableEvents.post(DeepLinkCommand.ShowDeviceAppSettings)
                    return
                }

                DeepLinkAction.OPEN_DISCOVERY.value -> {
                    navigationController.navigateToTab(NavigationController.Tab.SEARCH)
                    navigationController.openDiscoverySearch()
                }

                DeepLinkAction.OPEN_DISCOVERY_LIST.value -> {
                    val list = deepLink.getStringValue("list_id")
                    val listType = deepLink.getStringValue("list_type")
                    val withParentStack = deepLink.getStringValue("with_parent_stack")
                    // An absent value or exactly "true" opens search first; "false", "TRUE" or any
                    // other value skips it. A null list_type opens no list, while a null list_id
                    // is passed on as is.
                    if (withParentStack == null || withParentStack == "true") {
                        navigationController.navigateToTab(NavigationController.Tab.SEARCH)
                        navigationController.openDiscoverySearch()
                    }
                    listType?.let {
                        navigationController.openDiscoveryMore(
                            type = it,
                            id = list,
                            name = ""
                        )
                    }
                }

                DeepLinkAction.OPEN_DISCOVERY_SEARCH.value -> {
                    navigationController.navigateToTab(NavigationController.Tab.SEARCH)
                    navigationController.openDiscoverySearch()
                }

                DeepLinkAction.OPEN_FAVORITES.value -> {
                    navigationController.navigateToTab(NavigationController.Tab.FAVORITES)
                    navigationController.openFavorites()
                }

                DeepLinkAction.OPEN_GUEST_PASS.value -> {
                    // Both the remote flag and a logged-in user are required; failing either falls
                    // back to the flipper tab.
                    if (remoteConfig.isGuestPassVisible() && userRepository.isLoggedIn()) {
                        navigationController.navigateToTab(NavigationController.Tab.FLIPPER)
                        navigationController.openProfile()
                        navigationController.openGuestPass()
                    } else {
                        navigationController.navigateToTab(NavigationController.Tab.FLIPPER)
                        navigationController.openFlipperTab()
                    }
                }

                DeepLinkAction.OPEN_LOGIN.value -> {
                    if (userRepository.isLoggedIn()) {
                        navigationController.navigateToTab(NavigationController.Tab.FLIPPER)
                        navigationController.openFlipperTab()
                    } else {
                        navigationController.openAccountCreation(
                            AccountCreationReason.FORCE_LOGIN
                        )
                        // No return follows, so Finish is posted and then Navigate is posted as
                        // well at the end.
                        mutableEvents.post(DeepLinkCommand.Finish)
                    }
                }

                DeepLinkAction.OPEN_MEALPLAN.value -> {
                    val planTemplateId =
                        value ?: deepLink.getStringValue("meal_plan_template_id")
                    navigationController.navigateToTab(NavigationController.Tab.MEAL_PLANNER)
                    // An empty template id counts as absent. For example, deep_link_sub1 = "" is
                    // non-null, so the meal_plan_template_id fallback is never read and the
                    // planning tab opens.
                    if (planTemplateId != null && planTemplateId.isNotEmpty()) {
                        navigationController.openMealPlannerTemplate(planTemplateId)
                    } else {
                        navigationController.openPlanningTab()
                    }
                }

                DeepLinkAction.OPEN_PAYWALL.value -> {
                    // offeringId may stay null. resolvePaywall always runs, even though the
                    // hard-coded offering below overrides its result with LAVITA whatever
                    // paywall_destination says.
                    val offeringId = value ?: deepLink.getStringValue("offering_id")
                    val paywall = deepLink.getStringValue("paywall_destination").let { link ->
                        resolvePaywall(link, subscriptionRepository.hasAnyAccess())
                    }
                    if ("com.zalravia.ZalraVia.mealplan.yearly.3MonthTrial" == offeringId) {
                        navigationController.openPaywall(NavigationController.Paywall.LAVITA, offeringId)
                    } else {
                        navigationController.openPaywall(paywall, offeringId)
                    }
                }

                DeepLinkAction.OPEN_PROFILE.value -> {
                    navigationController.navigateToTab(NavigationController.Tab.FLIPPER)
                    navigationController.openProfile()
                }

                DeepLinkAction.OPEN_RECIPE.value -> {
                    // open recipe detail
                    value = value ?: deepLink.getStringValue("recipe_uid")
                    // No id means nothing is opened and nothing is posted, because the return
                    // below runs either way.
                    value?.let { recipeId ->
                        openRecipeDetailScreen(recipeId = recipeId, skipTracking = true)
                    }
                    return // recipe screen has own finish event
                }

                DeepLinkAction.OPEN_SETTINGS.value -> {
                    navigationController.navigateToTab(NavigationController.Tab.FLIPPER)
                    navigationController.openProfile()
                    navigationController.openSettings()
                }

                DeepLinkAction.OPEN_SHOPPING_LIST.value -> {
                    value = value ?: deepLink.getStringValue("shopping_list_token")
                    // With a token, the invite flow posts its own commands, so the method returns.
                    // Without one, the cart list tab opens and the final Navigate follows.
                    value?.let {
                        consumeInviteTokenAndGetShoppingList(it)
                        return
                    }
                    navigationController.navigateToTab(NavigationController.Tab.SHOPPING_LIST)
                    navigationController.openCartList()
                }

                DeepLinkAction.OPEN_WEB_USER.value -> {
                    val email = deepLink.getStringValue("email")
                    val userId = deepLink.getStringValue("user_id")
                    // A missing email or user id is interpolated as the text "null".
                    mutableEvents.post(DeepLinkCommand.ShowToast("w2w userId: $userId; email: $email"))
                    return
                }

                DeepLinkAction.OPEN_WEEKLY.value -> {
                    navigationController.navigateToTab(NavigationController.Tab.FLIPPER)
                    navigationController.openFlipperTabWithTab()
                }

                else -> if (!deepLink.deepLinkValue.isNullOrEmpty()) {
                    // Unrecognised non-empty values open a web URL when DeepLinkParser can build
                    // one. Otherwise they fall through to the final Navigate.
                    DeepLinkParser.getWebUrl(deepLink)?.let { webUrl ->
                        mutableEvents.post(DeepLinkCommand.ShowWebBrowser(webUrl))
                        return
                    }
                } else {
                    // A null or empty action value ends with the same Navigate the fall-through
                    // would post.
                    mutableEvents.post(DeepLinkCommand.Navigate)
                    return
                }
            }
            // Common ending for every branch that did not return early.
            mutableEvents.post(DeepLinkCommand.Navigate)
        }
    }

    /**
     * Unknown and null tags both resolve to TRIAL. "chat" depends on isPremium: with any
     * subscription access it gives PRO_UPGRADE, and without it CHAT.
     */
    private fun resolvePaywall(tag: String?, isPremium: Boolean): NavigationController.Paywall {
        return when (tag) {
            "special" -> NavigationController.Paywall.SPECIAL_OFFER
            "extended" -> NavigationController.Paywall.LAVITA
            "chat" -> NavigationController.Paywall.CHAT.let {
                if (isPremium) NavigationController.Paywall.PRO_UPGRADE else NavigationController.Paywall.CHAT
            }
            "explore" -> NavigationController.Paywall.PRO
            "trial" -> NavigationController.Paywall.TRIAL
            else -> NavigationController.Paywall.TRIAL
        }
    }

    /**
     * Runs in its own coroutine, so handleAppsflyerDeeplink returns immediately after calling
     * this.
     */
    private fun consumeInviteTokenAndGetShoppingList(inviteToken: String) {
        viewModelScope.launch {
            // A logged-out user gets the login prompt and then Navigate, in that order, and the
            // token is never resolved.
            if (userRepository.isLoggedIn().not()) {
                mutableEvents.setValueInMainScope(DeepLinkCommand.ShowLoginRequiredAndGoToLogin)
                mutableEvents.setValueInMainScope(DeepLinkCommand.Navigate)
                return@launch
            }
            val shareToken = shoppingListRepository.resolveInviteToken(inviteToken)
            // An unresolvable token posts only ShowError, with no Navigate.
            if (shareToken != null) {
                getAndShowCartFragment(shareToken)
                // getAndShowCartFragment launches a separate coroutine, so this tracking call can
                // run before the cart has been fetched or opened.
                analytics.trackOpenSharedShoppingList(shareToken)
            } else {
                mutableEvents.setValueInMainScope(DeepLinkCommand.ShowError)
            }
        }
    }

    /**
     * The cart fetch is awaited before navigating, so the cart screen opens only after it
     * completes; its return value is not used here.
     */
    private fun getAndShowCartFragment(shareToken: String) {
        viewModelScope.launch {
            shoppingListRepository.getCart(shareToken)
            navigationController.navigateToTab(NavigationController.Tab.SHOPPING_LIST)
            navigationController.openCart(shareToken)
            mutableEvents.post(DeepLinkCommand.Navigate)
        }
    }

    /**
     * Shared by web links and by the chat and recipe actions. A recipe that cannot be loaded
     * yields ShowError instead of Navigate.
     */
    fun openRecipeDetailScreen(
        recipeId: String,
        skipTracking: Boolean = false,
        fromChat: Boolean = false,
    ) {
        viewModelScope.launch {
            recipeRepository.getRecipe(recipeId)?.let {
                // Unless skipped, the essential tracking properties are replaced by a copy marking
                // the deeplink section with type N_A and both index values set to -1. The
                // OPEN_RECIPE action skips this and leaves the existing properties.
                if (skipTracking.not()) {
                    tracking.setEssentialProperties(
                        tracking.getEssentialProperties().copy(
                            appSectionName = AppSectionName.DEEPLINK.value,
                            appSectionType = AppSectionType.N_A,
                            appSectionIndexXValue = -1,
                            appSectionIndexYValue = -1,
                        )
                    )
                }
                navigationController.openRecipeDetails(
                    id = it.id,
                    appSection = AppSection.DEEPLINK,
                    source = if (fromChat) "CHAT" else null,
                )
                // Posted only after openRecipeDetails, so the observer sees Navigate once the
                // detail screen has been requested.
                mutableEvents.post(DeepLinkCommand.Navigate)
            } ?: mutableEvents.setValueInMainScope(DeepLinkCommand.ShowError)
        }
    }

    /**
     * Reads the deferred payload straight from DeepLinkRepository; this class keeps no copy of it.
     */
    fun getDeferredDeepLinkPayload(): DeferredDeepLinkPayload {
        return deepLinkRepository.getDeferredPayload()
    }

    fun clearDeepLinkState() {
        // Delegates to DeepLinkRepository.clear; none of this class's own state is reset.
        deepLinkRepository.clear()
    }
}
