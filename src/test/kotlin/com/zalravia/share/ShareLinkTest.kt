package com.zalravia.share

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.fragments.dialogs.ShareRecipeDialogFragment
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

    @get:Rule
    val server = StubBackendRule()

    @After
    fun stopApp() = stopKoin()

    private val activity by lazy {
        Robolectric.buildActivity(NavigationActivity::class.java).setup().get().also {
            // The device's share sheet (the system chooser) answers the chooser intent.
            shadowOf(it.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "android"; name = "com.android.internal.app.ChooserActivity" }
            })
        }
    }

    private fun screen(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** The intent the share starts once AppsFlyer answers (on its own thread). */
    private fun started(): Intent {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < until) { "no share was started" }
            Thread.sleep(20)
        }
    }

    /** The text the share sheet is started with. */
    private fun sharedText() = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!

    @Test
    fun aRecipeIsSharedWithItsLink() {
        activity
        GlobalContext.get().get<NavigationController>().openRecipeDetails("r1", AppSection.FLIPPER)
        (screen() as RecipeDetailFragment).viewModel.onClickShare()
        val text = sharedText()
        assertTrue(text, text.contains("https://") && "deep_link_value=open_recipe" in text && "recipe_uid=${server.backend.data.recipes.getValue("r1").uid}" in text)
    }

    @Test
    fun aShoppingListIsSharedWithItsInvitationLink() {
        server.logIn(GlobalContext.get().get<UserDatabaseProvider>() as RealmUserRepository, "cook@example.com")
        val id = runBlocking { GlobalContext.get().get<ShoppingListRepository>().createShoppingList("Party") }
        activity
        GlobalContext.get().get<NavigationController>().openCart(id)
        (screen() as BaseShoppingListDetailFragment).viewModel.createInviteToken()
        val text = sharedText()
        assertTrue(text, text.contains("https://") && "deep_link_value=open_shopping_list" in text && "shopping_list_token=" in text)
    }

    @Test
    fun copyLinkInTheRecipeShareSheetPutsTheLinkOnTheClipboard() {
        val recipe = server.backend.data.recipes.getValue("r1")
        activity
        GlobalContext.get().get<NavigationController>().openRecipeDetails("r1", AppSection.FLIPPER)
        // The recipe's share sheet on the recipe screen, as fragments/recipedetail/StateCollector shows it.
        val sheet = ShareRecipeDialogFragment.newInstance(recipe.title, recipe.uid, "", "")
        sheet.show(screen().childFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheet.binding.recyclerView
        val copy = activity.getString(R.string.share_clipb)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.single { it.text == copy }.performClick()

        // The system starts the activity the manifest declares for the intent.
        val intent = started()
        val declared = activity.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals("com.zalravia.core.presentation.ShareToClipboardActivity", declared)
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(declared) as Class<out Activity>, intent).setup()
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("https://") && "deep_link_value=open_recipe" in clip && "recipe_uid=${recipe.uid}" in clip)
    }
}
