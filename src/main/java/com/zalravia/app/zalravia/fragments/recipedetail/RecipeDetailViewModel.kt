/*
 * Backs the recipe detail screen: it loads a recipe, reports opens, views and exports to analytics
 * and tracking, and turns user actions into one-shot UI events. Results reach the screen only as
 * CollectionAdapter values sent through the events channel and read from eventFlow. The shared
 * state is the current recipe, the portion count and the first-open and pending-action flags. init
 * is expected before onResume, since onResume reads isFirstOpen and clears it at the end of its
 * coroutine.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.BaseRecipeViewModel
import com.zalravia.app.zalravia.adapter.RecipeDetailAdapter
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.flatten
import com.zalravia.core.enums.Measurement
import com.zalravia.core.helper.MealPlannerSubscriptionHelper
import com.zalravia.core.misc.toPriceString
import com.zalravia.core.repository.UserRepository
import com.zalravia.network.webservice.rewe.WebserviceRewe
import com.zalravia.tracking.model.ImpressionType
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.FavoriteRepository
import unnamed.LocaleHelper
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.RetailerRepository
import unnamed.ShoppingListRepository
import unnamed.Tracking
import unnamed.toDateString
import unnamed.toTrackingModel

class RecipeDetailViewModel(
    appSection: AppSection,
    private val themeId: String?,
    private val themeName: String?,
    private val webserviceRewe: WebserviceRewe,
    private val mealPlannerSubscriptionHelper: MealPlannerSubscriptionHelper,
    private val mealPlannerRepository: MealPlannerRepository,
    private val analytics: Analytics,
    private val localeHelper: LocaleHelper,
    private val shoppingListRepository: ShoppingListRepository,
    favoriteRepository: FavoriteRepository,
    recipeRepository: RecipeRepository,
    private val retailerRepository: RetailerRepository,
    private val tracking: Tracking,
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseRecipeViewModel(appSection, analytics, favoriteRepository, recipeRepository, userRepository) {

    /**
     * Set from outside through setPendingAction; the next onResume turns it into one PendingHint
     * event and clears it, so the hint appears once.
     */
    private var pendingAction = false
    /**
     * A buffered channel, so send only suspends once the buffer is full; receiveAsFlow hands each
     * event to a single collector, making every event a one-time delivery.
     */
    private val events = Channel<CollectionAdapter>(Channel.BUFFERED)
    val eventFlow: Flow<CollectionAdapter> = events.receiveAsFlow()
    /**
     * Stays true until the end of the first onResume coroutine, so the open events logged from
     * init report a first open only before that.
     */
    private var isFirstOpen = true
    /**
     * Starts from the user's stored portion count, read once while the view model is constructed;
     * init and onPause replace it later.
     */
    private var portionCount = runBlocking { userRepository.getUser().portionCount }

    fun getThemeId() = themeId
    fun getThemeName() = themeName

    fun init(
        isCurrent: Boolean,
        useCache: Boolean,
        recipeId: String,
        forceRefresh: Boolean,
        portions: Int,
        showHints: Boolean,
    ) {
        // A portions value of -1 means "no value passed" and keeps the stored count; any other
        // value, for example 4, replaces it.
        if (portions != -1) portionCount = portions

        loadRecipe(recipeId, forceRefresh)

        // These setters read the recipe, so they come after loadRecipe.
        analytics.setRecipeTitle(recipe.title)
        analytics.setRecipeGdocs(recipe.gdocs)

        viewModelScope.launch {
            val user = userRepository.getUser()

            analytics.logRecipeOpened(
                recipe.rtype,
                user.latitude,
                user.longitude,
                isFirstOpen,
                cardId,
                getThemeId(),
                getThemeName()
            )
            if (showHints) tracking.trackRecipeOpened(recipe.toTrackingModel(), isFirstOpen)

            // The screen gets the recipe together with the user, portion count, favorite flag,
            // rating and note in a single event, so it can draw everything at once.
            events.send(
                CollectionAdapter.RecipeDetail(
                    recipe,
                    user,
                    portionCount,
                    recipeRepository.isFavorite(recipeId),
                    user.getFavoriteRating(recipeId),
                    recipeRepository.getNote(recipeId)
                )
            )

            recipeRepository.markAsViewed(recipeId)

            // reload the recipe unless it is current (or refreshed) and already has ingredients
            if (!((recipe.isCurrent || forceRefresh) && recipe.ingredients.isNotEmpty())) {
                recipe = recipeRepository.getRecipe(recipe.id, true) ?: Recipe()
                events.send(CollectionAdapter.RecipeUpdated(recipe))
            }

            // With a cached current recipe, the start hint is marked shown and sent, and the
            // coroutine ends, so the favorite, share and rate prompts below are skipped.
            if (useCache && isCurrent) {
                runBlocking { userRepository.setStartHintShown(true) }
                events.send(CollectionAdapter.StartHint)
                return@launch
            }

            // At most one of the three prompts is sent, checked in this order. The two hints wait
            // one second first.
            if (user.shouldShowFavoriteHint(forceRefresh)) {
                delay(1000L)
                events.send(CollectionAdapter.FavoriteHint)
            } else if (user.shouldShowShareHint()) {
                delay(1000L)
                events.send(CollectionAdapter.ShareHint)
            } else if (user.shouldShowRateDialog()) {
                events.send(CollectionAdapter.RateDialog)
            }
        }
    }

    /**
     * The portion count is saved locally on every pause, but the shopping list is only rewritten
     * when it differs from the count the screen opened with.
     */
    fun onPause(cart: Cart?, portions: Int, initialPortionCount: Int) {
        portionCount = portions

        if (portions != initialPortionCount) {
            viewModelScope.launch {
                shoppingListRepository.updatePortions(cart, recipe.id, portions)
            }
        }

        analytics.logRecipeClosed()
    }

    fun onResume() {
        viewModelScope.launch {
            val user = userRepository.getUser()

            // The open counter is incremented only on the first resume. The first-recipe event is
            // logged when the user read before incrementing already reports a count of 1.
            if (isFirstOpen) {
                userRepository.incrementRecipeOpenCount()
                if (user.recipeOpenCount == 1) analytics.logFirstRecipeOpen(getThemeId(), getThemeName())
                analytics.setRecipeOpenTime(System.currentTimeMillis())
            }
            analytics.setRecipeTitle(recipe.title)
            analytics.setRecipeGdocs(recipe.gdocs)
            // The price comes from the first retailer for the user's country, with the lambda
            // fetching stores per owner id. It is then formatted for that country.
            analytics.setRecipePrice(
                recipe.getPriceForFirstRetailer(user.country) { ownerId ->
                    retailerRepository.getStores(ownerId)
                }.price.toPriceString(user.country)
            )
            analytics.setPortionCount(portionCount)
            if (recipe.isTrackingEnabled) {
                analytics.logRecipeViewed(
                    recipe.title,
                    recipe.id,
                    recipe.gdocs,
                    recipe.rtype,
                    cardId
                )
            }

            // For a sponsored recipe two impressions are sent: one for the recipe with no ids, and
            // one listing the ids of its sponsored ingredients only.
            if (recipe.sponsored.isNotEmpty()) {
                tracking.trackImpression(ImpressionType.RECIPE, recipe.sponsored, recipe.id, null)
                tracking.trackImpression(
                    ImpressionType.INGREDIENT,
                    recipe.sponsored,
                    recipe.id,
                    recipe.ingredients.filter { it.ingredientIngredient.isSponsored() }
                        .map { it.ingredientIngredient.id })
            }

            if (isPendingAction()) {
                events.trySendBlocking(CollectionAdapter.PendingHint)
                setPendingAction(false)
            }

            isFirstOpen = false
        }
    }

    /**
     * Does nothing without a meal planner subscription. Otherwise it asks the screen to pick a
     * date, starting from today.
     */
    fun addToMealplan(recipe: Recipe) {
        if (!mealPlannerSubscriptionHelper.isSubscribed()) return
        viewModelScope.launch {
            events.send(CollectionAdapter.AddToMealPlan(recipe, LocalDate.now()))
        }
    }

    fun isRecipeSaved(): Boolean? = recipeRepository.isSaved(recipe.id)

    fun addRecipeToDate(recipe: Recipe, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // LocalDate.of takes a 1-based month (1–12). An invalid date throws here, before any
        // Loading event is sent.
        val date = LocalDate.of(year, monthOfYear, dayOfMonth)
        viewModelScope.launch {
            events.send(CollectionAdapter.Loading)

            val dayRecipe = MealPlannerDay(
                date = date.toDateString(localeHelper.currentLocale()),
            )
            dayRecipe.recipes = mutableListOf(recipe)

            val items = mealPlannerRepository.getDays(date, date).toMutableList()
            // The new day is placed at index 0, ahead of any days already stored for that date,
            // and all of them are flattened and saved together.
            items.add(0, dayRecipe)

            mealPlannerRepository.saveDays(items.flatten())

            // Dismiss comes before Done, closing the loading state that was opened above.
            events.send(CollectionAdapter.Dismiss)
            events.send(CollectionAdapter.Done)

            analytics.logRecipesAddedToMealPlan(
                listOf(recipe),
                cardId,
                "recipeView"
            )
        }
    }

    fun addIngredientsToCart(adapter: RecipeDetailAdapter, cart: Cart?) {
        // Runs on the injected dispatcher, IO by default. Only adapter.refresh is moved to the
        // main thread.
        viewModelScope.launch(dispatcher) {
            val user = userRepository.getUser()

            // selection state 1: selected, 2: already added to the cart
            val ingredients = shoppingListRepository.addIngredients(
                cart,
                listOf(recipe to adapter.portions),
                adapter.selectionStates.filter { it.value == 1 }.map { it.key },
            )
            // Ingredients that were added switch from state 1 to 2, so a repeated tap does not
            // send them again.
            ingredients.forEach { adapter.selectionStates[it.id] = 2 }
            withContext(Dispatchers.Main) {
                adapter.refresh()
            }

            val isSponsored = ingredients.any { it.isSponsored() }
            // Logs how many were added against the recipe total, for example 3 of 10. The sponsor
            // label is empty unless at least one added ingredient is sponsored.
            analytics.logIngredientsAddedToCart(
                ingredients.size,
                recipe.ingredients.size,
                recipe.gdocs,
                user.cardId,
                isSponsored,
                if (isSponsored) recipe.sponsored else ""
            )
            ingredients.forEach { i ->
                analytics.logIngredientAddedToCart(
                    i.id,
                    i.getQuantityTitle(),
                    i.getQuantityTitle(),
                    recipe.gdocs,
                    recipe.id,
                    i.isSponsored(),
                    if (i.isSponsored()) recipe.sponsored else ""
                )
            }
            events.send(CollectionAdapter.CollectionItem)
        }
    }

    fun getReweShoppingUrl(country: String, adapter: RecipeDetailAdapter) {
        viewModelScope.launch {
            val user = userRepository.getUser()
            // The export only continues on a call where shouldShowReweDialog is false. Otherwise
            // the dialog is shown, recorded with the value 1, and the call ends without Loading or
            // Dismiss.
            if (!user.shouldShowReweDialog()) {
                events.send(CollectionAdapter.Loading)
            } else {
                events.send(CollectionAdapter.ReweDialog)
                userRepository.updateReweDialogShown(1)
                return@launch
            }

            val text = StringBuilder()
            val ingredientIds =
                adapter.selectionStates.filter { it.value == 1 }.map { it.key }

            val analyticsIngredients = mutableListOf<Analytics.ShoppingItem>()
            // Only ingredients in selection state 1 are exported. Each title is scaled to the
            // adapter's portions, and a matching ShoppingItem is recorded for analytics.
            recipe.ingredients.filter { it.ingredientIngredient.id in ingredientIds }.forEach {
                val title = it.getTitleForOnlineShopping(adapter.portions)
                text.append(title)
                analyticsIngredients.add(
                    Analytics.ShoppingItem(
                        it.ingredientIngredient.getQuantityTitle(),
                        it.getNeededQuantity(Measurement.ML, adapter.portions),
                        it.metricMeasure
                    )
                )
            }

            var ingredients = text.toString()
            // Cuts the last character of the joined titles. Empty text is left alone, so substring
            // never gets a negative end index.
            if (ingredients.isNotEmpty()) {
                ingredients = ingredients.substring(0, ingredients.length - 1)
            }

            // Builds a schema.org Recipe JSON object whose recipeIngredient array holds the joined
            // titles.
            val data =
                "{" +
                        "\"@context\": \"http://schema.org\"," +
                        "\"@type\": \"Recipe\"," +
                        "\"name\": \"" + recipe.sanitizedTitle + "\"," +
                        "\"image\": \"" + recipe.lastStepImage + "\"," +
                        "\"recipeIngredient\": [" +
                        ingredients +
                        "]" +
                        "}"

            val latitude = user.latitude
            val longitude = user.longitude

            // The same random id is sent with the request and written to both success analytics
            // events, which ties them together.
            val id = UUID.randomUUID().toString()

            when (val result = webserviceRewe.postRecipe(data, "recipes", id, "recipe")) {
                is WebserviceRewe.Result.Success -> {
                    analytics.logReweExport(
                        id,
                        ingredients,
                        latitude,
                        longitude,
                        cardId
                    )
                    analytics.logOnlineShopping(
                        "recipe",
                        "rewe",
                        country,
                        analyticsIngredients,
                        id,
                        latitude,
                        longitude,
                        cardId
                    )
                    events.send(CollectionAdapter.OpenUrl(result.url))
                }
                is WebserviceRewe.Result.Failure -> {
                    analytics.logOnlineShoppingError(
                        "rewe",
                        "mapping",
                        result.message
                    )
                    // On failure the user still gets a page to open, and the mapping error is
                    // logged first.
                    events.send(CollectionAdapter.OpenUrl("https://shop.rewe.de/"))
                }
            }

            // Sent after either result, closing the Loading event sent at the start.
            events.send(CollectionAdapter.Dismiss)
        }
    }

    fun setPendingAction(value: Boolean) {
        pendingAction = value
    }

    fun isPendingAction() = pendingAction

    /**
     * Returns true only while the splash is showing and the user's daily cache is out of date. It
     * blocks the caller while the user is read.
     */
    fun shouldFinishAndShowSplashScreen(): Boolean {
        return if (isShowingSplash()) {
            runBlocking {
                !userRepository.getUser().isDailyCacheUpToDate()
            }
        } else false
    }

    /**
     * This getter and the next two block the calling thread until the repository returns.
     */
    fun getShoppingList(id: String): Cart? = runBlocking {
        shoppingListRepository.getCart(id)
    }

    fun getCarts(): List<Cart> = runBlocking {
        shoppingListRepository.getCarts()
    }

    fun updateRateDialogShown(count: Int) {
        viewModelScope.launch {
            userRepository.updateRateDialogShown(count)
        }
    }

    fun askedForLocationPermission(): Boolean = runBlocking {
        userRepository.getUser().askedForLocationPermission
    }
}
