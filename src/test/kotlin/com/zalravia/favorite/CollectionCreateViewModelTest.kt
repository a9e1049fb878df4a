/*
 * Drives collection creation through the screen's view model, with the repository assembled by
 * hand rather than from Koin. A Realm-backed user store and favorite store, analytics over a
 * Mixpanel instance, and a favorite repository whose account webservice reaches the stub backend
 * are wired together here. The view model is created and invoked by reflection, and each LiveData
 * state it emits is recorded by class name. One test checks the order of states on success and
 * what was stored locally. The other makes the backend refuse the access token, then checks that
 * only loading and error are emitted and nothing is stored.
 */
package com.zalravia.favorite

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.favorite.data.FavoriteDatabaseImpl
import com.zalravia.favorite.data.FavoriteRepositoryImpl
import com.zalravia.network.webservice.StubBackendRule
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import com.zalravia.shoppinglist.data.ShoppingListDatabaseImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsTracker
import unnamed.AppRealmRule
import unnamed.LocaleManager
import unnamed.RealmRecipeStore
import unnamed.RealmUserRepository
import unnamed.Webservice

/** Creating a favorites collection through its screen's view model, the app's favorite repository and the stub backend. */
@RunWith(RobolectricTestRunner::class)
class CollectionCreateViewModelTest {

    /**
     * The test application still starts the global Koin context, so it is stopped after each test.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * realm.source is shared by every store below, so they all read and write the same data.
     */
    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    /**
     * A getter, so each access asks Robolectric for the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Field initializers run before the rules apply, so these are lazy and touch realm.source only
     * once a test is running.
     */
    private val users by lazy { RealmUserRepository(realm.source) }
    private val favorites by lazy { FavoriteDatabaseImpl(context, realm.source, users) }

    /** Avo's tracker and the event webservice are not on this path: every call on them does nothing. */
    private inline fun <reified T> silent(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            // Primitive return types need a non-null value, because null cannot be unboxed to
            // boolean or int. Every other return type gets null.
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            else -> null
        }
    } as T

    /**
     * A real Analytics over a Mixpanel instance; only its event webservice is silent.
     */
    private val analytics by lazy { Analytics(context, MixpanelAPI.getInstance(context, "test-token", false), silent<Webservice>()) }
    /**
     * The account webservice is built from its class name with these constructor arguments.
     * Unconfined runs the repository's coroutine work on the calling thread.
     */
    private val repository by lazy {
        val account = server.internalWebservice<WebserviceAccount>(
            "com.zalravia.network.webservice.account.WebserviceAccountImpl",
            context, analytics, LocaleManager(context), NavigationController(), users
        )
        FavoriteRepositoryImpl(
            analytics, favorites, PreferenceManager.getDefaultSharedPreferences(context),
            RealmRecipeStore(realm.source, favorites, users), silent<AnalyticsTracker>(),
            ShoppingListDatabaseImpl(context, realm.source, users), users, account, WebserviceRecipeImpl(users),
            Dispatchers.Unconfined
        )
    }

    /**
     * The screen's view model (internal to the app, so built and called by name as its screen's
     * Koin definition does): creates the collection and gathers the states the screen observes,
     * running the main looper meanwhile. Each state is named by its class, ShowCollection with its id.
     */
    private fun create(name: String, ids: Array<String>, count: Int): List<String> {
        // single() requires exactly one constructor. Arguments go in its declared order: the
        // navigation controller, then the repository.
        val viewModel = Class.forName("com.zalravia.favorite.createcollection.CollectionCreateViewModel")
            .constructors.single().newInstance(NavigationController(), repository)
        val states = mutableListOf<String>()
        @Suppress("UNCHECKED_CAST")
        val state = viewModel.javaClass.getMethod("getState").invoke(viewModel) as LiveData<Any>
        // observeForever needs no lifecycle owner. If the state already holds a value, that value
        // is recorded first.
        state.observeForever { value ->
            val id = runCatching { value.javaClass.getMethod("getId").invoke(value) }.getOrNull()
            states += value.javaClass.simpleName + (id?.let { "($it)" } ?: "")
        }
        // Parameters are matched by exact Java types, and Boolean::class.java is the primitive
        // boolean here.
        viewModel.javaClass.getMethod(
            "createCollection", String::class.java, Array<String>::class.java, Boolean::class.java, AppSection::class.java
        ).invoke(viewModel, name, ids, true, AppSection.FAVORITE)
        // Waits up to 5 s of wall time for count states, idling the main looper each round so
        // posted values are delivered. If fewer arrive, the shorter list is returned and the
        // assertion shows what came.
        val until = System.currentTimeMillis() + 5_000
        while (states.size < count && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return states
    }

    @Test
    fun aNewCollectionIsOpenedAndHoldsItsRecipesAsFavorites() {
        server.logIn(users, "cook@example.com")

        // count is 3: loading, the opened collection, then success.
        val states = create("Weeknights", arrayOf("r1", "r3"), count = 3)
        // The collection id is not known in advance, so it is read from the recorded state before
        // the whole sequence is compared.
        val id = states[1].removePrefix("ShowCollection(").removeSuffix(")")
        assertEquals(listOf("ShowLoading", "ShowCollection($id)", "Success"), states)
        // The locally stored collection keeps the given order, and each recipe also becomes a
        // favorite of the user.
        assertEquals(listOf("r1", "r3"), favorites.getCollection(id)!!.recipeIds.toList())
        assertTrue(users.get().favorites.map { it.id }.containsAll(listOf("r1", "r3")))
    }

    /**
     * Three states are awaited but only two arrive, so create returns after its full 5 s wait. The
     * assertion then expects exactly loading followed by error.
     */
    @Test
    fun aRefusedCreationSendsOnlyTheError() {
        server.logIn(users, "cook@example.com")
        // The stub backend refuses this token, so the create request fails.
        users.setAccessToken("not-a-token")

        assertEquals(listOf("ShowLoading", "Error"), create("Weeknights", arrayOf("r1"), count = 3))
        // A failed creation leaves no collection stored locally.
        assertEquals(0, favorites.getCollectionCount())
    }
}
