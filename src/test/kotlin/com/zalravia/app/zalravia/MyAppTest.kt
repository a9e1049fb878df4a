/*
 * Checks what the test application's Koin graph serves: one initialized database driver whose
 * realm stores the user's token, a user repository whose login state follows that token, and
 * remote config answering from its defaults.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.User
import com.zalravia.core.repository.UserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.DatabaseDriver
import unnamed.UserDatabaseProvider

@RunWith(RobolectricTestRunner::class)
class MyAppTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun startOpensTheRealmOnceAndKoinServesTheStoresOnIt() {
        val koin = GlobalContext.get()
        val driver = koin.get<DatabaseDriver>()
        assertTrue(driver.isInitialized())
        // The second get returns the same instance, so the driver is a single.
        assertSame(driver, koin.get<DatabaseDriver>())

        val users = koin.get<UserDatabaseProvider>()
        users.get()
        users.setAccessToken("token-1")
        // single() fails unless exactly one User is stored, so the token must land on that one
        // row.
        assertEquals("token-1", driver.getRealm().query(User::class).find().single().accessToken)
    }

    @Test
    fun koinBuildsTheUserRepositoryFromTheAppsDefinitions() {
        val koin = GlobalContext.get()
        val repository = koin.get<UserRepository>()
        val users = koin.get<UserDatabaseProvider>()
        users.get()
        users.setAccessToken("")
        // An empty token reads as logged out, and a non-empty one as logged in.
        assertFalse(repository.isLoggedIn())
        users.setAccessToken("token-2")
        assertTrue(repository.isLoggedIn())
    }

    @Test
    fun remoteConfigServesTheAppDefaultsFromStart() {
        val config = GlobalContext.get().get<RemoteConfig>()
        // "control" is expected with no fetch run in the test.
        assertEquals("control", config.getConfigString("exclusive_recipe"))
    }
}
