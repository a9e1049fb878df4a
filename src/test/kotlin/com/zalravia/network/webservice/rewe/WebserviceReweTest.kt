/*
 * Sends a schema.org ItemList to WebserviceRewe.getReweUrl against the stub backend and checks the
 * link it returns, or the error for an empty list. The suppression lets this test use declarations
 * that Kotlin's visibility rules would otherwise hide from it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalravia.network.webservice.rewe

import com.zalravia.network.webservice.StubBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.RealmUserRepository

/** A shopping list sent to the grocer through WebserviceRewe and the app's grocer client. */
@RunWith(RobolectricTestRunner::class)
class WebserviceReweTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    private val users by lazy { RealmUserRepository(realm.source) }

    @Test
    fun theListsProductsBecomeTheGrocersCartLinkAndAnEmptyListAnError() = runBlocking {
        users.get()
        val rewe = WebserviceRewe(users)
        // Two products, tomato and spaghetti, in one ItemList with identifier c1.
        val list = """{"@context": "http://schema.org","@type": "ItemList","identifier": "c1","itemListElement": [""" +
            """{"@type": "ListItem","item": {"@type": "Product","name": "tomato"}},{"@type": "ListItem","item": {"@type": "Product","name": "spaghetti"}}]}"""

        val link = rewe.getReweUrl(list, "itemlists", "t1", "cart") as WebserviceRewe.Result.Success
        // The product names are joined by a comma, encoded as %2C, in the shop address carried by
        // the ued parameter. The url doubles as the failure message.
        assertTrue(link.url, link.url.endsWith("&ued=https://shop.grocer.example/itemlists/cart?items=tomato%2Cspaghetti"))
        // The third and fourth arguments come back in the link as pref1 and clickref2.
        assertTrue(link.url.contains("pref1=t1&clickref2=cart"))

        val empty = rewe.getReweUrl("""{"itemListElement": []}""", "itemlists", "t2", "cart") as WebserviceRewe.Result.Error
        // The error text starts with the HTTP status, 422, before its first slash.
        assertEquals("422", empty.error.substringBefore('/'))
    }
}
