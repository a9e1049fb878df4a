/*
 * Presents one shopping cart stored in Realm and keeps it in step with the user's actions, the
 * remote cart copy and analytics. On construction the cart is looked up by cartId, and a retailer
 * is chosen. updateAdapterItems then takes a frozen copy of the cart and its recipes and builds
 * the list rows on a single IO thread. It posts them as CartEvent.ItemsUpdated through events.
 * Edits such as checking, adding, renaming or removing items are written to the live cart in Realm
 * transactions on the caller's thread, then mirrored through firebaseDatabase when it exists. The
 * list build updates shared state that later calls read: recipes, ingredients, totalPrice and
 * sometimes selectedRetailerId. Calls that depend on prices or recipes should therefore follow at
 * least one updateAdapterItems.
 */
package com.zalravia.app.zalravia.fragments.cart

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.exceptions.NoCartFoundExeption
import com.zalravia.app.zalravia.misc.formatEuroCurrency
import com.zalravia.app.zalravia.misc.isGmsAvailable
import com.zalravia.app.zalravia.misc.launchSingleThreadIoDispatcherWithRealm
import com.zalravia.app.zalravia.misc.setValueInMainScope
import com.zalravia.app.zalravia.models.CartIngredient
import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.CartItem
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.Store
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.enums.Measurement
import com.zalravia.core.helper.RecipeHelper
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import com.zalravia.network.webservice.rewe.WebserviceRewe
import com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.CartEvent
import unnamed.CartListItem
import unnamed.CartListListener
import unnamed.EventLiveData
import unnamed.LatLngFormatter
import unnamed.LocaleHelper
import unnamed.RecipeSyncResult
import unnamed.RetailerOption

/**
 * cartId is compared with Cart.firebaseId. The CartListListener overrides let remote changes to
 * items, title and colour flow back into the local cart.
 */
class CartViewModel(
    // params
    private val cartId: String,
    // services
    private val webserviceRecipeImpl: WebserviceRecipeImpl,
    private val webserviceShoppinglist: WebserviceShoppinglist,
    private val webserviceRewe: WebserviceRewe,
    private val recipeHelper: RecipeHelper,
    private val localeHelper: LocaleHelper,
    private val analytics: Analytics,
    private val sharedPreferences: SharedPreferences,
    private val navigationController: NavigationController
) : BaseViewModel(), CartListListener {

    /**
     * Frozen Realm objects, so the IO block in updateAdapterItems can read them off the Realm
     * thread. The list stays empty until the first build, so earlier analytics calls report no
     * recipes.
     */
    private var recipes: List<Recipe> = ArrayList()
    /**
     * Epoch milliseconds of the last successful sync, or 0 when none was ever stored. With 0, the
     * first syncRecipes call always passes the one-hour check.
     */
    private var lastRecipeUpdate = sharedPreferences.getLong("LAST RECIPE UPDATE", 0)
    /**
     * An empty value means every recipe in the cart is shown. The value "custom" is treated
     * specially by checkEligibility.
     */
    private var selectedRecipeId: String = ""
    /**
     * This can also be replaced from the IO thread by createSlidingTabItems when the current value
     * is not among the offered retailers.
     */
    var selectedRetailerId: String = ""
        private set
    /**
     * Holds the regular and promotional sums from the last calculatePrice. It stays at zero until
     * a list has been built.
     */
    private var totalPrice: Recipe.RecipePrice =
        Recipe.RecipePrice(0f, 0f)
    /**
     * Decides whether checked ingredient rows are appended after the toggle row, and which label
     * the toggle shows. Changing it has no effect until the list is rebuilt.
     */
    private var showChecked: Boolean = true
    /**
     * Makes trackRecipes send its synced and retailer-selected events only once per view model.
     */
    private var analyticsPending: Boolean = true
    /**
     * Both maps are keyed by ingredient id. Every lookup falls back to 1f when an id has no entry.
     */
    private val quantityNeeded = HashMap<String, Float>()
    private val quantityProduct = HashMap<String, Float>()
    /**
     * The distinct recipe ingredients of the last list build. getReweShoppingUrl turns these into
     * its item list.
     */
    var ingredients: List<RecipeIngredient> = ArrayList()

    /**
     * These three are read once in init, so later changes to the user settings are not seen by
     * this instance.
     */
    private val measurement: Measurement
    private val country: String
    private val locale: String

    /**
     * Kept here so the list scroll position survives view recreation while the view model lives.
     */
    private var listPosition: Int = 0

    private val mutableEvents: EventLiveData<CartEvent> = EventLiveData()
    val events: LiveData<CartEvent>
        get() = mutableEvents

    /**
     * trackCartOpened is sent on the first ingredient check, not when the screen opens.
     */
    private var firstLoad = true

    /**
     * A live Realm object tied to this view model's realm thread. Coroutine work therefore takes
     * cart.freeze() first.
     */
    lateinit var cart: Cart

    /**
     * Stays null unless initFirebaseDatabase ran for a logged-in user. Every ?. call on it then
     * skips remote syncing.
     */
    private var firebaseDatabase: MyFirebaseDatabase? = null

    /**
     * loadCart must run before initSelectedRetailer, because the latter reads cart.
     */
    init {
        val userSettings = UserSettings.getUserSettings(realm)
        measurement = userSettings.getMeasurementType()
        country = userSettings.country
        locale = localeHelper.getLocaleString()

        // Throws NoCartFoundExeption when no Cart has this firebaseId, so construction itself
        // fails.
        loadCart()

        initSelectedRetailer()
    }

    fun isSelectedRetailer(retailerId: String) = selectedRetailerId == retailerId

    private fun loadCart() {
        cart = realm.where(Cart::class.java)
            .equalTo("firebaseId", cartId)
            .findFirst() ?: throw NoCartFoundExeption()
    }

    /**
     * If the cart has no stored retailer, the first Retailer in Realm is used, or "" if there is
     * none. This fallback is not written to the cart; only selectRetailer persists a choice.
     */
    private fun initSelectedRetailer() {
        selectedRetailerId = cart.selectedRetailerId
        if (selectedRetailerId.isEmpty()) {
            selectedRetailerId =
                realm.where(Retailer::class.java).findFirst()?.id ?: ""
        }
    }

    fun goBack() = navigationController.navigateBack()

    override fun onEmpty() {
    }

    fun clearSelectedRecipe() {
        selectedRecipeId = ""
    }

    /**
     * This only records the choice. The list changes only after updateAdapterItems runs again. The
     * tracked recipe id is the recipe's gdocs, or "" if the id is not among the loaded recipes.
     */
    fun selectRecipe(id: String) {
        selectedRecipeId = id

        val userSettings = UserSettings.getUserSettings(realm)
        val recipeId = recipes.firstOrNull { it.id == selectedRecipeId }?.gdocs ?: ""

        analytics.trackSelectRecipe(
            userId = userSettings.cardId,
            recipeId = recipeId
        )
    }

    /**
     * The choice is stored on the cart so it is restored on the next open. The analytics price is
     * totalPrice from the last list build, not one computed for the new retailer.
     */
    fun selectRetailer(id: String) {
        selectedRetailerId = id

        realm.executeTransaction {
            cart.selectedRetailerId = selectedRetailerId
        }

        val userSettings = UserSettings.getUserSettings(realm)
        analytics.trackOpenRetailer(selectedRetailerId, recipes.map { it.gdocs }, totalPrice.price, userSettings.country, userSettings.latitude, userSettings.longitude)
    }

    fun setListPosition(position: Int) {
        listPosition = position
    }

    fun getListPosition(): Int = listPosition

    /**
     * Both conditions must hold: the current user owns the cart, and the device reports GMS as
     * available.
     */
    fun isCartOwner(context: Context): Boolean = UserSettings.getUserSettings(realm).id == cart.owner?.id && context.isGmsAvailable

    fun openCart(id: String, fav: Int) {
        navigationController.openCart(id, AppSection.CART, fav, cart.firebaseId)
    }

    fun isEligibleForRewe(): Boolean = checkEligibility(UserSettings.getUserSettings(realm))

    /**
     * Three checks must all pass. The selected recipe must not be "custom". At least one loaded
     * recipe must not be custom; recipes.all is true on an empty list, so an empty cart is not
     * eligible. The user's country must be "de".
     */
    private fun checkEligibility(user: UserSettings): Boolean =
        selectedRecipeId != "custom" && !recipes.all { it.id == "custom" } && user.country == "de"

    // recipes are reloaded at most once per hour
    private fun syncRecipes(recipeIds: List<String>, context: Context, cached: Boolean) {
        // Runs on Dispatchers.IO. lastRecipeUpdate is advanced only on RecipeSyncResult.Done, so
        // any other result lets the next call retry at once.
        viewModelScope.launch(Dispatchers.IO) {
            val now = Calendar.getInstance(localeHelper.getLocale()).timeInMillis
            // One hour is 3,600,000 ms. With a last update at 1,000 and now at 3,600,999,
            // 3,601,000 < 3,600,999 is false and no reload happens. One millisecond later it
            // reloads.
            if (lastRecipeUpdate + 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds < now) {
                val result = webserviceRecipeImpl.loadRecipes(recipeIds, forceUpdate = true)
                if (result == RecipeSyncResult.Done) {
                    lastRecipeUpdate = now
                    sharedPreferences.edit().putLong("LAST RECIPE UPDATE", lastRecipeUpdate).apply()
                    // The rebuild switches to Main because updateAdapterItems reads the live realm
                    // and cart. The cached flag arrives as true from updateAdapterItems, so this
                    // rebuild does not start another sync.
                    viewModelScope.launch(Dispatchers.Main) { updateAdapterItems(context, cached) }
                }
            }
        }
    }

    fun setIngredientChecked(
        ingredientId: String,
        checked: Boolean,
        isCustom: Boolean,
        firebaseId: String
    ) {
        val userSettings = UserSettings.getUserSettings(realm)
        // A custom item is matched alone by its firebaseId. A recipe ingredient matches every
        // non-custom cart item with that ingredient id, so the same ingredient added by several
        // recipes flips together.
        val cartIngredients = if (isCustom)
            cart.items.filter { it.firebaseId == firebaseId }
        else
            cart.items.filter { it.ingredientId == ingredientId && !it.isCustom }

        realm.executeTransaction {
            cartIngredients.forEach {
                it.checked = checked
            }
            // Adds the retailer name on every check inside the same transaction, so the list can
            // hold repeats. refreshCart applies distinct() before reporting it.
            userSettings.cardSelectedRetailers.add(RecipeHelper.getRetailerName(selectedRetailerId))
        }

        // Runs after the local commit, so the remote copy receives the already-updated checked
        // flags.
        firebaseDatabase?.updateItems(cartIngredients)

        // An ingredient that is not in Realm, such as a custom item, is tracked with an empty
        // title.
        val ingredientTitle =
            realm.where(Ingredient::class.java)
                .equalTo("id", ingredientId)
                .findFirst()
                ?.getQuantityTitle() ?: ""

        analytics.trackIngredientChecked(
            ingredient = ingredientTitle,
            selectedRetailerId = selectedRetailerId,
            userId = userSettings.cardId,
            isChecked = checked
        )

        if (firstLoad) {
            analytics.trackCartOpened(
                findNumberOfRecipes = recipes.size,
                totalPrice = totalPrice.price,
                userId = userSettings.cardId,
                country = userSettings.country,
                recipeIds = recipes.map { it.gdocs }
            )
            firstLoad = false
        }
    }

    /**
     * Only flips the flag. The caller must rebuild the list to see the change.
     */
    fun toggleShowChecked() {
        showChecked = !showChecked
    }

    fun trackShoppingMode(mode: String) {
        analytics.trackShoppingMode(mode = mode)
    }

    /**
     * Per-recipe usage events are sent on every call, but only for recipes with tracking enabled.
     * The aggregate events below go out once.
     */
    fun trackRecipes() {
        for (recipe in recipes.filter { it.isTrackingEnabled }) {
            analytics.trackRecipeUsed(
                title = recipe.title,
                cardId = recipe.id,
                gdocs = recipe.gdocs,
                rtype = recipe.getRtype(),
                section = AppSection.CART
            )
        }

        if (analyticsPending) {
            val userSettings = UserSettings.getUserSettings(realm)
            analytics.trackRecipesSynced(
                latitude = userSettings.latitude,
                longitude = userSettings.longitude,
                selectedRetailerId = selectedRetailerId,
                recipeIds = recipes.map { it.gdocs },
                cartId = cart.firebaseId,
                cartName = cart.title
            )
            analytics.trackRetailerSelected(
                retailer = RecipeHelper.getRetailerName(selectedRetailerId),
                latitude = userSettings.latitude,
                longitude = userSettings.longitude
            )
            analyticsPending = false
        }
    }

    fun addCustomItem(title: String, quantity: String, id: String) {
        realm.executeTransaction {
            // A caller-supplied id is kept, and an empty one becomes a random UUID. recipeId
            // "custom" keeps the item out of the recipe query in updateAdapterItems. firebaseId is
            // "" when no remote database is open.
            val ingredientId = id.ifEmpty { UUID.randomUUID().toString() }
            val item = realm.createObject(CartItem::class.java).apply {
                firebaseId = firebaseDatabase?.generateId() ?: ""
                this.ingredientId = ingredientId
                recipeId = "custom"
                checked = false
                customTitle = title
                customAmount = quantity
            }
            cart.items.add(item)

            // The item is pushed to the remote copy while the write transaction is still open.
            firebaseDatabase?.addItem(item)
        }
    }

    /**
     * Builds the whole list off the main thread. It uses a frozen cart, and recipes are queried on
     * the calling thread and frozen before the IO block reads them. Rows are ordered store, price,
     * unchecked ingredients, toggle, then checked ingredients if showChecked. Passing cached=false
     * also starts syncRecipes, whose rebuild uses cached=true.
     */
    fun updateAdapterItems(context: Context, cached: Boolean = false) {
        val frozenCart = cart.freeze<Cart>()
        // Custom items carry the recipeId "custom", so they are dropped here, and duplicates from
        // several items of one recipe collapse.
        val recipeIds = frozenCart.items.map { it.recipeId }.filter { it != "custom" }.distinct()
        recipes = realm.where(Recipe::class.java)
            .`in`("id", recipeIds.toTypedArray())
            .findAll()
            .freeze()
            .toList()
        launchSingleThreadIoDispatcherWithRealm(viewModelScope) { threadRealm ->
            val userSettings = UserSettings.getUserSettings(threadRealm)
            if (!cached) {
                syncRecipes(recipeIds, context, true)
            }

            // This call may replace selectedRetailerId. It must therefore come before
            // calculatePrice and the product lookups below, which all read that id.
            val tabItems = createSlidingTabItems(threadRealm, userSettings, frozenCart)
            val cartIngredientIds = frozenCart.items.map { it.ingredientId }
            // Only recipes matching the selection are used, and only ingredients that are in the
            // cart. distinctBy keeps the first RecipeIngredient per ingredient id. For example, if
            // recipes A and B both use ingredient X and the cart holds X, one row comes from A's
            // entry.
            val recipeIngredients = recipes
                .filter { selectedRecipeId.isEmpty() || it.id == selectedRecipeId }
                .flatMap { it.ingredients }
                .filter { cartIngredientIds.contains(it.ingredientIngredient.id) }
                .distinctBy { it.ingredientIngredient.id }
            // Assigned from the IO thread. getReweShoppingUrl and later price reads see these
            // values.
            ingredients = recipeIngredients
            totalPrice = calculatePrice(recipeIngredients)

            // Checked state is keyed by ingredient id. One checked cart item therefore moves every
            // row with that id into the checked section.
            val checkedIds = frozenCart.items.filter { it.checked }.map { it.ingredientId }
            val retailer = threadRealm.where(Retailer::class.java)
                .equalTo("id", selectedRetailerId)
                .findFirst()
            // The first Store whose retailer field equals the selected id. A null result produces
            // an invalid store row.
            val store = threadRealm.where(Store::class.java)
                .equalTo("retailer", selectedRetailerId)
                .findFirst()

            val items = ArrayList<CartListItem>()
            items.add(createStoreItem(context, userSettings, retailer, store))
            items.add(createPriceItem(context, totalPrice))
            recipeIngredients.filter { !checkedIds.contains(it.ingredientIngredient.id) }
                .mapTo(items) { createIngredientItem(context, it, false) }
            items.add(createToggleItem(context))
            if (showChecked) {
                recipeIngredients.filter { checkedIds.contains(it.ingredientIngredient.id) }
                    .mapTo(items) { createIngredientItem(context, it, true) }
            }

            setValueInMainScope(
                mutableEvents,
                CartEvent.ItemsUpdated(
                    items = items,
                    tabItems = tabItems,
                    eligibleForRewe = checkEligibility(userSettings)
                )
            )
        }
    }

    // reloads the list once after the stores have changed
    fun observeStores() {
        // The query results are not held in a field; the listener removes itself from them on its
        // first call.
        realm.where(Store::class.java).findAll().addChangeListener { results, _ ->
            mutableEvents.emit(CartEvent.RefreshList)
            results.removeAllChangeListeners()
        }
    }

    /**
     * An empty cart only reports analytics and posts no ItemsUpdated. A non-empty cart is rebuilt
     * with cached=true, so no recipe sync starts.
     */
    fun refreshCart(context: Context) {
        if (cart.items.isEmpty()) {
            val userSettings = UserSettings.getUserSettings(realm)
            analytics.trackCartEmpty(userSettings.cardSelectedRetailers.distinct(), userSettings.cardId)
        } else {
            updateAdapterItems(context, true)
        }
    }

    /**
     * Comparing the mapped forms avoids rewriting the cart when the incoming list equals the
     * current one. When they differ, all current items are deleted and replaced by the incoming
     * ones. An empty incoming list clears the cart without emitting RefreshList.
     */
    override fun onItemsChanged(items: List<CartItem>) {
        val newItems = items.map { it.toFirebaseCartListItem() }
        val currentItems = cart.items.map { it.toFirebaseCartListItem() }
        if (newItems != currentItems) {
            realm.executeTransaction {
                cart.items.deleteAllFromRealm()
                realm.h1(items)
                cart.items.addAll(items)
            }
            if (items.isNotEmpty()) {
                mutableEvents.emit(CartEvent.RefreshList)
            }
        }
    }

    /**
     * Does nothing when no item has this firebaseId.
     */
    fun updateCustomItem(title: String, quantity: String, firebaseId: String) {
        cart.items.find { it.firebaseId == firebaseId }?.let { item ->
            realm.executeTransaction {
                item.customTitle = title
                item.customAmount = quantity
            }
            firebaseDatabase?.updateItems(listOf(item))
        }
    }

    override fun onTitleChanged(title: String) {
        realm.executeTransaction {
            cart.title = title
        }
        mutableEvents.emit(CartEvent.TitleChanged(title = title))
    }

    /**
     * The cart is frozen so the IO block can read its title, id and users. A logged-out user gets
     * ShowLoginRequired and no loading events. Otherwise ShowLoading and HideLoading bracket both
     * the success and the failure branch. numberOfUsers is the cart's users plus one.
     */
    fun createInviteToken() {
        val frozenCart = cart.freeze<Cart>()
        launchSingleThreadIoDispatcherWithRealm(viewModelScope) {
            val userSettings = UserSettings.getUserSettings(it)
            if (!userSettings.isLoggedIn) {
                setValueInMainScope(
                    mutableEvents,
                    CartEvent.ShowLoginRequired
                )
                return@launchSingleThreadIoDispatcherWithRealm
            }

            setValueInMainScope(mutableEvents, CartEvent.ShowLoading)
            when (val result = webserviceShoppinglist.createInviteToken(frozenCart.firebaseId)) {
                is WebserviceShoppinglist.InviteTokenResult.Success -> {
                    setValueInMainScope(
                        mutableEvents,
                        CartEvent.InviteCreated(
                            shoppinglistName = frozenCart.title,
                            token = result.inviteToken
                        )
                    )
                    analytics.trackInvite(
                        cartId = frozenCart.firebaseId,
                        numberOfUsers = frozenCart.users.count() + 1
                    )
                }
                is WebserviceShoppinglist.InviteTokenResult.Failure -> {
                    setValueInMainScope(
                        mutableEvents,
                        CartEvent.InviteFailed
                    )
                }
            }
            setValueInMainScope(mutableEvents, CartEvent.HideLoading)
        }
    }

    /**
     * color and darkColor are read back after the transaction, so the event carries whatever
     * setBackground stored.
     */
    override fun onColorChanged(color: String) {
        realm.executeTransaction {
            cart.setBackground(color)
        }
        mutableEvents.emit(
            CartEvent.ColorChanged(
                color = cart.color,
                darkColor = cart.darkColor
            )
        )
    }

    /**
     * The cart parameter is the frozen copy and shadows the field. When every recipe is custom, or
     * there are none, no options are returned and selectedRetailerId is left alone. Otherwise
     * recipes are sorted by how many localized retailers they have, fewest first, and their
     * retailers are concatenated. distinctBy(name) then keeps the first entry per name, so that
     * order decides which retailer object survives.
     */
    private fun createSlidingTabItems(
        inRealm: Realm,
        userSettings: UserSettings,
        cart: Cart
    ): List<RetailerOption> {
        return if (recipes.all { it.id == "custom" }) {
            listOf()
        } else {
            val filteredRecipes = recipes.sortedBy { it.getLocalizedRetailers(userSettings.country).size }
            val retailers = ArrayList<Retailer>()
            for (recipe in filteredRecipes) {
                retailers.addAll(recipe.getLocalizedRetailers(userSettings.country))
            }

            // This fallback is used only when no recipe has localized retailers. It offers every
            // Retailer stored for the user's country.
            val countryRetailers = retailers.ifEmpty {
                inRealm.where(Retailer::class.java)
                    .equalTo("country", userSettings.country)
                    .findAll()
            }
            val cartItemIds = ArrayList<String>()
            for (cartItem in cart.items) {
                cartItemIds.add(cartItem.ingredientId)
            }

            val filteredIngredients = ArrayList<RecipeIngredient>()
            // Unlike updateAdapterItems, this ignores selectedRecipeId and keeps duplicate
            // ingredients. The first matching one provides the promo value.
            for (ingredient in recipes.flatMap { it.ingredients }) {
                if (cartItemIds.contains(ingredient.ingredientIngredient.id)) {
                    filteredIngredients.add(ingredient)
                }
            }

            countryRetailers
                .asSequence()
                .distinctBy { it.name }
                .map { retailer ->
                    val product = filteredIngredients.firstNotNullOfOrNull { ingredient ->
                        ingredient.ingredientIngredient.products.find { product ->
                            product.retailer == retailer.id
                        }
                    }
                    RetailerOption(
                        id = retailer.id,
                        name = retailer.name,
                        integrationAvailable = retailer.hasIntegration,
                        integrationEnabled = retailer.hasIntegration && retailer.isIntegrationEnabled,
                        soonAvailable = retailer.hasIntegration && retailer.isSoonAvailable,
                        drawableResourceId = retailer.drawableResource,
                        pricePromoV2 = product?.oldPriceOffer ?: 0f
                    )
                }.toList().also {
                    // If the current retailer is not offered, the closest one from the option ids
                    // is chosen. This write happens on the IO thread.
                    if (!it.any { retailerOption -> retailerOption.id == selectedRetailerId }) {
                        selectedRetailerId = recipeHelper.findClosestRetailerId(
                            inRealm,
                            it.map { retailerOption -> retailerOption.id })
                    }
                }
        }
    }

    /**
     * The cart is only flagged as deleted in Realm, not removed. The server is told only for a
     * logged-in user. The remote database is closed before the analytics counts are taken.
     */
    fun deleteCart() {
        val firebaseId = cart.firebaseId
        realm.executeTransaction {
            cart.deleted = true
        }

        launchSingleThreadIoDispatcherWithRealm(viewModelScope) {
            val userSettings = UserSettings.getUserSettings(it)
            if (userSettings.isLoggedIn) {
                webserviceShoppinglist.deleteCart(firebaseId)
            }

            firebaseDatabase?.close()

            // Both counts cover every CartIngredient in the thread realm, not only this cart's
            // items.
            val numberCheckedItems =
                it.where(CartIngredient::class.java).equalTo("checked", true).count()
                    .toInt()
            val numberUncheckedItems =
                it.where(CartIngredient::class.java).equalTo("checked", false).count()
                    .toInt()

            analytics.trackCartClosed(numberCheckedItems, numberUncheckedItems, totalPrice.price, userSettings.country, 1, userSettings.cardId, recipes.map { it.gdocs })
            analytics.trackIngredientsRemoved(removeType = "all", recipeIds = recipes.map { it.gdocs }, cartId = firebaseId)
        }
    }

    /**
     * removeItems is handed the items before deleteFromRealm, because Realm objects cannot be read
     * after deletion.
     */
    fun removeRecipe(id: String, gdocs: String) {
        realm.executeTransaction {
            val list = cart.items.filter {
                it.recipeId == id
            }
            firebaseDatabase?.removeItems(list)
            for (item in list) {
                item.deleteFromRealm()
            }
        }

        analytics.trackIngredientsRemoved(
            removeType = "swipe",
            recipeIds = listOf(gdocs),
            cartId = cart.firebaseId
        )
    }

    /**
     * Uses the same matching as setIngredientChecked. The remote removal comes first, while the
     * objects are still readable.
     */
    fun removeIngredients(id: String, isCustom: Boolean, firebaseId: String) {
        val cartIngredients = if (isCustom)
            cart.items.filter { it.firebaseId == firebaseId }
        else
            cart.items.filter { it.ingredientId == id && !it.isCustom }
        firebaseDatabase?.removeItems(cartIngredients)

        realm.executeTransaction {
            for (item in cartIngredients) {
                item.deleteFromRealm()
            }
        }
    }

    fun closeDatabase() {
        firebaseDatabase?.close()
    }

    /**
     * Loads ingredients only when the user settings report the cache as out of date.
     */
    fun fetchIngredients() {
        launchSingleThreadIoDispatcherWithRealm(viewModelScope) {
            val userSettings = UserSettings.getUserSettings(it)
            if (!userSettings.isIngredientsCacheUpToDate) {
                webserviceRecipeImpl.loadIngredients()
            }
        }
    }

    /**
     * Outside country "de", rows get only a title and image, with empty price and distribution.
     * With a product at the selected retailer, the price is the unit price times the product
     * count. For example, 1.49 times 2 gives 2.98. A promo price is added only when the product
     * has an offer.
     */
    private fun createIngredientItem(
        context: Context,
        ri: RecipeIngredient,
        isChecked: Boolean
    ): CartListItem.Ingredient {
        val quantity = quantityNeeded[ri.ingredientIngredient.id] ?: 1f
        var title = ri.getIngredientMeasurePlusTitle(measurement, quantity)
        var imageUrl = ri.ingredientIngredient.imageUrl

        var price = ""
        var promoPrice = ""
        var distribution = ""
        var partial = false

        if (country == "de") {
            val product = ri.ingredientIngredient.products.firstOrNull { it.retailer == selectedRetailerId }
            if (product != null) {
                val selectedQuantity = quantityProduct[ri.ingredientIngredient.id] ?: 1f
                val productCount = RecipeHelper.calculateProductCount(product, selectedQuantity)

                price = (product.price * productCount).toFloat().formatEuroCurrency(localeHelper.getLocale())
                promoPrice = if (product.hasPriceOffer()) {
                    (product.priceOffer * productCount).toFloat().formatEuroCurrency(localeHelper.getLocale())
                } else {
                    ""
                }

                distribution = product.getAvailableText(productCount)

                // The product image replaces the ingredient image only when the product has one.
                imageUrl = if (product.image != null) product.imageUrl else imageUrl
            } else {
                // When the retailer has no product, typ picks the text. "regular" is flagged
                // partial as missing from the store, and "basic" is marked free. "custom" shows
                // its measure or the free text and uses its own title. Any other typ leaves
                // distribution empty.
                when (ri.ingredientIngredient.typ) {
                    "regular" -> {
                        partial = true
                        distribution = context.getString(R.string.cart_product_not_in_selected_store)
                    }
                    "basic" -> {
                        distribution = context.getString(R.string.cart_product_available_free)
                    }
                    "custom" -> {
                        distribution = if (ri.metricMeasure.isNotEmpty())
                            ri.metricMeasure.trim()
                        else
                            context.getString(R.string.cart_product_available_free)

                        // override title
                        title = ri.ingredientIngredient.getQuantityTitle().trim()
                    }
                }
            }
        }

        return CartListItem.Ingredient(
            id = ri.ingredientIngredient.id,
            cartId = ri.ingredientIngredient.key,
            title = title,
            distribution = distribution,
            imageUrl = imageUrl,
            imageRes = ri.ingredientIngredient.imageRes,
            price = price,
            promoPrice = promoPrice,
            partial = partial,
            isChecked = isChecked,
            isCustom = ri.ingredientIngredient.typ == "custom"
        )
    }

    /**
     * With a discount, the text is the standard price followed by a space and the discount price.
     * The standard part is bold and struck through, and the discount part is bold in the promo
     * colour. For "10,00 €" (7 chars) and " 8,50 €" (7 chars), the spans are 0..7 and 7..14.
     */
    private fun createPriceItem(
        context: Context,
        price: Recipe.RecipePrice
    ): CartListItem.Price {
        val standardPriceString = price.price.formatEuroCurrency(localeHelper.getLocale())

        val priceText = if (price.hasDiscount()) {
            val promoPriceString =
                " ${price.discountPrice.formatEuroCurrency(localeHelper.getLocale())}"

            SpannableString(standardPriceString + promoPriceString).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlighted_text_dark_on_color)),
                    0,
                    0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // set color
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_dark_on_color)),
                    0,
                    standardPriceString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // add bold
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    standardPriceString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // add strikethrough
                setSpan(
                    StrikethroughSpan(),
                    0,
                    standardPriceString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // set other color
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_promo)),
                    standardPriceString.length,
                    standardPriceString.length + promoPriceString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // add bold
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    standardPriceString.length,
                    standardPriceString.length + promoPriceString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            SpannableString(standardPriceString).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlighted_text_dark_on_color)),
                    0,
                    0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_dark_on_color)),
                    0,
                    standardPriceString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // add bold
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    standardPriceString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return CartListItem.Price(priceText)
    }

    fun getSection(): AppSection = AppSection.CART

    /**
     * A missing retailer gives drawableResource -1. Without a store, the row is marked invalid,
     * with empty texts and no store position. The user's position is always included.
     */
    private fun createStoreItem(
        context: Context,
        user: UserSettings,
        retailer: Retailer?,
        store: Store?
    ): CartListItem.Store {
        val retailerRes = retailer?.drawableResource ?: -1
        return if (store != null) {
            val storeAddress = String.format("%s, %s", store.street, store.city)
            val distance = store.getDistance(user.location, localeHelper.getLocale())
            // Joins the first two entries of getDistance with a space.
            val storeDistance =
                String.format("%s %s", distance[0], distance[1])
            val storeTime = store.getOpeningTimeForToday(context, localeHelper.getLocale())

            CartListItem.Store(
                isValid = true,
                title = storeAddress,
                distance = storeDistance,
                openingTime = storeTime,
                drawableResource = retailerRes,
                latLon = LatLngFormatter.toStringLatLng(user.location),
                storeLatLon = LatLngFormatter.toStringLatLng(store.location)
            )
        } else {
            CartListItem.Store(
                isValid = false,
                title = "",
                distance = "",
                openingTime = "",
                drawableResource = retailerRes,
                latLon = LatLngFormatter.toStringLatLng(user.location),
                storeLatLon = null
            )
        }
    }

    /**
     * Only ingredients with a product at the selected retailer count. The promo total uses the
     * offer price where one exists and the regular price otherwise. For example, A costs 2.00 with
     * an offer of 1.50, count 1, and B costs 3.00 with no offer, count 2. That gives price 8.00
     * and promo 7.50.
     */
    private fun calculatePrice(ingredients: List<RecipeIngredient>): Recipe.RecipePrice {
        var price = 0f
        var pricePromo = 0f

        for (ri in ingredients) {
            val product = ri.ingredientIngredient.products
                .firstOrNull { it.retailer == selectedRetailerId }

            if (product != null) {
                val selectedQuantity = quantityProduct[ri.ingredientIngredient.id] ?: 1f
                val productCount = RecipeHelper.calculateProductCount(product, selectedQuantity)
                price += (product.price * productCount).toFloat()
                pricePromo +=
                    if (product.hasPriceOffer()) (product.priceOffer * productCount).toFloat() else (product.price * productCount).toFloat()
            }
        }
        return Recipe.RecipePrice(price, pricePromo)
    }

    /**
     * Reads ingredients from the last list build, and an empty list gives an empty itemListElement
     * array. The loop variable named it shadows the lambda's realm parameter, which is why
     * userSettings is read before the loop.
     */
    fun getReweShoppingUrl() {
        val frozenCart = cart.freeze<Cart>()
        launchSingleThreadIoDispatcherWithRealm(viewModelScope) {
            val userSettings = UserSettings.getUserSettings(it)
            var shoppingText = ""
            val trackingList = ArrayList<Analytics.IngredientTrack>()
            for (it in ingredients) {
                shoppingText += it.getTitleForOnlineShopping(
                    quantity = quantityProduct[it.ingredientIngredient.id] ?: 1f
                )

                trackingList.add(
                    Analytics.IngredientTrack(
                        ingredientName = it.ingredientIngredient.getQuantityTitle(),
                        quantity = quantityProduct[it.ingredientIngredient.id] ?: 1f,
                        unit = it.metricMeasure
                    )
                )
            }

            if (shoppingText.isNotEmpty()) {
                // The final character of the concatenated entries is cut before they go inside the
                // JSON array brackets.
                shoppingText = shoppingText.substring(0, shoppingText.length - 1)
            }

            val schema = """{"@context": "http://schema.org",""" +
                    """"@type": "ItemList",""" +
                    """"identifier": "${frozenCart.firebaseId}",""" +
                    """"itemListElement": [$shoppingText]}"""

            val latitude = userSettings.latitude
            val longitude = userSettings.longitude
            val country = localeHelper.getSavedCountry()

            setValueInMainScope(
                mutableEvents,
                CartEvent.ShowLoading
            )
            // One random session id per call ties the upload to both analytics events.
            val sessionId = UUID.randomUUID().toString()
            when (val result =
                webserviceRewe.postItemList(schema, "itemlists", sessionId, "cart")) {
                is WebserviceRewe.Result.Success -> {
                    analytics.trackReweCart(
                        sessionId = sessionId,
                        cart = shoppingText,
                        latitude = latitude,
                        longitude = longitude
                    )
                    analytics.trackCartShared(
                        shareType = "cart",
                        retailer = "rewe",
                        country = country,
                        ingredients = trackingList,
                        sessionId = sessionId,
                        latitude = latitude,
                        longitude = longitude,
                        section = getSection()
                    )
                    setValueInMainScope(
                        mutableEvents,
                        CartEvent.OpenUrl(url = result.url)
                    )
                }
                is WebserviceRewe.Result.Error -> {
                    analytics.trackReweError("rewe", "mapping", result.message)
                    setValueInMainScope(
                        mutableEvents,
                        CartEvent.OpenUrl(url = "https://shop.rewe.de/")
                    )
                }
            }
            setValueInMainScope(mutableEvents, CartEvent.HideLoading)
        }
    }

    /**
     * The label describes the action the toggle will take, based on the current showChecked.
     */
    private fun createToggleItem(context: Context): CartListItem.Toggle =
        CartListItem.Toggle(
            title = if (showChecked)
                context.getString(R.string.cart_text_hide_recipe_ingredients)
            else
                context.getString(R.string.cart_text_show_recipe_ingredients),
        )

    /**
     * The remote database is created only for logged-in users and gets this view model as its
     * listener. For anyone else, firebaseDatabase stays null.
     */
    fun initFirebaseDatabase() {
        if (!UserSettings.getUserSettings(realm).isLoggedIn) {
            return
        }
        firebaseDatabase = MyFirebaseDatabase(this, cart.firebaseId)
    }

    fun hasSelectedRecipe(): Boolean = selectedRecipeId.isNotEmpty()

    companion object
}
