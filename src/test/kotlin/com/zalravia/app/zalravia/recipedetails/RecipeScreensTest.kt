/*
 * Tests the recipe screens' view models and views with MyApp's Koin modules on the stub backend's
 * recipes. Most tests read the local user database first and get the view model from Koin with
 * parametersOf. They trigger loading, then wait with awaitValue for an event, state or list
 * collected from the view model. Recipe details are also bound into a RecipeDetailAdapter built by
 * hand. The date picker test opens the detail screen in NavigationActivity, and the last test
 * checks NutritionView's redraw.
 */
package com.zalravia.app.zalravia.recipedetails

import com.zalravia.app.zalravia.repository.awaitValue
import android.app.DatePickerDialog
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.core.presentation.NavigationController
import android.widget.FrameLayout
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.fragments.steps.StepsState
import com.zalravia.app.zalravia.fragments.steps.StepsViewModel
import com.zalravia.app.zalravia.fragments.recipedetail.KitchenApplianceViewHolder
import com.zalravia.app.zalravia.recipedetails.adapter.RecipeDetailAdapter
import com.zalravia.app.zalravia.recipedetails.author.AuthorViewModel
import com.zalravia.app.zalravia.views.NutritionView
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.enums.Measurement
import com.zalravia.discovery.more.DiscoveryMoreViewModel
import com.zalravia.network.webservice.StubBackendRule
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.CartListener
import unnamed.DiscoverySearchItem
import unnamed.RecipeRepository
import unnamed.UserDatabaseProvider

/** The recipe screens' view models from MyApp's modules, on recipes of the stub backend. */
@RunWith(RobolectricTestRunner::class)
class RecipeScreensTest {

    /**
     * Clears Koin's global context so every test gets fresh modules.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * The stub backend whose recipes, for example "r1", the screens load.
     */
    @get:Rule
    val server = StubBackendRule()

    /**
     * Re-read on each use so it reaches the Koin context of the running test.
     */
    private val koin get() = GlobalContext.get()

    /** The backend's recipe, stored as the app stores a fetched one. */
    private fun fetched(id: String): Recipe = runBlocking {
        // The user database is read first, as in the other tests before using repositories. Its
        // result is not used.
        koin.get<UserDatabaseProvider>().get()
        // The !! fails the test at once if the backend has no such recipe.
        koin.get<RecipeRepository>().fetchRecipe(id, true)!!
    }

    /**
     * The adapter needs a CartListener. Every callback here does nothing, so clicks in bound rows
     * have no effect.
     */
    private val noClicks = object : CartListener {
        override fun onIngredientSelectionChanged() {}
        override fun onAuthorClick(recipeId: String) {}
        override fun onCartClick() {}
        override fun onShareClick(recipe: Recipe) {}
        override fun onListClick() {}
        override fun onCookedClick() {}
        override fun onRateClick() {}
    }

    @Test
    fun recipeDetailLoadsTheBackendsRecipeAndItsListShowsIt() {
        koin.get<UserDatabaseProvider>().get()
        val viewModel = koin.get<RecipeDetailViewModel> { parametersOf(AppSection.FLIPPER, null, null, null) }
        val events = mutableListOf<RecipeDetailEvent>()
        // Collection starts before initialize, so the events it emits are recorded in events.
        val collecting = GlobalScope.launch(Dispatchers.IO) { viewModel.getEventFlow().collect { events += it } }

        viewModel.initialize("r1", isEmbedded = false, portionCount = -1, recipeLoaded = true)
        // InitAdapter carries the user, portion count and cooked and like flags. UpdateAdapter
        // carries the fetched recipe.
        val init = awaitValue("first list", clockStepMs = 50) { events.filterIsInstance<RecipeDetailEvent.InitAdapter>().firstOrNull() }
        val update = awaitValue("fetched recipe", clockStepMs = 50) { events.filterIsInstance<RecipeDetailEvent.UpdateAdapter>().firstOrNull() }
        collecting.cancel()
        assertEquals("Garlic tomato spaghetti", update.recipe.title)
        assertEquals(4, update.recipe.ingredients.size)

        val context = RuntimeEnvironment.getApplication()
        // Built from the two events' data, like the screen's own list, so rows can be bound
        // without a fragment.
        val adapter = RecipeDetailAdapter(
            context, koin.get(), update.recipe, init.user, Measurement.ML, Locale.GERMAN, "", noClicks,
            init.portionCount, init.isCooked, init.isLike,
        )
        val parent = FrameLayout(context)
        // Position 0 is the header row. The cast fails if the adapter puts another type first.
        val header = adapter.createViewHolder(parent, adapter.getItemViewType(0)) as RecipeDetailAdapter.HeaderViewHolder
        adapter.bindViewHolder(header, 0)
        assertEquals("Garlic tomato spaghetti", header.binding.recipedetailtitle.text.toString())
        assertEquals("Use the ripest tomatoes you can find.", header.binding.recipedetailcomment.text.toString())

        // Selecting an ingredient row marks it for the shopping list
        val rowPosition = adapter.items.indexOfFirst { it.id.isNotEmpty() }
        val row = adapter.createViewHolder(parent, adapter.getItemViewType(rowPosition))
        adapter.bindViewHolder(row, rowPosition)
        val ingredientId = adapter.items[rowPosition].id
        assertFalse(adapter.isSelected(ingredientId))
        // toggleItem flips the selection that isSelected reports for the same id.
        adapter.toggleItem(adapter.items[rowPosition])
        assertTrue(adapter.isSelected(ingredientId))

        // The recipe's kitchen appliance row (a Fresco image view) shows the appliance
        val appliancePosition = adapter.items.indexOfFirst { it.viewType == 16 } // the adapter's KITCHEN_APPLIANCE_ITEM
        val appliance = adapter.createViewHolder(parent, adapter.getItemViewType(appliancePosition)) as KitchenApplianceViewHolder
        adapter.bindViewHolder(appliance, appliancePosition)
        assertEquals("Pasta pot", appliance.binding.titleText.text.toString())
    }

    @Test
    @Config(qualifiers = "en-rEG")
    fun thePlanDatePickerStartsTheWeekOnSaturdayWhereTheWeekStartsOnSaturday() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // Navigates as the app does, through Koin's NavigationController instead of a tap.
        koin.get<NavigationController>().openRecipeDetails("r1", AppSection.FLIPPER)
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // The detail screen is only used once its recipeAdapter is set.
        val detail = awaitValue("recipe screen") {
            (host.childFragmentManager.primaryNavigationFragment as? RecipeDetailFragment)?.takeIf { it.recipeAdapter != null }
        }

        detail.showDatePicker(detail.viewModel.recipe, null)
        // getLatestDialog returns the last dialog shown, which is the picker just opened.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertEquals(Calendar.SATURDAY, picker.datePicker.firstDayOfWeek)
    }

    @Test
    fun stepsShowTheRecipesStepsOneByOne() {
        val recipe = fetched("r1")
        // The 2 passed here comes back as the step list's portions below.
        val viewModel = koin.get<StepsViewModel> { parametersOf(AppSection.FLIPPER, "r1", "", 2) }
        viewModel.loadRecipe(false)

        // Step numbers count from 1, so index 0 is shown as "1" and index 2 as "3".
        val first = viewModel.loadStep(0, isWifiConnected = true)!!
        assertEquals("1", first.stepNumber)
        assertEquals(recipe.steps[0]!!.title, first.description)
        assertEquals("3", viewModel.loadStep(2, isWifiConnected = true)!!.stepNumber)

        val states = mutableListOf<StepsState>()
        viewModel.state.observeForever { states += it }
        // The step list is published on request, as the state ListDataLoaded.
        viewModel.publishListState()
        val list = awaitValue("step list", clockStepMs = 50) { states.filterIsInstance<StepsState.ListDataLoaded>().firstOrNull() }
        assertEquals(3, list.recipe.steps.size)
        assertEquals(2, list.portions)
    }

    @Test
    fun theAuthorScreenListsTheAuthorsRecipes() {
        fetched("r1")
        // The recipe id "r1" selects the author of the recipe that fetched stored.
        val viewModel = koin.get<AuthorViewModel> { parametersOf("r1") }
        assertEquals("Mira Holt", viewModel.currentRecipe!!.getAuthor().name)

        // Equality diffing, no-op list updates and Unconfined dispatchers: the differ only serves
        // to read the loaded items through snapshot().
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<DiscoverySearchItem>() {
                override fun areItemsTheSame(a: DiscoverySearchItem, b: DiscoverySearchItem) = a == b
                override fun areContentsTheSame(a: DiscoverySearchItem, b: DiscoverySearchItem) = a == b
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            Dispatchers.Unconfined, Dispatchers.Unconfined,
        )
        // collectLatest cancels submitting an older PagingData when a newer one arrives.
        val collecting = GlobalScope.launch(Dispatchers.IO) { viewModel.pagingData.collectLatest { differ.submitData(it) } }
        val found = awaitValue("author's recipes", clockStepMs = 50) {
            // The wait ends once at least three recipe items have loaded.
            differ.snapshot().items.filterIsInstance<DiscoverySearchItem.PagingRecipeItem>().takeIf { it.size >= 3 }
        }
        collecting.cancel()
        // Sorted, because the order of the paged items is not what is checked.
        assertEquals(listOf("r1", "r3", "r4"), found.map { it.id }.sorted())
        // this author's recipes are free to users without a subscription
        assertTrue(found.none { it.isLocked })
    }

    @Test
    fun discoveryMoreShowsTheWholeListLockedForAnUnpaidUser() {
        koin.get<UserDatabaseProvider>().get()
        val viewModel = koin.get<DiscoveryMoreViewModel> { parametersOf("quick", "curated") }
        // A collector is kept running while the list loads, and the value is then read from
        // discoveryMoreData.value.
        val collecting = GlobalScope.launch(Dispatchers.Main) { viewModel.discoveryMoreData.collect {} }

        val data = awaitValue("list", clockStepMs = 50) { viewModel.discoveryMoreData.value }
        collecting.cancel()
        assertEquals("Quick weeknights", data.title)
        // Exactly these three recipes, in this order.
        assertEquals(listOf("r1", "r3", "r5"), data.list!!.map { it.recipe.id })
        // Every row shows a lock, since the user has not paid.
        assertTrue(data.list!!.all { it.showLock })
    }

    @Test
    fun aNutritionRingRedrawsWhenItsValuesChange() {
        val ring = NutritionView(RuntimeEnvironment.getApplication())
        ring.updateValues(R.color.turquoise, 20f, 50f, "g", R.string.recipedetails_protein, false)
        // The flag is cleared so the assertion sees only the second update, where 20 of 50 changes
        // to 30 of 50.
        shadowOf(ring).clearWasInvalidated()

        ring.updateValues(R.color.turquoise, 30f, 50f, "g", R.string.recipedetails_protein, false)
        assertTrue(shadowOf(ring).wasInvalidated())
    }
}
