/*
 * Holds the state of the recipe steps screen and emits it as StepsState. loadRecipe must run
 * first, since publishListState, publishViewPagerState, loadStep and the tracking methods all read
 * recipe. The selectStep methods and updateSelectedStepPosition change selectedStepPosition, which
 * both publish methods send out. setVideoPlayback stores a playback offset that loadStep gives
 * back for the same step. trackRecipeStarted and trackStepView share timestamps on analytics to
 * measure time spent in the steps.
 */
package com.zalravia.app.zalravia.fragments.steps

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.ai.chat.ChatController
import com.zalravia.app.zalravia.BaseRecipeViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.tracking.model.ImpressionType
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AnalyticsTracker
import unnamed.DimensionUtils
import unnamed.FavoriteRecipeRepository
import unnamed.MutableEventFlow
import unnamed.ChatRepository
import unnamed.RecipeRepository
import unnamed.RetailerRepository
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import com.zalravia.core.misc.convertTemperature
import kotlin.time.Duration.Companion.minutes

class StepsViewModel(
    appSection: AppSection,
    val recipeId: String,
    private val retailerId: String,

    portions: Int,
    aiRepository: ChatRepository,
    private val analytics: Analytics,
    chatController: ChatController,
    favoriteRepository: FavoriteRecipeRepository,
    navigationController: NavigationController,
    recipeRepository: RecipeRepository,
    private val retailerRepository: RetailerRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository

) : BaseRecipeViewModel(appSection, aiRepository, analytics, chatController, favoriteRepository, navigationController, recipeRepository, tracking, userRepository) {

    /**
     * Mutable, and read again by every publishListState and loadStep call, so the ingredient
     * amounts follow the latest value.
     */
    var portions : Int = portions

    /**
     * Passed to trackCookingProgress by trackStepView.
     */
    var currentPosition = 0
    private var ingredientCount = 0
    private var firstVisit = true
    private var recipeViewTracked = false

    private val mutableState = MutableEventFlow<StepsState>()
    val state: LiveData<StepsState> = mutableState

    private var coverImageUrl = ""

    /**
     * -1 means no step is selected yet. Both publish methods send this value on as the position.
     */
    private var selectedStepPosition = -1

    /**
     * Set only by selectStep and selectStepWithTracking, and reset only through clearStepPending.
     */
    var stepPending = false
        private set

    fun clearStepPending() {
        stepPending = false
    }

    fun loadRecipe(startedFromDeeplink: Boolean) {

        // Returning early keeps coverImageUrl and ingredientCount from being read again once the
        // recipe is loaded.
        if (isRecipeLoaded()) return

        getRecipe(recipeId, startedFromDeeplink)
        coverImageUrl = recipe.getCoverImageUrl()
        ingredientCount = recipe.ingredients.size
    }

    fun publishListState() {
        // The user, counts and note are read inside a coroutine, so the state is emitted after
        // this method returns.
        viewModelScope.launch {

            val settings = userRepository.getUser()
            val isLoggedIn = settings.isLoggedIn()
            val cookedCount = recipeRepository.getCookedCount(recipe.id)
            val isCooked = recipeRepository.getIsCooked(recipe.id)

            // A setting of 1 maps to ML or CELSIUS. Any other value maps to OZ or FAHRENHEIT. For
            // example, measurementType 0 gives OZ.
            mutableState.emit(StepsState.ListDataLoaded(selectedStepPosition, recipe, portions, if (settings.measurementType == 1) Measurement.ML else Measurement.OZ, if (settings.temperatureScale == 1) Temperature.CELSIUS else Temperature.FAHRENHEIT, cookedCount, isCooked, isLoggedIn, coverImageUrl, recipeRepository.getRecipeNoteById(recipe.id)))
        }
    }

    fun publishViewPagerState() {
        // Unlike publishListState, this emits on the caller's thread before returning.
        mutableState.emit(StepsState.ViewPagerLoaded(recipe, selectedStepPosition))
    }


    /**
     * Returns the state instead of emitting it. The result is null when the recipe has no step at
     * that position.
     */
    fun loadStep(position: Int, isWifiConnected: Boolean): StepsState.StepLoaded? {
        val step = recipe.steps[position]
        if (step != null) {
            val videoUrl = step.getVideoUrl(isWifiConnected)
            val videoId = step.videoId
            // runBlocking blocks the calling thread until the user is read, because the result has
            // to be returned directly.
            val settings = runBlocking { userRepository.getUser() }
            // Step numbers start at one: position 0 is shown as formatNumber(1).
            val stepNumber = DimensionUtils.formatNumber(position + 1)
            val ingredients = step.getIngredientString(recipe.ingredients, settings.measurementType, portions)
            val showPlayButton = videoUrl.isNotEmpty()


            var videoPosition = 0
            // The stored offset is used only for the step it was saved for. After
            // setVideoPlayback(2, 15000), loadStep(2) starts at 15000 and loadStep(3) starts at 0.
            if (videoStepPosition == position) videoPosition = videoPlaybackPosition

            // The step title has its temperatures converted to the user's scale, using the same 1
            // → CELSIUS rule as the list.
            return StepsState.StepLoaded(step.imageUrl, stepNumber, ingredients, step.title.convertTemperature(if (settings.temperatureScale == 1) Temperature.CELSIUS else Temperature.FAHRENHEIT), showPlayButton, videoUrl, videoId, videoPosition, step.timers)
        }
        return null
    }

    var resumed = false

    fun trackRecipeStarted() {
        // The open and ingredient impression events are sent only for sponsored recipes. The
        // impression carries the ids of the sponsored ingredients.
        if (recipe.sponsored.isNotEmpty()) {
        analytics.trackOpenRecipeSteps(
            recipe.title, recipe.id,
            recipe.gdocs, recipe.rtype, appSection
        )

        val sponsoredIngredients = recipe.ingredients
            .filter { it.ingredientIngredient.isSponsored }
            .map { it.ingredientIngredient.id }

            tracking.trackImpression(
                ImpressionType.INGREDIENT,
                recipe.sponsored,
                recipe.id,
                sponsoredIngredients
            )
        }


        // firstVisit is true only on the first call from this view model.
        analytics.trackOpenMethod(portions, firstVisit,
            retailerRepository.getRetailer(retailerId)?.name, appSection)

        firstVisit = false
        analytics.title = recipe.title
        analytics.gdocs = recipe.gdocs

        // trackStepView sets cartStartTime. If the screen reopens within 2000 ms of the last step
        // view, the page timer keeps running instead of restarting.
        if (System.currentTimeMillis() - analytics.cartStartTime > 2000) {
            analytics.pageStartTime = System.currentTimeMillis()
        }
    }


    private var videoStepPosition: Int = 0
    private var videoPlaybackPosition: Int =  0

    fun setVideoPlayback(stepPosition: Int, currentlyPlayingVideoPosition: Int) {
        videoStepPosition = stepPosition
        videoPlaybackPosition = currentlyPlayingVideoPosition
    }


    fun trackNextStep() {
        analytics.trackStepCount(selectedStepPosition + 1, recipe.steps.size)
    }

    fun trackStepView() {
        val duration = System.currentTimeMillis() - analytics.pageStartTime

        // Fires once per view model, when the time since pageStartTime exceeds 120000 ms.
        if (duration > 2.minutes.inWholeMilliseconds && !recipeViewTracked) {
            analytics.trackCooking(
                recipe.title,
                recipe.gdocs,
                recipe.rtype,
                appSection
            )
            recipeViewTracked = true
        }

        analytics.cartStartTime = System.currentTimeMillis()
        analytics.trackRecipeStepsDuration()

        // resumed is set by onStepsClosed. When it is true, cooking progress is not sent from
        // here.
        if (!resumed)
            trackCookingProgress(currentPosition)
    }


    /**
     * Marks a step for the screen to act on. selectStepWithTracking does the same and also reports
     * trackOpenStep.
     */
    fun selectStep(stepPosition: Int) {
        this.selectedStepPosition = stepPosition
        this.stepPending = true
    }

    fun selectStepWithTracking(stepPosition: Int) {
        this.selectedStepPosition = stepPosition
        this.stepPending = true
        analytics.trackOpenStep()
    }

    /**
     * Changes the position without setting stepPending.
     */
    fun updateSelectedStepPosition(position: Int) {
        this.selectedStepPosition = position
    }

    fun trackVideoProgress(videoId: String, milliseconds: Int) {
        analytics.trackPlayVideo(videoId, milliseconds)
    }

    /**
     * The steps screen is closed by back: its cooking progress goes back to the recipe detail with
     * the result (EXTRA_CURRENT_STEP), so trackStepView does not track it again.
     */
    fun onStepsClosed(closed: Boolean) {
        resumed = closed
    }
}
