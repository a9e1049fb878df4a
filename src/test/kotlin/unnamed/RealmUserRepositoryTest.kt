/*
 * Writes and reads the user through RealmUserRepository on the realm AppRealmRule opens for each
 * test. The tests show that get creates the single user when none exists, that a non-login
 * response leaves some login-only fields alone, and how food preferences are filtered and deleted
 * by type.
 */
package unnamed

import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.account.UserResponse
import io.realm.kotlin.ext.realmListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

/** The user written and read through the app's user database on the realm the app opens. */
class RealmUserRepositoryTest {

    /**
     * Opens the realm before each test and closes it after, so each test starts with an empty
     * store.
     */
    @get:Rule
    val realm = AppRealmRule()

    /**
     * Lazy, so the repository is made on first use inside the test, after the rule has opened the
     * realm.
     */
    private val users by lazy { RealmUserRepository(realm.source) }

    @Test
    fun loginResponseIsStoredOnTheOneUserAndPortionsOnlyOnLogin() {
        assertFalse(users.hasUser())
        // get on an empty store creates the user.
        users.get()
        assertTrue(users.hasUser())

        users.saveLoginResponse(
            UserResponse(id = "u1", accessToken = "t1", email = "a@b.example", portionCount = 4, goals = listOf("save_time")),
            isLogin = true, loggedInEmail = true, lastDailyFetched = null
        )
        // Not a login: the token becomes t2 and lastDailyFetched 9, while portionCount stays 4 and
        // loggedInEmail stays true; goals end up empty, as this response sends none.
        users.saveLoginResponse(UserResponse(id = "u1", accessToken = "t2", portionCount = 6), isLogin = false, loggedInEmail = null, lastDailyFetched = 9L)

        val user = users.get()
        assertEquals("t2", user.accessToken)
        assertEquals(4, user.portionCount)
        assertEquals(9L, user.lastDailyFetch)
        assertEquals(emptyList<String>(), user.goals.toList())
        assertTrue(user.loggedInEmail)
    }

    @Test
    fun foodPreferencesWithoutTagAreNotStoredAndTypesAreDeletedAlone() {
        users.get()
        // The entry with an empty tag is dropped, leaving two.
        users.setFoodPreferences(realmListOf(
            FoodPreference().apply { tag = "vegan"; type = "diets" },
            FoodPreference().apply { tag = "nuts"; type = "intolerances" },
            FoodPreference().apply { tag = ""; type = "diets" }
        ))
        // Sorted, as the stored order is not checked.
        assertEquals(listOf("nuts", "vegan"), users.observeFoodPreferences().map { it.tag }.sorted())

        // Only the "diets" entry goes; "nuts" of the other type stays.
        users.deleteFoodPreferencesOfType("diets")
        assertEquals(listOf("nuts"), users.observeFoodPreferences().map { it.tag })
    }

    @Test
    fun theFirstSetterOnAnEmptyStoreKeepsItsValue() {
        assertFalse(users.hasUser())
        // A setter on a store with no user creates one holding the value.
        users.setAccessToken("t1")
        assertEquals("t1", users.get().accessToken)
    }
}
