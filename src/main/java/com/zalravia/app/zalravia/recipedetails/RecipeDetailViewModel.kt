/*
 * Backs the recipe detail screen: it loads a recipe with the user's own data, records views and
 * actions for analytics, and sends one-shot UI commands through a buffered channel that the screen
 * collects via getEventFlow. initialize loads the recipe and emits InitAdapter, and it may later
 * refetch the recipe and emit UpdateAdapter. onResume and onPause bracket each visit and share the
 * isFirstLoad and portionCount state. The adapter's selectionStates map decides which ingredients
 * go to the shop export and which go to the cart. Tooltip and session state is kept under fixed
 * SharedPreferences keys, and several getters block the calling thread through runBlocking.
 */
package com.zalravia.app.zalravia.recipedetails

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import com.zalravia.ai.chat.ChatController
import com.zalravia.app.zalravia.BaseRecipeViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.flatten
import com.zalravia.core.enums.Measurement
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.network.webservice.rewe.WebserviceRewe
import com.zalravia.tracking.model.ImpressionType
import com.zalravia.tracking.model.SectionName
import java.time.LocalDate
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.FavoriteRecipeRepository
import unnamed.LocaleManager
import unnamed.MealPlannerRepository
import unnamed.ChatRepository
import com.zalravia.app.zalravia.recipedetails.adapter.RecipeDetailAdapter
import unnamed.RecipeRepository
import unnamed.RetailerRepository
import unnamed.StringSanitizer
import unnamed.SubscriptionRepository
import unnamed.formatIsoDate
import com.zalravia.core.misc.formatPrice
import unnamed.ShoppingListRepository
import io.realm.kotlin.ext.realmListOf
import unnamed.toRecipeProperties

/**
 * Most dependencies are handed on to BaseRecipeViewModel, which supplies recipe, appSection and
 * recipeRepository; dispatcher is used only by addIngredientsToCart, so tests can pass a test
 * dispatcher there.
 */
class RecipeDetailViewModel internal constructor(
    appSection: AppSection,
    private val dietToggle: Boolean?,
    private val themeId: String?,
    private val themeName: String?,
    private val webserviceRewe: WebserviceRewe,
    private val mealPlannerRepository: MealPlannerRepository,
    private val analytics: Analytics,
    private val localeHelper: LocaleManager,
    private val navigationController: NavigationController,
    private val shoppingListRepository: ShoppingListRepository,
    aiRepository: ChatRepository,
    chatController: ChatController,
    favoriteRepository: FavoriteRecipeRepository,
    recipeRepository: RecipeRepository,
    private val retailerRepository: RetailerRepository,
    private val sharedPreferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseRecipeViewModel(
    appSection,
    aiRepository,
    analytics,
    chatController,
    favoriteRepository,
    navigationController,
    recipeRepository,
    tracking,
    userRepository,
) {
    companion object

    /**
     * Both flows are only exposed through getters; nothing in this class changes their values.
     */
    private val isLoadingState = MutableStateFlow(false)
    private val isSavingState = MutableStateFlow(false)

    /**
     * With a buffered channel, send suspends only when the buffer is full; receiveAsFlow hands
     * each event to one collector once, so an event sent while nothing collects waits in the
     * buffer.
     */
    private val eventChannel = Channel<RecipeDetailEvent>(Channel.BUFFERED)
    private val eventFlow = eventChannel.receiveAsFlow()
    /**
     * Starts at 0 and is only set and read by the screen through setLastSavedPortions and
     * getLastSavedPortions.
     */
    private var lastSavedPortions = 0

    /**
     * Starts true, is cleared by addToMealplan when there is no subscription, and is set back to
     * true at the end of each onResume coroutine.
     */
    var isReady = true
        private set
    /**
     * Stays true until the first onResume coroutine finishes, so tracking in initialize before
     * that point reports a first view.
     */
    private var isFirstLoad = true
    /**
     * Read once at construction, blocking the constructing thread; initialize overrides it unless
     * it gets -1, and onPause stores the count the user last had.
     */
    private var portionCount = runBlocking { userRepository.getUser().portionCount }

    init {
        // Reports the assistant badge section once per view model, at construction.
        if (isAiAssistantAvailable()) trackSection(SectionName.SKIPPI_BADGE)
    }

    fun setLastSavedPortions(lastSavedPortions: Int) {
        this.lastSavedPortions = lastSavedPortions
    }

    fun getThemeId() = themeId
    fun getThemeName() = themeName

    /**
     * On the user's first try, only the info dialog is shown, it is marked shown with 1 and the
     * export stops, so the shop opens on a later call. Otherwise the selected ingredients are
     * wrapped in a schema.org Recipe JSON-LD string, a shop URL is requested for it, and an open
     * event is emitted, with ShowLoading and HideLoading around the request.
     */
    fun getReweShoppingUrl(adapter: RecipeDetailAdapter) {
        viewModelScope.launch {
            val user = userRepository.getUser()
            if (user.shouldShowReweDialog()) {
                eventChannel.send(RecipeDetailEvent.ShowReweInfoDialog)
                userRepository.updateReweDialogShown(1)
                return@launch
            }

            eventChannel.send(RecipeDetailEvent.ShowLoading)
            val leftOversList = mutableListOf<Analytics.ReweIngredient>()
            val ingredients = getIngredientJson(adapter, leftOversList)
            // The JSON is built by string concatenation; the title and each ingredient entry go
            // through StringSanitizer so their text can sit inside the quotes.
            val content = "{\"@context\": \"http://schema.org\"," +
                    "\"@type\": \"Recipe\"," +
                    "\"name\": \"${StringSanitizer.sanitize(recipe.title)}\"," +
                    "\"image\": \"${recipe.getLastStepImage()}\"," +
                    "\"recipeIngredient\": [$ingredients]" +
                    "}"

            val source = "recipes"
            val type = "recipe"
            val latitude = user.latitude
            val longitude = user.longitude
            // A fresh id for each call is given both to the web service and to analytics, so the
            // tracked click can be matched to its request.
            val transactionId = UUID.randomUUID().toString()
            when (val reweResponse = webserviceRewe.getReweUrl(content, source, transactionId, type)) {
                is WebserviceRewe.Result.Success -> {
                    analytics.trackClickOnlineOrderButtonFromRecipes(
                        transactionId,
                        ingredients,
                        latitude,
                        longitude,
                        appSection
                    )

                    eventChannel.send(RecipeDetailEvent.OpenReweShoppingWebsite(reweResponse.url))
                }
                is WebserviceRewe.Result.Error -> {
                    // The error is tracked and a fixed shop page still opens, so the user always
                    // leaves through a website; HideLoading follows in both branches.
                    analytics.trackError("rewe", "mapping", reweResponse.error)
                    eventChannel.send(RecipeDetailEvent.OpenReweShoppingWebsite("https://shop.rewe.de/"))
                }
            }
            eventChannel.send(RecipeDetailEvent.HideLoading)
        }
    }

    /**
     * Blocks the calling thread until the repository returns the cart.
     */
    fun getShoppingCart(id: String) = runBlocking { shoppingListRepository.getCart(id) }

    /**
     * Returns the inside of a JSON array without brackets, for example "<amount>
     * <title>","<amount> <title>" for two selected ingredients. Entries keep the order of
     * recipe.ingredients, not the order of the selection map. Quantities are scaled to
     * adapter.portions in metric units, names come from German ingredient data, and each
     * ingredient is also added to leftOvers.
     */
    private suspend fun getIngredientJson(
        recipeDetailAdapter: RecipeDetailAdapter,
        leftOvers: MutableList<Analytics.ReweIngredient>,
    ): String {
        val sb = StringBuilder()
        val includedIds = mutableListOf<String>()
        // state 1 marks an ingredient selected for the cart
        recipeDetailAdapter.selectionStates.forEach {
            // Only state 1 counts, so ingredients already in the cart (state 2) are left out of
            // the export.
            if (it.value == 1) {
                includedIds.add(it.key)
            }
        }

        val ingredients = recipe.ingredients
            .filter { it.ingredient != null && includedIds.contains(it.ingredient?.id) }

        //can we get it from recipeIngredient
        val germanIngredients = if (localeHelper.getLocale() == Locale.GERMAN) {
            ingredients.map { it.ingredient }
        } else {
            // Asks for the "de" versions of the chosen ingredients by id; any id missing from the
            // result falls back to the loaded ingredient in the loop below.
            recipeRepository.getIngredients(ingredients.map { it.ingredientIngredient.id }, "de")
        }

        ingredients.forEachIndexed { index, item ->
            val ingredientIngredient = germanIngredients.find { it?.id == item.ingredientIngredient.id } ?: item.ingredientIngredient
            val neededQuantity = item.getNeededQuantity(Measurement.ML, recipeDetailAdapter.portions)
            val title = ingredientIngredient.getQuantityTitle(item.metricMeasure, neededQuantity)
            val itemName = item.getAmountAndMeasureByQuantity(
                Measurement.ML,
                neededQuantity,
            )
            sb.append("\"${StringSanitizer.sanitize(itemName)} $title\"")
            // Adds commas only between entries: with three items, commas follow indexes 0 and 1.
            if (index < ingredients.size - 1) sb.append(",")
            leftOvers.add(
                Analytics.ReweIngredient(
                    item.ingredientIngredient.getQuantityTitle(),
                    item.getNeededQuantity(
                        Measurement.ML,
                        recipeDetailAdapter.portions
                    ),
                    item.metricMeasure
                )
            )
        }
        return sb.toString()
    }

    /**
     * monthOfYear is 1-based as LocalDate.of expects (1 to 12); an invalid date throws before the
     * coroutine starts.
     */
    fun addRecipeToDate(recipe: Recipe, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = LocalDate.of(year, monthOfYear, dayOfMonth)
        viewModelScope.launch {
            eventChannel.send(RecipeDetailEvent.ShowLoading)
            val key = date.formatIsoDate(localeHelper.getLocale())
            // A new day entry holding only this recipe is placed ahead of the stored entries for
            // the same date, and the flattened list is saved.
            val dayPlan = MealPlannerDay(key)
            dayPlan.recipes = realmListOf(recipe)
            // Reads the current value of the meal plan state once and keeps only days whose key
            // matches the formatted date.
            val existingDays = mealPlannerRepository.mealPlanDays().value.filter { it.date == key }.toMutableList()
            existingDays.add(0, dayPlan)
            mealPlannerRepository.saveRecipes(existingDays.flatten())
            eventChannel.send(RecipeDetailEvent.HideLoading)
            eventChannel.send(RecipeDetailEvent.ShowAddedToMealPlanner)
            analytics.trackAddRecipeToMealplan(listOf(recipe), appSection, "recipeView")
            tracking.trackRecipePlanned(date.toString(), recipe.toRecipeProperties())
        }
    }

    /**
     * A portionCount of -1 keeps the user's default. getRecipe runs before any read of recipe
     * here. The coroutine tracks the open, sends InitAdapter with the user's cooked state, rating
     * and note, saves the last viewed id, and then may refetch the recipe.
     */
    fun initialize(recipeId: String, isEmbedded: Boolean, portionCount: Int, recipeLoaded: Boolean) {
        if (portionCount != -1) this.portionCount = portionCount

        getRecipe(recipeId, isEmbedded)

        analytics.title = recipe.title
        analytics.gdocs = recipe.gdocs

        viewModelScope.launch {
            val user = userRepository.getUser()
            analytics.trackOpenRecipeDetails(
                recipe.rtype,
                user.latitude,
                user.longitude,
                isFirstLoad,
                appSection,
                getThemeId(),
                getThemeName(),
            )

            // The viewed event is sent only when the caller reports that the recipe has loaded.
            if (recipeLoaded) tracking.trackRecipeViewed(
                recipeProperties = this@RecipeDetailViewModel.recipe.toRecipeProperties(),
                isFirst = isFirstLoad,
                dietToggle = dietToggle,
            )

            eventChannel.send(
                RecipeDetailEvent.InitAdapter(
                    recipe,
                    user,
                    this@RecipeDetailViewModel.portionCount,
                    recipeRepository.getIsCooked(recipeId),
                    user.getFavoriteRating(recipeId),
                    recipeRepository.getRecipeNoteById(recipeId),
                )
            )
            recipeRepository.saveLastViewedRecipe(recipeId)

            // The refetch is skipped only when the recipe is current or embedded and it already
            // has ingredients and full nutrition data; every other case fetches it again.
            if (recipe.isCurrent || isEmbedded) {
                if (recipe.ingredients.isNotEmpty() && recipe.recipeNutrition?.isFullObject() == true) return@launch
            }
            // Keeps the loaded recipe when the fetch returns null. This local shadows the
            // property, hence the qualified references below.
            val recipe = recipeRepository.fetchRecipe(recipe.id, true) ?: return@launch
            this@RecipeDetailViewModel.recipe = recipe
            eventChannel.send(RecipeDetailEvent.UpdateAdapter(this@RecipeDetailViewModel.recipe))
        }
    }

    fun getIsLoadingState() = isLoadingState

    fun getIsSavingState(): MutableStateFlow<Boolean> = isSavingState

    fun getEventFlow() = eventFlow

    fun getCarts(): List<Cart> = runBlocking { shoppingListRepository.getCarts() }

    fun getLastSavedPortions() = lastSavedPortions

    fun isNutritionalValuesTooltipShown() = sharedPreferences.getBoolean("tooltip_nutritional_values_shown", false)

    /**
     * The base favorite action runs inside the coroutine. After that, the share hint is shown
     * once: the coroutine waits one second, emits the hint and stores 1, so later favorites return
     * early.
     */
    override fun onClickFavorite() {
        viewModelScope.launch {
            super.onClickFavorite()
            val user = userRepository.getUser()
            if (!user.shouldShowShareHint() || user.shareDialogShown == 1) return@launch
            delay(1000)
            eventChannel.send(RecipeDetailEvent.ShowShareHint)
            userRepository.updateShareDialogShown(1)
        }
    }

    /**
     * Stores the count the user last had. The cart, which may be null, is updated only when that
     * count differs from the initial one, for example 4 against 2. Duration tracking runs on every
     * pause.
     */
    fun onPause(cart: Cart?, portionCount: Int, initialPortionCount: Int) {
        this.portionCount = portionCount
        if (portionCount != initialPortionCount) {
            viewModelScope.launch {
                shoppingListRepository.updatePortions(cart, this@RecipeDetailViewModel.recipe.id, portionCount)
            }
        }
        analytics.trackRecipeDetailsDuration()
    }

    /**
     * Shows navigation unless the caller hides it. The open count, the first-open event and the
     * start time used by trackRecipeDetailsDuration run only on the first resume; the analytics
     * fields are refreshed on every resume.
     */
    fun onResume(hideNavigation: Boolean) {
        if (!hideNavigation) navigationController.showNavigation()
        viewModelScope.launch {
            val user = userRepository.getUser()
            if (isFirstLoad) {
                userRepository.incrementRecipeOpenCount()
                if (user.recipeOpenCount == 1) {
                    analytics.trackFirstOpenRecipe(getThemeId(), getThemeName())
                }
                analytics.detailsStartTime = System.currentTimeMillis()
            }
            analytics.title = recipe.title
            analytics.gdocs = recipe.gdocs
            // Takes the price from the first retailer for the user's country and formats it for
            // that country.
            analytics.price =
                recipe.getPriceForFirstRetailer(user.country, { retailerRepository.getRetailers(it) }).price
                    .formatPrice(user.country)
            analytics.personCount = portionCount
            // Only sponsored recipes record impressions: one for the recipe, and one for the ids
            // of its sponsored ingredients.
            if (recipe.sponsored.isNotEmpty()) {
                analytics.trackShowRecipe(recipe.title, recipe.id, recipe.gdocs, recipe.rtype, appSection)
                tracking.trackImpression(ImpressionType.RECIPE, recipe.sponsored, recipe.id, null)
                tracking.trackImpression(
                    ImpressionType.INGREDIENT,
                    recipe.sponsored,
                    recipe.id,
                    recipe.ingredients
                        .filter { it.ingredientIngredient.isSponsored }
                        .map { it.ingredientIngredient.id },
                )
            }
            // Set only after the tracking above, so a second resume skips the first-visit work.
            isFirstLoad = false
            setReady(true)
        }
    }

    /**
     * Runs on the injected dispatcher, and only the adapter refresh switches to Main. The
     * repository returns the ingredients it added; only those move to state 2.
     */
    fun addIngredientsToCart(adapter: RecipeDetailAdapter, cart: Cart?) {
        viewModelScope.launch(dispatcher) {
            val user = userRepository.getUser()
            // state 1 marks an ingredient selected for the cart
            val selectedIngredientIds = adapter.selectionStates.filter { it.value == 1 }.keys.toList()

            val selectedIngredients = shoppingListRepository.addIngredients(cart, listOf(Pair(recipe, adapter.portions)), selectedIngredientIds)
            // state 2 marks an ingredient already added to the cart
            selectedIngredients.forEach { ingredient -> adapter.selectionStates[ingredient.id] = 2 }
            withContext(Dispatchers.Main) { adapter.notifyDataSetChanged() }

            val containsSponsoredIngredient = selectedIngredients.isNotEmpty() && selectedIngredients.any { it.isSponsored }
            analytics.trackAddIngredients(
                selectedIngredients.size,
                recipe.ingredients.size,
                recipe.gdocs,
                user.cardId,
                containsSponsoredIngredient,
                if (containsSponsoredIngredient) recipe.sponsored else ""
            )
            selectedIngredients.forEach { selectedIngredient ->
                analytics.trackAddIngredient(
                    selectedIngredient.id,
                    selectedIngredient.getQuantityTitle(),
                    selectedIngredient.getQuantityTitle(),
                    recipe.gdocs,
                    recipe.id,
                    selectedIngredient.isSponsored,
                    if (selectedIngredient.isSponsored) recipe.sponsored else ""
                )
            }
            // This list comes from the selected ids, not from what the repository returned, so it
            // can include selected ingredients that were not added.
            val selectedRecipeIngredients = recipe.ingredients.filter { selectedIngredientIds.contains(it.ingredientIngredient.id) }
            tracking.trackIngredientsAddedToShoppingList(
                ingredients = selectedRecipeIngredients,
                measurement = if (user.measurementType == 1) Measurement.ML else Measurement.OZ,
                portionCount = adapter.portions,
                shoppingListId = cart?.firebaseId ?: "",
                shoppingListName = cart?.title ?: "",
            )
            eventChannel.send(RecipeDetailEvent.ShowAddedIngredientsToCartDialog)
        }
    }

    /**
     * Without a meal planner subscription it navigates back and marks the view not ready;
     * otherwise it asks the screen for a date picker that starts on today.
     */
    fun addToMealplan(recipe: Recipe) {
        if (!isSubscriptionActive()) {
            navigateBack()
            isReady = false
            return
        }
        viewModelScope.launch {
            eventChannel.send(RecipeDetailEvent.ShowMealPlannerDatePicker(recipe, LocalDate.now()))
        }
    }

    fun isSubscriptionActive() = subscriptionRepository.hasMealplanner()

    fun getDietToggle() = dietToggle

    fun isRecipeSaved(): Boolean? = recipeRepository.isRecipeSaved(recipe.id)

    fun isAppSessionTooltipsEnabled(): Boolean = sharedPreferences.getBoolean("APP_SESSION_TOOLTIPS_ENABLED", false)

    fun getSessionCounter() = sharedPreferences.getInt("APP_SESSION_COUNTER", 0)

    fun getSessionAlreadyShown() = sharedPreferences.getInt("APP_SESSION_ALREADY_SHOWN", -1)

    /**
     * True when the shown flag is set or the stored session value is at least 1; with the default
     * of -1 and no flag set, it is false.
     */
    fun shouldShowShoppingListTooltip() = sharedPreferences.getBoolean("tooltip_shopping_list_shown", false) || getSessionAlreadyShown() >= 1

    /**
     * True only while the chat flag is unset and the stored session value is above 2.
     */
    fun shouldShowChatTooltip() = !sharedPreferences.getBoolean("tooltip_chat_shown", false) && getSessionAlreadyShown() > 2
    /**
     * Only deeplink starts can return true; it blocks to read the user and returns true when the
     * daily data was not yet fetched today.
     */
    fun shouldFinishAndShowSplashScreen(): Boolean {
        if (startedFromDeeplink) {
            val user = runBlocking { userRepository.getUser() }
            return !user.fetchedDailyAlreadyForToday()
        }

        return false
    }

    fun setReady(value: Boolean) { this.isReady = value }

    fun trackSection(sectionName: SectionName) = tracking.trackSectionShown(sectionName)

    /**
     * The androidx edit helper applies the change asynchronously by default.
     */
    fun markTooltipShown(key: String){
        sharedPreferences.edit {
            putBoolean(key, true)
        }
    }

    fun saveSessionShownCount(count: Int) {
        sharedPreferences.edit(){
            putInt("APP_SESSION_ALREADY_SHOWN", count)
        }
    }

    /** Whether the nutrition item is on screen; the screen's scroll listener sets it. */
    val isCookedVisible = MutableStateFlow(false)

    /** Whether the first ingredient row is on screen; the screen's scroll listener sets it. */
    val isFeedbackVisible = MutableStateFlow(false)

    fun ingredientsSectionVisible(): Flow<Boolean> = isFeedbackVisible

    fun nutrientsSectionVisible(): Flow<Boolean> = isCookedVisible

    fun shouldShowTooltips(): Boolean = isAppSessionTooltipsEnabled()

    fun isShoppingTooltipShown(): Boolean = sharedPreferences.getBoolean("tooltip_shopping_list_shown", false)

    /** A session later than the one the tooltips were last shown in shows them again. */
    fun shouldResetTooltips(): Boolean = getSessionCounter() > getSessionAlreadyShown()

    /**
     * Only the shopping list and nutritional value flags are cleared; the chat flag stays. Storing
     * the current counter makes shouldResetTooltips false for the rest of this session.
     */
    fun checkAndResetTooltip() {
        sharedPreferences.edit {
            putBoolean("tooltip_shopping_list_shown", false)
            putBoolean("tooltip_nutritional_values_shown", false)
        }
        saveSessionShownCount(getSessionCounter())
    }

    /** One nudge a session, in turn: 0 favorite, 1 chat, 2 cooked. */
    fun getNextTooltip(): Int = getSessionCounter() % 3

    /**
     * Returns -1 when no tooltip has been stored yet.
     */
    fun getLastTooltip(): Int = sharedPreferences.getInt("APP_SESSION_LAST_TOOLTIP", -1)

    fun setLastTooltip(tooltip: Int) {
        sharedPreferences.edit { putInt("APP_SESSION_LAST_TOOLTIP", tooltip) }
    }

}
