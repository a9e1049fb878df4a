/*
 * Loads campaigns, surveys, intros, lottery and recipes from the repositories and sends them to
 * the screen as FlipperState events over one buffered channel. It also routes chat, paywall and
 * recipe-detail navigation and fires sponsor analytics. init sends InitAdapter and then stores
 * whether the recipe list was empty in emptyContent, which updateAdapterIfNeeded reads later to
 * ask for a redraw. downloadFlipperContent refreshes the subscription first and skips the download
 * when today's daily content was already fetched, unless a refresh is forced.
 */
package com.zalravia.app.zalravia.fragments.flipper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.ai.chat.ChatController
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.extension.launchGlobalScopeIODispatcher
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.network.webservice.campaign.WebserviceCampaigns
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AccountRepository
import unnamed.RecipeRepository
import unnamed.RetailerRepository
import unnamed.SubscriptionRepository
import unnamed.UserIdentityManager

/**
 * ViewModel for the flipper screen.
 * Loads flipper content and emits [FlipperState] events through a channel.
 */
class FlipperViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    private val analyticsState: UserIdentityManager,
    private val chatController: ChatController,
    private val navigationController: NavigationController,
    private val recipeRepository: RecipeRepository,
    private val retailerRepository: RetailerRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val userRepository: UserRepository,
    private val webserviceCampaigns: WebserviceCampaigns,
) : ViewModel() {

    /**
     * Events sent before the screen starts collecting wait in the buffer, and send suspends only
     * once the buffer is full; with receiveAsFlow each event reaches just one collector.
     */
    private val _uiEvents = Channel<FlipperState>(Channel.BUFFERED)
    val uiEvents = _uiEvents.receiveAsFlow()

    var currentIndex = 0
    /**
     * Stays false until the init coroutine finishes, so updateAdapterIfNeeded does nothing before
     * then.
     */
    private var emptyContent = false

    fun openChat(recipeId: String) {
        // The click is tracked before the chat is opened, with the same recipe id.
        chatController.trackChatClicked(recipeId = recipeId)
        chatController.openChat(NavigationController.ChatContext.FLIPPER, recipeId)
    }

    // Called on every resume of the flipper: it marks pending navigation handled (a back move would
    // leave the start destination and the tab).
    fun goBack() = navigationController.resetNavigation()

    fun trackSponsoredCampaign(campaign: Campaign) {
        // Non-sponsored campaigns produce no analytics at all.
        if (campaign.isSponsored) {
            analytics.trackAdsClickHacks(
                id = campaign.id,
                title = campaign.title,
                url = campaign.link,
                isWeeklySpecial = campaign.isWeeklySpecial,
            )
            // Every case-sensitive "[timestamp]" in the tracking link becomes the current epoch
            // milliseconds, so a link ending "t=[timestamp]" is sent as "t=" followed by those
            // digits.
            analytics.trackSponsorPixelOpen(
                url = campaign.trackingLink.replace(
                    "[timestamp]",
                    System.currentTimeMillis().toString(),
                    false
                )
            )
        }
    }

    fun trackSponsoredRecipe(recipe: Recipe) {
        // Unlike campaigns, a sponsored recipe fires only the pixel and no ads-click event.
        if (recipe.sponsored.isNotEmpty()) {
            analytics.trackSponsorPixelOpen(
                url = recipe.trackingLink.replace(
                    "[timestamp]",
                    System.currentTimeMillis().toString(),
                    false
                )
            )
        }
    }

    /**
     * Uses a fixed id and title with an empty url, so every promo view is reported with the same
     * values.
     */
    fun trackMealPlannerPromoView() {
        analytics.trackAdsShowHacks(
            id = "mealplanner_promo_view",
            title = "mealplanner_promo_view",
            url = "",
            isWeeklySpecial = false,
        )
    }

    /**
     * Requests an adapter update if the flipper content was empty.
     */
    fun updateAdapterIfNeeded() {
        // Sends the redraw request only when init's last load held no recipes.
        if (emptyContent) {
            viewModelScope.launch {
                _uiEvents.send(FlipperState.UpdateFlipperOnEndFlip)
            }
        }
    }

    fun voteSurvey(surveyId: String, answerId: String) {
        // The local save runs on the ViewModel scope and is cancelled with it. The remote vote
        // below runs on a global scope, so it can outlive the screen. The two calls start without
        // waiting for each other.
        viewModelScope.launch(Dispatchers.IO) {
            recipeRepository.saveSurveyAnswer(surveyId, answerId)
        }
        launchGlobalScopeIODispatcher {
            webserviceCampaigns.voteSurvey(surveyId, answerId)
        }
    }

    /**
     * Downloads flipper content, checking if daily cache is up to date.
     * Only downloads if the cache is outdated or a refresh is forced.
     */
    fun downloadFlipperContent(forceRefresh: Boolean) {
        viewModelScope.launch {
            // The subscription is refreshed even when the daily check below then returns early.
            subscriptionRepository.refreshSubscription()

            val user = userRepository.getUser()
            // When nothing is downloaded, neither Loading event is sent.
            if (user.fetchedDailyAlreadyForToday() && !forceRefresh) {
                return@launch
            }

            // Loading(true) and Loading(false) bracket the suspending download, so the screen sees
            // the spinner only while downloadRecipes runs.
            _uiEvents.send(FlipperState.Loading(true))

            val contentChanged = recipeRepository.downloadRecipes()

            _uiEvents.send(FlipperState.Loading(false))

            // Both branches send the same event, so a redraw follows whenever content changed or a
            // refresh was forced; for example, a forced download with no change still sends it.
            if (contentChanged) {
                _uiEvents.send(FlipperState.UpdateFlipperOnEndFlip)
            } else if (forceRefresh) {
                _uiEvents.send(FlipperState.UpdateFlipperOnEndFlip)
            }
        }
    }

    fun fetchContent(forceRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The three reads run one after another on the IO dispatcher, and their results are
            // sent together in a single event.
            val campaigns = recipeRepository.getCurrentCampaigns(forceRefresh)
            val surveys = recipeRepository.getCurrentIntros(forceRefresh)
            val recipes = recipeRepository.getCurrentRecipes(forceRefresh)
            _uiEvents.send(FlipperState.UpdateAdapter(campaigns, surveys, recipes))
        }
    }

    /**
     * Returns the repository result directly, without a coroutine.
     */
    fun getStores(ownerId: String) = retailerRepository.getRetailers(ownerId)

    fun init(flipperRedownloadContent: Boolean) {
        viewModelScope.launch {
            val user = userRepository.getUser()
            // The variable named campaigns holds getCurrentRecipes, and flipperItems holds
            // getCurrentCampaigns. The argument order of InitAdapter below depends on this.
            val campaigns = recipeRepository.getCurrentRecipes(flipperRedownloadContent)
            val storeId = user.country
            val flipperItems = recipeRepository.getCurrentCampaigns(flipperRedownloadContent)
            val target = recipeRepository.getCurrentLottery(flipperRedownloadContent)
            val question = recipeRepository.getCurrentSurveys(flipperRedownloadContent)
            // Always false when content is being redownloaded, whatever the mealplanner state.
            val hasKitchenTool = subscriptionRepository.hasMealplanner() && !flipperRedownloadContent
            val surveys = recipeRepository.getCurrentIntros(flipperRedownloadContent)
            val lang = user.foodPreferences

            _uiEvents.send(
                FlipperState.InitAdapter(
                    storeId, campaigns, flipperItems,
                    hasKitchenTool, target, question, surveys, lang
                )
            )

            if (!flipperRedownloadContent) {
                // The coach mark is sent only on a normal load, when the user flag allows it,
                // recipes exist and showedFlipperInfo is 0.
                if (user.shouldShowFlipperCoachMark() && campaigns.isNotEmpty() && user.showedFlipperInfo == 0) {
                    _uiEvents.send(FlipperState.ShowFlipperCoachMark)
                }
            }
            // Set after the events are sent, so it reflects the recipe list just delivered.
            emptyContent = campaigns.isEmpty()
        }
        // Called outside the coroutine, so it does not wait for the loads above.
        analyticsState.updateUserProfile()
    }

    val isChatEnabled: Boolean
        get() = runBlocking {
            userRepository.getUser().isAiAssistantForGeneralScreensEnabled
        }

    /**
     * True with any access, while isSubscriptionAvailable needs full access.
     */
    val hasSubscription: Boolean
        get() = subscriptionRepository.hasAnyAccess()

    val isSubscriptionAvailable: Boolean
        get() = subscriptionRepository.hasFullAccess()

    /**
     * Decides navigation for a recipe click based on subscription state.
     * Locked (paid) recipes go to the paywall; unlocked recipes open directly.
     * Sponsor tracking fires only for unlocked recipes.
     */
    fun openRecipe(recipe: Recipe) {
        // The paywall opens only for a paid recipe when the user has no access of any kind.
        if (recipe.isPaidRecipe && !subscriptionRepository.hasAnyAccess()) {
            navigationController.openPaywall(
                paywall = NavigationController.Paywall.RECIPE,
                recipeId = recipe.id,
            )
        } else {
            navigationController.openRecipeDetails(
                id = recipe.id, appSection = AppSection.FLIPPER,
            )
            // This only fires if the recipe's sponsored value is non-empty.
            trackSponsoredRecipe(recipe)
        }
    }
}
