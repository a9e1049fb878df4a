/*
 * Backs the shopping list detail screen by loading one cart from the meal plan repository and
 * turning its items and matching recipes into a flat list of adapter items. That list and other
 * one-off UI events are published through the state LiveData. Most user actions, such as toggling,
 * deleting, adding custom items, changing portions or picking a retailer, write through a
 * repository first and then call updateAdapterItems. updateAdapterItems reloads the cart from
 * storage before rebuilding, so each rebuild works from the stored cart rather than the in-memory
 * one. A rebuild also refills the shared recipes, quantity maps, uncheckedIngredients and
 * recipePrice fields, which ingredient rows, price totals, analytics and the online order export
 * read afterwards. The selected recipe id and selected retailer id act as filters that every later
 * rebuild applies.
 */
package com.zalravia.shoppinglist.detail

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.CartDataSource
import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.CartItem
import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Plural
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.SlidingTabItem
import com.zalravia.core.data.model.Store
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.enums.Measurement
import com.zalravia.core.extension.countProductsNeeded
import com.zalravia.core.extension.isGooglePlayAvailable
import com.zalravia.core.extension.isGooglePlayAvailableCached
import com.zalravia.core.extension.mergeDuplicateIngredients
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.extension.toLatLng
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.R
import com.zalravia.network.webservice.rewe.WebserviceRewe
import com.zalravia.tracking.model.AppSectionType
import com.zalravia.tracking.model.ImpressionType
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import unnamed.AnalyticsTracker
import unnamed.BaseShoppingListDetailAdapter.Item as ListItem
import unnamed.LocaleManager
import com.zalravia.core.misc.formatCurrencyEur
import unnamed.MealPlanRepository
import unnamed.MutableEventFlow
import unnamed.RecipeRepository
import unnamed.RetailerRepository
import unnamed.StringSanitizer
import unnamed.getCategoryIcon
import unnamed.getRetailerMarkerIcon
import com.zalravia.core.extension.unscopedJobs

/**
 * Receives cart changes for items, title and color through the CartDataSource.CartListener
 * overrides below. The injected dispatcher defaults to IO and runs most of the launched repository
 * work.
 */
class ShoppingListDetailViewModel internal constructor(
    private var cartId: String,
    private val webserviceRewe: WebserviceRewe,
    private val localeHelper: LocaleManager,
    private val analytics: Analytics,
    private val sharedPreferences: SharedPreferences,
    private val navigationController: NavigationController,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val userRepository: UserRepository,
    private val shoppingListRepository: MealPlanRepository,
    private val retailerRepository: RetailerRepository,
    private val recipeRepository: RecipeRepository,
    private val tracking: AnalyticsTracker,
) : ViewModel(), CartDataSource.CartListener {

    var selectedIndex = 0
    /**
     * Assigned in init by loadCartFromDb before any other code reads it. It is replaced at the
     * start of every rebuild and after a color change.
     */
    lateinit var cart: Cart
    private var firebaseDatabase: MyFirebaseDatabase? = null

    /**
     * measurement and country are assigned only inside the rebuild. createIngredientItem reads
     * them and is called only from the rebuild, after they have been set.
     */
    private lateinit var measurement: Measurement
    private lateinit var country: String

    var selectedTab: Int = -1

    /**
     * lock only guards the call that launches a rebuild. rebuildMutex makes the rebuild bodies run
     * one after another, so the shared fields below are not written by two rebuilds at once.
     */
    private val lock = Any()
    private val rebuildMutex = Mutex()

    /**
     * Events are posted from background coroutines through setValueInMainScope and observed as
     * LiveData.
     */
    private val _state = MutableEventFlow<DetailEvent>()
    val state: LiveData<DetailEvent> = _state

    /**
     * Replaced as a whole on every rebuild. It can hold a placeholder recipe with id "custom" that
     * stands for the custom items.
     */
    private var recipes: List<Recipe> = mutableListOf()

    /**
     * Epoch milliseconds of the last successful recipe fetch. It is stored in shared preferences
     * under LAST_RECIPE_UPDATE, so the one-hour throttle in syncRecipes survives a restart; 0
     * means a fetch has never succeeded.
     */
    private var lastRecipeUpdate: Long
    /**
     * An empty value means no recipe filter, so the rebuild shows the ingredients of every recipe.
     */
    private var selectedRecipeId = ""
    private var selectedRetailerId = ""

    /**
     * Holds the totals from the most recent rebuild of a user whose country is "de".
     * selectRetailer reports its price to analytics.
     */
    private var recipePrice = Recipe.RecipePrice(0f, 0f)

    /**
     * Makes trackResume send the open-shopping event only once for each ViewModel instance.
     */
    private var trackingPending = true
    private var itemsExpanded = true
    /**
     * While true, a rebuild may insert the availability note. resetInitialLoad clears it for good.
     */
    private var initialLoad = true

    /**
     * Both maps are keyed by ingredient id and summed over all shown recipes. Each rebuild fills
     * local copies and then swaps them in, and createIngredientItem, calculateRecipePrice and
     * getIngredientJson read them.
     */
    private val recipeQuantities = hashMapOf<String, Float>()
    private val productQuantities = hashMapOf<String, Float>()
    /**
     * The unchecked ingredients of the last rebuild, with the recipe filter applied.
     * getIngredientJson exports them.
     */
    private var uncheckedIngredients = mutableListOf<RecipeIngredient>()

    /**
     * The items removed by the last deleteCartRecipe, kept so that undoDelete can restore them.
     */
    private var deletedItems: List<CartItem> = listOf()

    /**
     * The order matters: the cart must be loaded before loadSelectedRetailer reads its
     * selectedRetailerId. Both steps block the constructing thread because loadCartFromDb uses
     * runBlocking.
     */
    init {
        lastRecipeUpdate = sharedPreferences.getLong(LAST_RECIPE_UPDATE, 0L)
        loadCartFromDb()
        loadSelectedRetailer()
        viewModelScope.launch {
            if (!userRepository.isFirebaseEnabled()) {
                launch(dispatcher) { initFirebase() }
            }
            launch(dispatcher) { addStoreUpdateListener() }
        }
    }

    fun initFirebase() {
        if (!userRepository.isFirebaseEnabled()) return
        // Registers this ViewModel as the listener for the cart's firebaseId.
        firebaseDatabase = MyFirebaseDatabase(this, cart.firebaseId)
    }

    private fun hasSelectedRecipe(): Boolean {
        return selectedRecipeId.isNotEmpty()
    }

    fun isSelectedRetailer(retailerId: String): Boolean = selectedRetailerId == retailerId

    private fun loadCartFromDb() {
        // Blocks the calling thread until the repository answers. A missing cart becomes an empty
        // Cart(), so the lateinit field always ends up initialized.
        cart = runBlocking { shoppingListRepository.getCart(cartId) ?: Cart() }
    }

    private fun loadSelectedRetailer() {
        // A retailer stored on the cart takes priority. Only an empty id falls back to the
        // repository default.
        selectedRetailerId = cart.selectedRetailerId
        if (selectedRetailerId.isEmpty())
            selectedRetailerId = retailerRepository.defaultRetailerId()
    }

    fun openShareShoppingList() {
        navigationController.openAccountCreation(AccountCreationReason.SHARE_SHOPPING_LIST)
    }

    fun onPortionChanged(recipeId: String, portionCount: Int) {
        viewModelScope.launch(dispatcher) {
            // The portion change is written first, and the rebuild then recomputes the
            // portion-based quantities from the reloaded cart.
            shoppingListRepository.updatePortions(this@ShoppingListDetailViewModel.cart, recipeId, portionCount)
            updateAdapterItems()
        }
    }

    fun resetInitialLoad() {
        // The rebuild that follows no longer inserts the availability note.
        initialLoad = false
        updateAdapterItems()
    }

    fun selectRecipe(id: String): String {
        // Works as a toggle. With "a" selected, selectRecipe("a") gives "" and selectRecipe("b")
        // gives "b". No rebuild runs here, so the list changes only on the next updateAdapterItems
        // call.
        selectedRecipeId = if (selectedRecipeId == id) "" else id
        val user = runBlocking { userRepository.getUser() }
        // Sends the gdocs of the newly selected recipe, or an empty string when the filter was
        // cleared or the id is not in recipes.
        analytics.trackShoppinglistFiltered(user.cardId, recipes.firstOrNull { it.id == selectedRecipeId }?.gdocs ?: "")
        return selectedRecipeId
    }

    fun selectRetailer(id: String) {
        // Set at once, before the repository write finishes, so a rebuild that starts in between
        // already uses the new retailer.
        selectedRetailerId = id
        viewModelScope.launch {
            shoppingListRepository.updateRetailer(this@ShoppingListDetailViewModel.cart, id)
            val user = userRepository.getUser()
            // The price sent is recipePrice from the last finished rebuild.
            analytics.trackChangeRetailer(
                getSelectedRetailerName(),
                recipes.map { it.gdocs },
                recipePrice.price,
                user.country,
                user.latitude,
                user.longitude
            )
        }
    }

    fun showToolbarVisible(show: Boolean) {
        if (show) navigationController.showNavigation() else navigationController.hideNavigation()
    }

    fun shouldShowInviteButton(context: Context): Boolean {
        val user = runBlocking { userRepository.getUser() }
        // The button appears when the current user owns the cart, or the cart owner's id is empty,
        // and Google Play services are available on the device.
        return (user.id == cart.owner?.id || cart.owner?.id?.isEmpty() == true) && isGooglePlayAvailable(context)
    }

    fun openSelectedRetailer() {
        navigationController.openRetailer(selectedRetailerId)
        analytics.trackOpenMapView(getSelectedRetailerName(), getUser())
    }

    fun openCartRecipe(id: String, portionCount: Int, position: Int) {
        // Records the tapped list position as the x index, with a fixed y index of 1 and the LIST
        // section, before the recipe screen opens.
        tracking.setEssentialProperties(
            tracking.getEssentialProperties().copy(
                appSectionType = AppSectionType.LIST,
                appSectionIndexXValue = position,
                appSectionIndexYValue = 1
            )
        )

        navigationController.openRecipeDetails(id, AppSection.CART, portionCount, cart.firebaseId)
    }

    fun shouldShowRetailerInfo(): Boolean {
        // retailer info is only offered for users in Germany
        val user = runBlocking { userRepository.getUser() }
        return user.country == "de"
    }

    /**
     * Throttles fetches to one per hour. With the last success at 10:00, a call at 10:30 does
     * nothing and a call at 11:01 fetches. Only a successful fetch stores the new timestamp, so a
     * failed one is tried again on the next call. The follow-up rebuild passes force along as its
     * showSlidingTab flag.
     */
    private fun syncRecipes(recipeIds: List<String>, force: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val now = Calendar.getInstance(localeHelper.getLocale()).timeInMillis
            if (lastRecipeUpdate + 1.hours.inWholeMilliseconds < now) {
                val syncSuccess = recipeRepository.fetchRecipes(recipeIds, force = true)
                if (syncSuccess) {
                    lastRecipeUpdate = now
                    sharedPreferences.edit().putLong(LAST_RECIPE_UPDATE, lastRecipeUpdate).apply()
                    updateAdapterItems(force)
                }
            }
        }
    }

    fun toggleIngredientCheck(ingredientId: String, isChecked: Boolean, isCustom: Boolean, amount: String) {
        viewModelScope.launch {
            // The toggle is written first, and then a rebuild without sliding tabs reflects it.
            shoppingListRepository.toggleItem(cart, ingredientId, isChecked, isCustom, amount)
            updateAdapterItems(false)
        }
    }

    fun setOpenAddCustomItemMode(mode: String) {
        analytics.trackOpenAddCustomItem(mode)
    }


    fun trackResume() {
        // Branded items are those whose ingredient id contains "branded" and that do not belong to
        // the custom recipe. Each recipe with at least one branded item sends one cart-open event
        // and one impression event that lists those ingredient ids.
        val brandedItems: List<CartItem> = cart.items.filter { it.ingredientId.contains("branded") && it.recipeId != "custom" }
        for (recipe in recipes) {
            val ids: List<String> = brandedItems.filter { it.recipeId == recipe.id }.map { it.ingredientId }
            if (ids.isNotEmpty()) {
                analytics.trackOpenCart(recipe.title, recipe.id, recipe.gdocs, recipe.rtype, AppSection.CART)
                tracking.trackImpression(ImpressionType.INGREDIENT, recipe.sponsored, recipe.id, ids)
            }
        }

        if (trackingPending) {
            val user = runBlocking { userRepository.getUser() }
            analytics.trackOpenShopping(user.latitude, user.longitude, selectedRetailerId,
                recipes.map { it.gdocs }, cart.firebaseId, cart.firebaseId)
            trackingPending = false
        }
    }

    fun undoDelete() {
        viewModelScope.launch(dispatcher) {
            // With nothing stored from a recipe deletion there is nothing to restore, so no
            // rebuild happens.
            if (deletedItems.isNotEmpty()) {
                shoppingListRepository.restoreItems(cart.firebaseId, deletedItems)
                updateCartAndTabs()
            }
        }
    }

    /**
     * Rebuilds the whole list from the stored cart and publishes it. The lock only covers
     * launching the job, and the body runs after the lock is released; rebuilds then run one at a
     * time under a mutex and the one that finishes last sets the state. The returned Job lets
     * callers wait for the rebuild.
     */
    fun updateAdapterItems(showSlidingTab: Boolean = false, showDoneDialog: Boolean = false): Job {
        synchronized(lock) {
            return viewModelScope.launch(dispatcher) { rebuildMutex.withLock {
                // The cart is reloaded so this rebuild reflects repository writes that callers
                // made just before calling it.
                loadCartFromDb()
                val user = userRepository.getUser()
                // A measurementType of 1 selects ML, and any other value selects OZ.
                measurement = if (user.measurementType == 1) Measurement.ML else Measurement.OZ
                country = user.country
                val ingredientList = recipeRepository.getDietIngredients()
                // Distinct recipe ids in order of first appearance among the cart items, including
                // "custom".
                val recipeIds = cart.items.map { it.recipeId }.distinct()
                // syncRecipes launches its own coroutine and is not awaited. Recipes it fetches
                // appear in the rebuild it starts once the fetch succeeds.
                syncRecipes(recipeIds, showSlidingTab)
                // Ids the repository cannot resolve are dropped, except "custom", which becomes a
                // placeholder recipe with an empty title. recipes can therefore be shorter than
                // recipeIds.
                recipes = recipeIds.mapNotNull { recipeRepository.getRecipe(it) ?: if (it == "custom") Recipe().apply { id = "custom"; title = "" } else null }

                // shuffle the custom recipe to the end
                val localRecipes = ArrayList(recipes)
                // Example: [custom, A] becomes [A, custom], and [custom] alone becomes empty.
                // Custom items are still added later straight from the cart, so they are never
                // lost this way.
                val customRecipe = localRecipes.firstOrNull { it.id == "custom" }
                customRecipe?.let {
                    localRecipes.remove(customRecipe)
                    if (localRecipes.isNotEmpty()) localRecipes.add(customRecipe)
                }

                // Runs before the ingredient rows are built because createSlidingTabItems may
                // replace selectedRetailerId, and the prices and products below must use the
                // replaced id.
                val slidingTabItems = if (showSlidingTab) createSlidingTabItems(user, cart) else null

                val adapterItems = mutableListOf<ListItem>()
                val recipePortionCounts = hashMapOf<String, Int>()

                // get unchecked and checked items
                val unchecked = mutableListOf<RecipeIngredient>()
                val checked = mutableListOf<RecipeIngredient>()
                // These locals shadow the fields of the same name. They are filled completely and
                // only then copied into the fields after the loop.
                val recipeQuantities = hashMapOf<String, Float>()
                val productQuantities = hashMapOf<String, Float>()
                for (recipe in localRecipes) {
                    recipePortionCounts[recipe.id] = cart.getPortionCount(recipe.id)
                    // With no filter every recipe contributes, and otherwise only the selected
                    // recipe does. Portion counts are recorded for all recipes either way.
                    if (recipe.id == selectedRecipeId || selectedRecipeId.isEmpty()) {
                        val recipeItems = cart.items.filter { it.recipeId == recipe.id }
                        // A drink recommendation's ingredient, when there is one, is treated like
                        // another ingredient of the recipe.
                        val recipeIngredients = recipe.ingredients.plus(listOfNotNull(recipe.drinkRecommendation?.recipeIngredient))
                        for (ingredient in recipeIngredients.filterNotNull()) {
                            // Recipe ingredients without a matching cart item are skipped. When
                            // several cart items match, the last one decides the checked state and
                            // the portion count.
                            val item = recipeItems.lastOrNull { ingredient.ingredientIngredient.id == it.ingredientId } ?: continue
                            // Totals add up across recipes for the same ingredient id. Amounts of
                            // 200 from recipe A and 100 from recipe B give 300.
                            recipeQuantities[ingredient.ingredientIngredient.id] = ingredient.getNeededQuantity(measurement, item.recipePortionCount) + (recipeQuantities[ingredient.ingredientIngredient.id] ?: 0f)
                            productQuantities[ingredient.ingredientIngredient.id] = ingredient.getProductQuantity(user.country,  item.recipePortionCount) + (productQuantities[ingredient.ingredientIngredient.id] ?: 0f)
                            if (item.checked) {
                                checked.add(ingredient)
                            } else {
                                unchecked.add(ingredient)
                            }
                        }
                    }
                }
                this@ShoppingListDetailViewModel.recipeQuantities.clear()
                this@ShoppingListDetailViewModel.recipeQuantities.putAll(recipeQuantities)
                this@ShoppingListDetailViewModel.productQuantities.clear()
                this@ShoppingListDetailViewModel.productQuantities.putAll(productQuantities)
                unchecked.mergeDuplicateIngredients()
                checked.mergeDuplicateIngredients()

                // add custom ingredients to ingredients lists
                if ("custom" == selectedRecipeId || selectedRecipeId.isEmpty()) {
                    val customItems = cart.items.filter { it.recipeId == "custom" }
                    for (item in customItems) {
                        val baseIngredient = RecipeIngredient().apply { metricMeasure = "" }
                        val newIngredient = Ingredient().apply {
                            this.id = item.ingredientId
                            // The cart item's firebaseId becomes the ingredient key, which the row
                            // later carries as its key.
                            this.key = item.firebaseId
                            this.typ = "custom"
                            this.numberTitle = Plural(item.customTitle, item.customTitle)
                        }
                        (recipeRepository.getIngredientTag(item.ingredientId))?.let { tag ->
                            newIngredient.image = Image(url = tag.imageUrl)
                        } ?: run {
                            recipeRepository.getIngredient(item.ingredientId)?.run {
                                newIngredient.image = image
                                newIngredient.category = category
                                if (numberTitle?.isNullOrEmpty() == false) {
                                    newIngredient.numberTitle = numberTitle
                                }
                            }

                        }
                        baseIngredient.metricMeasure = item.customAmount
                        baseIngredient.ingredient = newIngredient
                        // Custom items never enter the quantity maps, so their rows and prices
                        // fall back to the defaults used for missing entries.
                        if (item.checked) {
                            checked.add(baseIngredient)
                        } else {
                            unchecked.add(baseIngredient)
                        }
                    }
                }

                // sort ingredients
                if (unchecked.size > 1) unchecked.sortBy { it.ingredientIngredient.sortCategory }
                if (checked.size > 1) checked.sortBy { it.ingredientIngredient.sortCategory }
                uncheckedIngredients = unchecked

                val retailer = retailerRepository.getRetailer(selectedRetailerId)
                val hasNoItems = unchecked.isEmpty() && checked.isEmpty()

                // An empty list shows only the empty item. The header appears only when at least
                // one real recipe remains after the custom shuffle, so a cart with only custom
                // items gets no header.
                if (hasNoItems) adapterItems.add(ListItem.EmptyItem)
                else if (localRecipes.isNotEmpty()) adapterItems.add(ListItem.HeaderItem)


                // The retailer row needs items and a user country of "de". The online order row is
                // added only when the retailer's key is among the user's online retailers and
                // equals "rewe", the key handled by getReweShoppingUrl.
                if (!hasNoItems && shouldShowRetailerInfo()) {
                    adapterItems.add(ListItem.RetailerItem)
                    try {
                        when {
                            retailer?.key?.let { user.onlineRetailers.contains(it) } == true -> if (retailer?.key == "rewe") {
                                adapterItems.add(
                                    ListItem.OnlineRetailerItem
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // add unchecked ingredients grouped by category in unchecked section
                unchecked.groupBy { it.ingredientIngredient.sortCategory }.toSortedMap().forEach {
                    adapterItems.add(ListItem.IngredientCategory(it.key))
                    adapterItems.addAll(it.value.sortedBy { ingredient -> ingredient.ingredientIngredient.getQuantityTitle() }.map { ingredient -> createIngredientItem(ingredient, false) })
                }

                // calculate price and add if applicable
                if (user.country == "de") {
                    // The price covers checked and unchecked ingredients alike. The price row
                    // appears only when the total is not zero.
                    recipePrice = calculateRecipePrice(unchecked.plus(checked))
                    if (recipePrice.price != 0f)
                        adapterItems.add(ListItem.PriceItem(recipePrice))
                }

                // add checked ingredients list if applicable
                if (checked.isNotEmpty()) {
                    // All checked ingredients go into one collapsible item instead of separate
                    // rows.
                    adapterItems.add(
                        ListItem.CheckedIngredientsItem(checked.sortedBy { it.ingredientIngredient.getQuantityTitle() }.map { ingredient -> createIngredientItem(ingredient, true) })
                    )
                }

                // add information item only if there are items in list that can contain information item
                if (initialLoad && adapterItems.isNotEmpty()) {
                    // Only unchecked rows sit directly in adapterItems, and showHint is true only
                    // for a "regular" ingredient the retailer lacks. The note is inserted before
                    // the first category header, which exists whenever such a row exists.
                    adapterItems.firstOrNull { it is ListItem.IngredientItem && it.showHint }?.run {
                        adapterItems.add(adapterItems.indexOfFirst { it is ListItem.IngredientCategory }, ListItem.AvailabilityNoteItem)
                    }
                }

                // When the diet ingredient list is not loaded yet, it is fetched and another
                // rebuild follows. Otherwise every suggestion already in the cart, checked or
                // unchecked, is left out.
                if (ingredientList == null) fetchPopularIngredients() else {
                    val popularIngredients = arrayListOf<Ingredient>()
                    for (ingredient in ingredientList) {
                        if (unchecked.map { it.ingredientIngredient.id }.contains(ingredient.id)) {
                            continue
                        }

                        if (checked.map { it.ingredientIngredient.id }.contains(ingredient.id)) {
                            continue
                        }

                        popularIngredients.add(ingredient)
                    }
                    if (popularIngredients.isNotEmpty()) {
                        // The header text depends on whether the list is empty.
                        val headerTitleRes =
                            if (hasNoItems) R.string.shopping_list_empty_might_need else R.string.shopping_list_might_also_need
                        adapterItems.add(
                            ListItem.PopularIngredientsItem(headerTitleRes, popularIngredients)
                        )
                    }
                }
                // The map and the price note need items, a user country of "de" and Google Play
                // services. The map item is added even when no store is known, as a placeholder
                // from createStoreItem.
                if (!hasNoItems && shouldShowRetailerInfo() && isGooglePlayAvailableCached()) {
                    val store = retailerRepository.getStore(selectedRetailerId)
                    adapterItems.add(createStoreItem(user, retailer, store))
                    adapterItems.add(ListItem.CopyrightItem(R.string.note_price_gurantee))
                }

                // A flag that was never stored counts as expanded.
                val checkedExpanded = cart.checkedIngredientsExpanded ?: true
                val popularIngredientsExpanded = cart.popularIngredientsExpanded ?: true
                _state.setValueInMainScope(
                    DetailEvent.UpdateAdapter(
                        localRecipes,
                        adapterItems,
                        recipePortionCounts,
                        checkedExpanded,
                        popularIngredientsExpanded
                    )
                )

                slidingTabItems?.run {
                    // indexOf gives -1 when the list has no retailer row. This event is posted
                    // after UpdateAdapter.
                    _state.setValueInMainScope(DetailEvent.ShowSlidingTabLayout(adapterItems.indexOf(ListItem.RetailerItem), this, selectedRetailerId, hasNoItems))
                }

                // show the done dialog when requested and nothing is left to buy
                if (showDoneDialog && unchecked.isEmpty() && !hasSelectedRecipe()) {
                    _state.setValueInMainScope(DetailEvent.ShowShoppingDoneDialog)
                }
            } }
        }
    }

    fun updateAskedLocationPermission() {
        viewModelScope.launch {
            userRepository.setAskedForLocationPermission(true)
        }
    }

    /**
     * Writes the new color, rereads the cart and falls back to the current one if the read returns
     * null. The published colors come from that cart.
     */
    override fun onColorChanged(color: String) {
        viewModelScope.launch {
            shoppingListRepository.updateShoppingList(cart.firebaseId, cart.title, color)
            cart = shoppingListRepository.getCart(cartId) ?: cart
            _state.setValueInMainScope(DetailEvent.UpdateThemeColor(cart.color, cart.darkColor))
        }
    }

    fun updateCartAndTabs(showDoneDialog: Boolean = false) {
        // Both branches rebuild with sliding tabs. When the in-memory cart has no items, the
        // user's distinct selected retailers are also logged.
        if (cart.items.isEmpty()) {
            viewModelScope.launch(dispatcher) {
                val user = userRepository.getUser()
                analytics.trackRetailersForShoppingId(user.cardSelectedRetailers.orEmpty().distinct(), user.cardId)
            }
            updateAdapterItems(true, showDoneDialog)
        } else {
            updateAdapterItems(true, showDoneDialog)
        }
    }

    /**
     * Cart deletion needs no action on this screen.
     */
    override fun onCartDeleted() {}

    fun addCustomItem(id: String, title: String, quantity: String) {
        viewModelScope.launch {
            val cartItem = shoppingListRepository.addCustomItem(cart.firebaseId, id, title, quantity)
            // Sliding tabs are rebuilt only when the in-memory cart held no items before this add.
            // The rebuild is not awaited, so ItemAdded can arrive before the new list does.
            updateAdapterItems(cart.items.isEmpty(), false)
            _state.setValueInMainScope(DetailEvent.ItemAdded(cartItem.ingredientId, quantity))
        }
    }

    override fun onItemsUpdated(items: List<CartItem>) {
        viewModelScope.launch {
            // Writes the items reported by the listener, then rebuilds with sliding tabs.
            shoppingListRepository.updateItems(cart, items)
            updateCartAndTabs(false)
        }
    }

    fun addStoreUpdateListener() {
        var storeUpdateJob: Job? = null
        // The collector cancels its own job on the first store update it receives and then starts
        // one rebuild. The job runs in its own scope, outside viewModelScope.
        storeUpdateJob = CoroutineScope(Dispatchers.IO + unscopedJobs).launch {
            retailerRepository.storeUpdates().collectLatest {
                // only the first store update is needed
                storeUpdateJob?.cancel()
                updateAdapterItems(false)
            }
        }
    }

    fun updateCustomItem(id: String, title: String, quantity: String) {
        viewModelScope.launch {
            shoppingListRepository.updateCustomItem(cart, id, title, quantity)
            updateAdapterItems(false)
        }
    }

    override fun onTitleUpdated(title: String) {
        viewModelScope.launch {
            shoppingListRepository.updateShoppingList(cart.firebaseId, title, cart.background)
            _state.setValueInMainScope(DetailEvent.UpdateTitle(title))
        }
    }

    fun hasAskedForLocationPermission() = runBlocking {
        userRepository.getUser().askedForLocationPermission
    }

    fun updateViewState(position: Int, expanded: Boolean) {
        viewModelScope.launch(dispatcher) {
            // Only the stored expand state changes; no rebuild runs.
            shoppingListRepository.setSectionExpanded(cart, position, expanded)
        }
    }

    fun createInviteToken() {
        viewModelScope.launch {
            val user = userRepository.getUser()
            // Signed-out users get the login dialog only. Signed-in users see loading around the
            // token request, and HideLoading is posted on both success and failure.
            if (user.isLoggedIn()) {
                _state.setValueInMainScope(DetailEvent.ShowLoading)
                val token = shoppingListRepository.createInviteToken(cart.firebaseId)
                if (token == null) {
                    _state.setValueInMainScope(DetailEvent.ShowError)
                } else {
                    _state.setValueInMainScope(DetailEvent.ShowShareInviteDialog(token))
                    // The member count adds 1 to firebaseUsers.
                    analytics.trackInviteShoppingList(cart.firebaseId, cart.firebaseUsers.size + 1)
                }
                _state.setValueInMainScope((DetailEvent.HideLoading))
            } else {
                _state.setValueInMainScope((DetailEvent.ShowLoginRequiredDialog))
            }
        }
    }

    @Suppress("SpellCheckingInspection")
    private fun createSlidingTabItems(user: User, frozenCart: Cart): List<SlidingTabItem> {
        val sortedRecipes = recipes.sortedBy { it.title }
        var content = sortedRecipes.flatMap { recipe ->
            recipe.getLocalizedRetailers(user.country, user.location, getStores = { ownerId ->
                retailerRepository.getStores(ownerId)
            })
        }
        if (content.isEmpty()) {
            content = retailerRepository.getRetailers(user.country).filter {
                val stores = retailerRepository.getStores(it.id)
                if (stores.isEmpty()) return@filter false// don't show if there are no available stores
                for (store in stores)
                    // A retailer stays when any of its stores lies closer than 30000 as measured
                    // by distanceTo. A store at 12000 keeps it, and stores only at 45000 drop it.
                    if (store.location.distanceTo(user.location).toInt() < 30000)
                        return@filter true
                return@filter false
            }
        }

        // create SlidingTabItems which require the ingredients to calculate if the retailer offers the ingredients
        val ingredientIds = frozenCart.items.map { it.ingredientId }
        // Only the recipes' own ingredient lists are searched, limited to ids that appear among
        // the cart items.
        val ingredients = mutableListOf<RecipeIngredient>().apply { recipes.forEach { addAll(it.ingredients) } }.filter { ingredientIds.contains(it.ingredientIngredient.id) }
        return content.asSequence().distinctBy { it }.map { retailer ->
            val containsOffers = ingredients.any { ingredient ->
                ingredient.ingredientIngredient.products.any { it.retailer == retailer.id && it.hasPriceOffer() }
            }
            SlidingTabItem(retailer.id, retailer.name.uppercase(Locale.US), containsOffers)
        }.toList().apply {
            if (none { it.id == selectedRetailerId }) {
                val retailer = runBlocking { retailerRepository.resolveRetailerId(map { it.id }) }
                selectedRetailerId = retailer
            }
        }
    }

    fun deleteCartRecipe(id: String, gdocs: String) {
        viewModelScope.launch {
            // Saved before deleting so that undoDelete can restore exactly these items.
            deletedItems = cart.items.filter { it.recipeId == id }
            shoppingListRepository.deleteItems(cart.firebaseId, deletedItems)
            // Clears the filter when the deleted recipe was the one selected.
            if (id == selectedRecipeId) {
                selectRecipe("")
            }

            analytics.trackDeleteRecipeFromCart("swipe", listOf(gdocs), cart.firebaseId)
            delay(100)
            updateCartAndTabs(false)

            // Posted after the rebuild has been launched, offering the undo for this deletion.
            _state.setValueInMainScope(DetailEvent.ShowUndoRecipeDeletion)
        }
    }

    fun deleteItem(id: String, isCustom: Boolean, amount: String) {
        viewModelScope.launch(dispatcher) {
            // Regular items match by id alone. Custom items must also match the amount, so of two
            // custom "milk" entries with "1 l" and "2 l", deleting "1 l" removes only that one.
            val items = cart.items.filter { it.ingredientId == id && it.isCustom == isCustom && (!isCustom || it.customAmount == amount) }
            shoppingListRepository.deleteItems(cart.firebaseId, items)
            delay(100)
            // Sliding tabs are rebuilt when the deletion removes every item of the in-memory cart.
            // The done dialog is requested, and it appears only if nothing unchecked remains and
            // no recipe filter is set.
            updateAdapterItems(cart.items.size == items.size, true)
        }
    }

    fun closeFirebase() {
        firebaseDatabase?.removeAllListeners()
    }

    fun fetchIngredients() {
        viewModelScope.launch {
            // Ingredients are fetched before tags, in sequence, without a rebuild afterwards.
            recipeRepository.fetchIngredients(true)
            recipeRepository.fetchIngredientTags()
        }
    }

    private fun fetchPopularIngredients() {
        viewModelScope.launch(dispatcher) {
            recipeRepository.fetchPopularIngredients()
            // Rebuilds once the fetch finishes so the suggestions can appear.
            updateAdapterItems()
        }
    }

    /**
     * For users in "de", a product at the selected retailer supplies the price, offer, measure
     * text and image, and a missing product sets a hint by ingredient type. For other users,
     * custom items show their metric measure, else their imperial measure, and regular items show
     * no price or availability.
     */
    private fun createIngredientItem(recipeIngredient: RecipeIngredient, isChecked: Boolean): ListItem.IngredientItem {
        val ingredient = recipeIngredient.ingredientIngredient
        // The amount shown is the total summed across recipes, or 0 when the ingredient has no
        // entry.
        var amountString = recipeIngredient.getIngredientMeasurePlusTitle(measurement, recipeQuantities[ingredient.id] ?: 0f)
        val isCustom = ingredient.typ == "custom"
        var image = recipeIngredient.ingredientIngredient.imageUrl
        var measureText = ""
        var unitPrice = ""
        var crossedOutUnitPrice = ""
        var availableTextRes = 0
        var showHint = false
        when {
            country == "de" -> {
                val product = ingredient.products.firstOrNull { it.retailer == selectedRetailerId }
                if (product != null) {
                    // Products are given if the ingredient is available at selected retailer
                    val numProducts = product.countProductsNeeded(productQuantities[ingredient.id] ?: 1F)
                    val unitPriceFloat = product.price * numProducts
                    unitPrice = unitPriceFloat.toFloat().formatCurrencyEur(localeHelper.getLocale())
                    // Holds the offer total when the product has an offer, otherwise an empty
                    // string.
                    crossedOutUnitPrice = if (product.hasPriceOffer()) {
                        (product.priceOffer * numProducts).toFloat().formatCurrencyEur(localeHelper.getLocale())
                    } else {
                        ""
                    }
                    measureText = product.getAvailableText(numProducts)
                    // The product image replaces the ingredient image only when the product has
                    // one.
                    image = if (product.image != null) product.imageUrl else image
                } else {
                    // the ingredient is not available at the selected retailer
                    when (ingredient.typ) {
                        "regular" -> {
                            availableTextRes = R.string.shopping_tableview_itemcell_noproductstring
                            showHint = true
                        }
                        "basic" -> availableTextRes = R.string.shopping_tableview_itemcell_basic_noproductstring
                        "custom" -> {
                            measureText = if (recipeIngredient.metricMeasure.isNotEmpty()) {
                                recipeIngredient.metricMeasure.trim()
                            } else {
                                ""
                            }
                            amountString = ingredient.getQuantityTitle().trim()
                        }
                    }
                }
            }
            isCustom -> measureText = if (recipeIngredient.metricMeasure.isNotEmpty()) {
                recipeIngredient.metricMeasure.trim()
            } else if (recipeIngredient.imperialMeasure.isNotEmpty()) {
                recipeIngredient.imperialMeasure.trim()
            } else {
                ""
            }
        }
        return ListItem.IngredientItem(
            ingredient.id,
            ingredient.key,
            amountString,
            measureText,
            availableTextRes,
            image,
            ingredient.getCategoryIcon(),
            unitPrice,
            crossedOutUnitPrice,
            showHint,
            isChecked,
            isCustom
        )
    }

    /**
     * Returns the unchecked ingredients as comma-separated quoted titles built from German
     * ingredient data, and appends one ReweIngredient per ingredient to the given list.
     * Locale.GERMAN matches only a locale equal to plain "de", so a locale such as de_DE takes the
     * repository path that loads "de" data.
     */
    private suspend fun getIngredientJson(ingredients: MutableList<Analytics.ReweIngredient>): String {
        val ingredientsDe = when (localeHelper.getLocale()) {
            Locale.GERMAN -> uncheckedIngredients.map { it.ingredientIngredient }
            else -> {
                val ids = uncheckedIngredients.map { it.ingredientIngredient.id }
                recipeRepository.getIngredients(ids, "de")
            }
        }

        var ingredientsJson = ""
        uncheckedIngredients.forEachIndexed { index, recipeIngredient ->
            val germanIngredient = (ingredientsDe.firstOrNull { it.id == recipeIngredient.ingredientIngredient.id }) ?: recipeIngredient.ingredientIngredient
            val productCount = productQuantities[recipeIngredient.ingredientIngredient.id] ?: 1.0f
            val quantityTitle = StringSanitizer.clean(recipeIngredient.getAmountAndMeasureByQuantity(Measurement.ML, productCount)) + " " + germanIngredient.getQuantityTitle(recipeIngredient.metricMeasure, productCount)
            // escape the title so it stays a valid JSON string
            val escapedTitle = quantityTitle.replace("\\", "\\\\").replace("\"", "\\\"")
            ingredientsJson = "$ingredientsJson\"$escapedTitle\""
            // Commas go only between entries, so three titles give "a","b","c".
            if (index < uncheckedIngredients.size - 1) ingredientsJson += ","
            ingredients.add(Analytics.ReweIngredient(recipeIngredient.ingredientIngredient.getQuantityTitle(), productCount, recipeIngredient.metricMeasure))
        }
        return ingredientsJson
    }

    /**
     * With a store, builds an available map item with the address, distance, today's opening time
     * and both positions. Without one, it builds an unavailable item with empty texts and no store
     * position. The marker icon is -1 when the retailer is null.
     */
    private fun createStoreItem(
        user: User, retailer: Retailer?, store: Store?
    ) = store?.let {
        ListItem.MapItem(
            true,
            String.format("%s, %s", store.street, store.city),
            String.format("%s %s", *store.getDistance(user.location, localeHelper.getLocale())),
            store.getOpeningTimeForToday(localeHelper.getLocale()),
            retailer?.getRetailerMarkerIcon() ?: -1,
            user.location.toLatLng(),
            store.location.toLatLng()
        )
    } ?: ListItem.MapItem(
        false, "", "",
        Pair("",""),
        retailer?.getRetailerMarkerIcon() ?: -1,
        user.location.toLatLng(),
        null
    )

    /**
     * Sums the cost at the selected retailer using the summed product quantities, or 1 when none is
     * stored. Ingredients the retailer does not carry add nothing. The second total takes the
     * offer price where there is one, e.g. price 2.0, offer 1.5 and 2 products give 4.0 and 3.0.
     */
    private fun calculateRecipePrice(ingredientList: List<RecipeIngredient>): Recipe.RecipePrice {
        var price = 0f
        var crossOutPrice = 0f
        ingredientList.forEach { recipeIngredient ->
            val product = recipeIngredient.ingredientIngredient.products.firstOrNull { it.retailer == selectedRetailerId }
            if (product != null) {
                val count = product.countProductsNeeded(productQuantities[recipeIngredient.ingredientIngredient.id] ?: 1F)
                price += (product.price * count).toFloat()
                crossOutPrice += ((if (product.hasPriceOffer()) product.priceOffer else product.price) * count).toFloat()
            }
        }
        return Recipe.RecipePrice(price, crossOutPrice)
    }

    /**
     * Null when the selected retailer id is unknown to the repository.
     */
    private fun getSelectedRetailerName() = retailerRepository.getRetailer(selectedRetailerId)?.name

    /**
     * Builds a schema.org ItemList in JSON-LD with the cart's firebaseId as identifier and the
     * unchecked ingredient titles as elements, then asks the web service for a shopping address. A
     * random UUID serves as both the request tracking id and the analytics order reference.
     * Success opens the returned address, and an error is logged before the fixed fallback shop
     * page opens. Loading is shown for the whole request and hidden once it ends.
     */
    fun getReweShoppingUrl() {
        viewModelScope.launch {
            val user = userRepository.getUser()
            val ingredients = mutableListOf<Analytics.ReweIngredient>()
            val ingredientJson = getIngredientJson(ingredients)
            val jsonLD = """{"@context": "http://schema.org","@type": "ItemList","identifier": "${cart.firebaseId}","itemListElement": [$ingredientJson]}"""
            val lat = user.latitude
            val lon = user.longitude

            _state.setValueInMainScope(DetailEvent.ShowLoading)

            val trackingId = UUID.randomUUID().toString()
            val result = webserviceRewe.getReweUrl(jsonLD, "itemlists", trackingId, "cart")
            when (result) {
                is WebserviceRewe.Result.Success -> {
                    analytics.trackClickOnlineOrderButtonFromCart(
                        orderReference = trackingId,
                        items = ingredientJson,
                        lat = lat,
                        lng = lon
                    )
                    _state.setValueInMainScope(DetailEvent.OpenReweShoppingWebsite(result.url))
                }
                is WebserviceRewe.Result.Error -> {
                    analytics.trackError("rewe", "mapping", result.error)
                    _state.setValueInMainScope(DetailEvent.OpenReweShoppingWebsite("https://shop.rewe.de/"))
                }
            }
            _state.setValueInMainScope(DetailEvent.HideLoading)
        }
    }

    /**
     * Empty while no recipe filter is set.
     */
    fun getSelectedRecipe(): String = selectedRecipeId

    fun getUser(): User {
        // Blocks the calling thread until the repository returns the user.
        return runBlocking { userRepository.getUser() }
    }

    companion object {
        /**
         * Preference key under which lastRecipeUpdate is stored.
         */
        private const val LAST_RECIPE_UPDATE = "LAST RECIPE UPDATE"
    }
}
