/*
 * Keeps a list of shopping carts in sync: it reads the user's carts from Realm through
 * UserSettings, publishes them as CartsState values through a LiveData, and talks to the
 * shopping-list and recipe web services. Construction starts two jobs: one loads the local carts
 * and, for a logged-in user, the server carts, then registers each cart with the shared
 * MyFirebaseDatabase; the other uploads carts flagged offline. All Realm and network work runs in
 * jobs started through launchSingleThreadIoDispatcherWithRealm. State updates go out through
 * setValueInMainScope. The Firebase registrations end in onCleared.
 */
package com.zalravia.app.zalravia.fragments.cartlist

import android.content.Context
import androidx.lifecycle.LiveData
import com.zalravia.app.zalravia.misc.launchSingleThreadIoDispatcherWithRealm
import com.zalravia.app.zalravia.misc.setValueInMainScope
import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist
import io.realm.Realm
import io.realm.kotlin.where
import unnamed.CartsState
import unnamed.cf4
import unnamed.zg2

class CartListViewModel(
    private val webserviceShoppinglist: WebserviceShoppinglist,
    private val webserviceRecipeImpl: WebserviceRecipeImpl,
    private val analytics: Analytics,
    private val navigationController: NavigationController
) :
    BaseViewModel(), MyFirebaseDatabase.Publisher {

    /**
     * The only writable state holder; outside code sees it read-only through cartsState and
     * getCartsState.
     */
    private val cartsStateMutable = zg2<CartsState>()
    private val cartsState: LiveData<CartsState> = cartsStateMutable

    /**
     * One instance is shared by getCarts and uploadOfflineLists for their registrations, and
     * onCleared unregisters it.
     */
    private var firebaseDatabase = MyFirebaseDatabase(null)

    init {
        getCarts()
        uploadOfflineLists()
    }

    private fun uploadOfflineLists() {
        cf4.a(this).launchSingleThreadIoDispatcherWithRealm { realm ->
            val user = UserSettings.getUserSettings(realm)

            uploadOfflineLists(realm, user)
        }
    }


    override fun onFinishLoadingCartsFromDatabase() {
        cf4.a(this).launchSingleThreadIoDispatcherWithRealm { realm ->

            // prefetch details of recipes in the carts that are not cached yet
            val user = UserSettings.getUserSettings(realm)
            val carts = user.getCarts()
            // Items with the id "custom" are dropped, since they have no recipe to look up.
            // Duplicate ids stay in the list.
            val recipeIdsContainedInCarts =
                carts.flatMap { it.items.map { it.recipeId } }
                    .toList().filter { it != "custom" }

            // A stored recipe counts as cached only if its ingredients list is non-empty, so a
            // stored recipe with no ingredients is fetched again.
            val cachedRecipeIds =
                realm.where<Recipe>().`in`(
                    "id",
                    recipeIdsContainedInCarts.toTypedArray()
                ).findAll()
                    .filter { recipe: Recipe -> !recipe.ingredients.isEmpty() }
                    .map { it.id }

            // Kotlin list minus drops every occurrence of each cached id. For example, ids [a, b,
            // a] with cached [a] leave [b].
            val notCachedRecipeIds = recipeIdsContainedInCarts - cachedRecipeIds
            if (notCachedRecipeIds.isNotEmpty()) {
                webserviceRecipeImpl.searchRecipe(notCachedRecipeIds, saveInDatabase = true)
            }

            // Loading is posted first, then Loaded with a frozen copy of the carts, which the main
            // thread can read outside this Realm.
            setValueInMainScope(cartsStateMutable, CartsState.Loading)

            val loggedIn = user.isLoggedIn
            setValueInMainScope(cartsStateMutable, CartsState.Loaded(carts.freeze(), loggedIn))
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Ends the Firebase registrations made through this view model's instance.
        firebaseDatabase.unregister()
    }

    fun addCart(context: Context) {

        cf4.a(this).launchSingleThreadIoDispatcherWithRealm { realm ->
            val user = UserSettings.getUserSettings(realm)
            // The limit is five carts: at five or more, only LimitReached is posted and no cart is
            // created.
            val alreadyTaken = user.getCarts().size >= 5
            if (alreadyTaken) {
                setValueInMainScope(cartsStateMutable, CartsState.LimitReached)
            } else {

                createCartFor(context, realm, user)

                // Runs the offline upload in the same job, so any cart still flagged offline is
                // sent for a logged-in user.
                uploadOfflineLists(realm, user)

                setValueInMainScope(cartsStateMutable, CartsState.Loading)

                val loggedIn = user.isLoggedIn
                setValueInMainScope(
                    cartsStateMutable,
                    CartsState.Loaded(user.getCarts().freeze(), loggedIn)
                )
            }
        }
    }

    private fun createCartFor(
        context: Context,
        realm: Realm,
        user: UserSettings
    ) {
        // the transaction body works on the outer realm instance
        realm.y1 {
            val newCart = Cart.create(context, user, true)

            realm.K1(newCart)
            if (!user.isLoggedIn) {
                // The created-cart event is tracked only for users who are not logged in, with an
                // empty first argument and the current Cart count.
                analytics.trackCartCreated("", newCart.firebaseId, newCart.title, realm.where<Cart>().findAll().size)
            }
            analytics.trackCartCount(realm.where<Cart>().count().toInt())
            analytics.trackAddCart()
        }
    }

    private fun getCarts() {
        cf4.a(this).launchSingleThreadIoDispatcherWithRealm { realm ->
            val user = UserSettings.getUserSettings(realm)

            val loggedIn = user.isLoggedIn
            // The local carts are published at once, before any network call.
            setValueInMainScope(cartsStateMutable, CartsState.Loaded(user.getCarts().freeze(), loggedIn))

            if (user.isLoggedIn) {
                // Only a Success result leads to Firebase registration; any other result leaves
                // the carts unregistered.
                val success =
                    webserviceShoppinglist.loadCarts() is WebserviceShoppinglist.CartsResult.Success
                if (success) {
                    // The carts are read again after loadCarts, so registration covers the list as
                    // it stands after the reload.
                    for (cart in user.getCarts()) {
                        getFirebaseDatabase().registerFirebase(cart.firebaseId, this@CartListViewModel)
                    }
                }
            }
        }
    }

    fun getFirebaseDatabase() = firebaseDatabase

    fun getCartsState(): LiveData<CartsState> = cartsState

    fun navigateToCart(id: String) {
        navigationController.showCart(id)
    }

    fun navigateToRecipe(id: String) {
        navigationController.showRecipe(id)
    }

    private suspend fun uploadOfflineLists(realm: Realm, user: UserSettings) {
        if (user.isLoggedIn) {
            // Selects carts flagged offline and not deleted, frozen as a snapshot before the loop
            // makes its web calls.
            val carts = realm.where<Cart>()
                .equalTo("isOffline", true)
                .equalTo("isDeleted", false)
                .findAll()
                .freeze()
            if (carts.isNotEmpty()) {
                for (cart in carts) {
                    val result =
                        webserviceShoppinglist.createCart(cart.firebaseId, cart.title, cart.background)
                    // Registration uses the id returned by the server, not the cart's local
                    // firebaseId.
                    if (result is WebserviceShoppinglist.CreateCartResult.Success) {
                        firebaseDatabase.registerFirebase(result.id, this)
                    }
                }
            }
        }
    }
}
