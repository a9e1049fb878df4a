/*
 * Drives NavigationActivity under Robolectric, with the stub backend rule, and checks the text
 * handed to the system share sheet for a shopping list and for a recipe. The lazy activity is
 * built on first use, and at that point the chooser intent is made resolvable. screen() drains the
 * main looper and returns the nav host's primary fragment, so each navigation call has to follow
 * the activity's creation. sharedIntent() unwraps the intent inside the next started chooser. The
 * recipe test then finds the manifest target labelled share_clipb, starts it on a copy of the
 * shared intent and compares the clipboard with the shared text.
 */
package com.zalravia.share

import com.zalravia.app.zalravia.repository.awaitValue
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.recipedetails.RecipeDetailFragment
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.StubBackendRule
import com.zalravia.shoppinglist.detail.BaseShoppingListDetailFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.RealmUserRepository
import unnamed.ShoppingListRepository
import unnamed.UserDatabaseProvider

/** A recipe and a shopping list shared from their screens: the share sheet gets the AppsFlyer link ShareLinks makes. */
@RunWith(RobolectricTestRunner::class)
class ShareLinkTest {

    /**
     * A JUnit rule that wraps each test; the tests log a user in through it and read its backend
     * data, such as the recipe keyed r1.
     */
    @get:Rule
    val server = StubBackendRule()

    /**
     * Koin's context is global, so stopping it after each test lets the next test start a fresh
     * one.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * Lazy so that each test decides when the activity starts: the shopping-list test logs in and
     * creates its list before touching it.
     */
    private val activity by lazy {
        // setup() takes the activity through create, start and resume, so its nav host holds a
        // first fragment before any navigation call.
        Robolectric.buildActivity(NavigationActivity::class.java).setup().get().also {
            // The device's share sheet (the system chooser) answers the chooser intent.
            shadowOf(it.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "android"; name = "com.android.internal.app.ChooserActivity" }
            })
        }
    }

    /**
     * Idling the main looper first lets pending fragment transactions from a navigate call commit,
     * so the primary fragment is the screen just opened rather than the previous one.
     */
    private fun screen(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // !! fails the test at once if the nav host has no primary fragment yet.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** The intent the share sheet is started with. */
    private fun sharedIntent() = awaitValue("share") { shadowOf(activity).nextStartedActivity }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    /** The recipe screen's share, pressed once the recipe came from the backend. */
    private fun shareRecipe(): Intent {
        // Touching the lazy property starts the activity before navigating, so the screen read
        // afterwards exists.
        activity
        // r1 is the same key the assertion later looks up in the stub backend's recipe data.
        GlobalContext.get().get<NavigationController>().openRecipeDetails("r1", AppSection.FLIPPER)
        val model = (screen() as RecipeDetailFragment).viewModel
        // ifEmpty turns an empty uid into null, so an unloaded recipe keeps the wait going and the
        // share is never pressed on an empty recipe.
        awaitValue("recipe") { model.recipe.uid.ifEmpty { null } }
        model.onClickShare()
        return sharedIntent()
    }

    @Test
    fun aShoppingListIsSharedWithItsInvitationLink() {
        // The cast throws if Koin's UserDatabaseProvider is not the realm repository, which fails
        // the test before any list exists.
        server.logIn(GlobalContext.get().get<UserDatabaseProvider>() as RealmUserRepository, "cook@example.com")
        val id = runBlocking { GlobalContext.get().get<ShoppingListRepository>().createShoppingList("Party") }
        activity
        GlobalContext.get().get<NavigationController>().openCart(id)
        (screen() as BaseShoppingListDetailFragment).viewModel.createInviteToken()
        // No share button is pressed here: the test expects createInviteToken alone to lead to the
        // started chooser, whose wrapped intent carries the link as EXTRA_TEXT.
        val text = sharedIntent().getStringExtra(Intent.EXTRA_TEXT)!!
        // The text doubles as the assertion message, so a failure prints the whole link.
        assertTrue(text, text.contains("https://") && "deep_link_value=open_shopping_list" in text && "shopping_list_token=" in text)
    }

    @Test
    fun aRecipeIsSharedWithItsLinkAndCopyLinkPutsTheLinkOnTheClipboard() {
        val shared = shareRecipe()
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        // The uid is read from the backend's record for r1 instead of being written out, so the
        // check follows whatever uid the stub data holds.
        assertTrue(text, text.contains("https://") && "deep_link_value=open_recipe" in text && "recipe_uid=${server.backend.data.recipes.getValue("r1").uid}" in text)

        // The share sheet lists the manifest's targets for the shared text; the app's own is "Copy link".
        val pm = activity.packageManager
        // single() fails unless exactly one resolved target carries the share_clipb label, so a
        // second copy entry would also fail here.
        val copy = pm.queryIntentActivities(shared, 0).single { it.loadLabel(pm) == activity.getString(R.string.share_clipb) }.activityInfo
        // Pins the class name that the next lines load by reflection.
        assertEquals("com.zalravia.core.presentation.ShareToClipboardActivity", copy.name)
        // The Class.forName cast is unchecked; building that activity with a copy of the shared
        // intent, addressed to it, hands it the text the way the chooser would.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(copy.name) as Class<out Activity>, Intent(shared).setClassName(copy.packageName, copy.name)).setup()
        // The clipboard is read after the copy activity's setup has run, so the clip must already
        // be there; !! fails the test on an empty clipboard.
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The clipboard must hold the whole shared text, not only its link.
        assertEquals(text, clip)
    }
}
