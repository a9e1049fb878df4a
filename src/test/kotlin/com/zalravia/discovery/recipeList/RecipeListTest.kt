package com.zalravia.discovery.recipeList

import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.network.webservice.StubBackendRule
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.RecipeListNavArgs

/**
 * A tag's recipe list in NavigationActivity (MyApp's Koin modules), with the arguments its nav args
 * read: the stub backend's recipes of the tag. No built code navigates to it yet.
 */
@RunWith(RobolectricTestRunner::class)
class RecipeListTest {

    @get:Rule
    val server = StubBackendRule()

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aTagsListShowsTheBackendsRecipesOfTheTag() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val list = RecipeListFragment().apply { arguments = RecipeListNavArgs("one_pot", "One pot").toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val screen = ComposeScreen({ activity })
        screen.waitFor("Tomato potato soup")
        screen.waitFor("Chickpea coconut curry")
        screen.waitFor("One pot recipes")
        assertFalse(screen.texts().toString(), "Garlic tomato spaghetti" in screen.texts())
    }
}
