package com.zalravia.core.ui.dialog.collection

import com.zalravia.app.zalravia.repository.awaitMain
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.view.CoilTextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The collection chooser the recipe, favorites and collection screens open: it lists the user's
 * collections (not the deleted-recipes list) and a tap on one adds the recipes to it, on MyApp's
 * modules and the app's realm.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseCollectionBottomSheetTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun tappingACollectionAddsTheRecipeToIt() {
        runBlocking { app.users.get() }
        app.favorites.createDefaultCollections()
        app.recipes.saveRecipes(listOf(Recipe().apply { id = "r1"; title = "Soup" }), false)

        var succeeded = false
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val sheet = ChooseCollectionBottomSheetDialogFragment.newInstance(
            arrayOf("r1"), "recipeDetail", AppSection.FLIPPER,
            listener = object : ChooseCollectionBottomSheetDialogFragment.Listener {
                override fun onSuccess() { succeeded = true }
            }
        )
        sheet.show(activity.supportFragmentManager, null)
        awaitMain { sheet.view != null }

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // The add entry first, then the stored collections without "deleted".
        val adapter = list.adapter as CollectionAdapter
        assertEquals(3, adapter.itemCount)
        val wantCook = (1 until adapter.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView as ViewGroup }
            .map { it.getChildAt(0) as CoilTextView }
            .single { it.binding.text.text == activity.getString(R.string.favorite_action_wantcook) }
        wantCook.performClick()

        // The recipe joins the collection and becomes a favorite in two writes; wait for both.
        awaitMain { app.favorites.getCollection("wantCook")!!.recipeIds.contains("r1") && app.favorites.isFavorite("r1") }
        assertEquals(listOf("r1"), app.favorites.getCollection("wantCook")!!.recipeIds.toList())
        assertTrue(app.favorites.isFavorite("r1"))
        assertTrue(succeeded)
    }
}
