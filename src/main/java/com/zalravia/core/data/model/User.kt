package com.zalravia.core.data.model

import android.location.Location
import android.text.format.DateUtils
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlin.time.Duration.Companion.minutes

/**
 * The signed-in user and the app's per-user settings; the realm holds one.
 */
open class User() : RealmObject {

    @PrimaryKey
    var id: String = ""
    var hashId: String = ""
    var country: String = ""
    var status: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var avatarUrl: String = ""
    var email: String = ""
    var accessToken: String = ""
    var firebaseToken: String = ""
    var inviteCode: String = ""
    var usedCodes: String = ""
    var cardId: String = ""
    var creationDate: Long = 0
    var lastDailyFetch: Long = 0
    var lastIngredientsFetch: Long = 0
    var lastIngredientTagsFetch: Long = 0
    var cookingTimerTimestamp: Long = 0
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var askedForLocationPermission: Boolean = false
    var loggedInEmail: Boolean = false
    var subscribedEmail: Boolean = false
    var confirmedNewestLegalPolicy: Boolean = false
    var showedFlipperInfo: Int = 0
    var coachmarkDialogsShown: Int = 0
    var shareDialogShown: Int = 0
    var reweDialogShown: Int = 0
    var temperatureScale: Int = 0
    var favSpace: Int = 0
    var isCookingForKids: Boolean = false
    var isAiAssistantForGeneralScreensEnabled: Boolean = true
    var isAiAssistantForRecipeScreensEnabled: Boolean = true
    var favorites: RealmList<Favorite> = realmListOf()
    var foodPreferences: RealmList<FoodPreference> = realmListOf()
    var goals: RealmList<String> = realmListOf()
    var entitlements: RealmList<String> = realmListOf()
    var cardSelectedRetailers: RealmList<String>? = realmListOf()

    var mealPlannerOverride: Boolean = false
    var mealPlannerSubscribed: Boolean = false
    var measurementType: Int = 0
    var onlineRetailers: RealmList<String> = realmListOf()
    var planningTime: PlanningTime? = null
    var portionCount: Int = 0
    var rateDialogShown: Int = 0
    var rateDialogTriggerCount: Int = 0
    var recipeFilter: String = ""
    var recipeLabels: RealmList<RecipeLabel> = realmListOf()
    var recipeLikeCount: Int = 0
    var recipeOpenCount: Int = 0
    var recipeNotes: RealmList<RecipeNote> = realmListOf()
    var partnerId: String = ""

    /**
     * A new Location is built on every read. Changing its coordinates does not write back to
     * latitude or longitude.
     */
    val location: Location
        get() {
            val ret = Location("")
            ret.latitude = latitude
            ret.longitude = longitude
            return ret
        }

    /**
     * This returns the first preference whose type is "diets", or null when none matches. Later
     * matches are ignored.
     */
    val mealPlannerDiet: FoodPreference?
        get() {
            return foodPreferences.find { it.type == "diets" }
        }

    /**
     * This returns every preference of type "ingredients" in their stored order, or an empty list
     * when there are none.
     */
    val mealPlannerExclusions: List<FoodPreference>
        get() {
            return foodPreferences.filter { it.type == "ingredients" }
        }

    /** Stores the coordinates of [location]; 0.0 in both marks no stored location. */
    fun setLocation(location: Location) {
        longitude = location.longitude
        latitude = location.latitude
    }

    fun resetLocation() {
        latitude = 0.0
        longitude = 0.0
    }

    /** As UserSettings had it: 0.0 in either coordinate marks no stored location. */
    fun hasLocation(): Boolean = latitude != 0.0 && longitude != 0.0

    fun setMeasurementType(type: Measurement) {
        // 0 is OZ and 1 is ML, as UserSettings stored it.
        measurementType = when (type) {
            Measurement.OZ -> 0
            Measurement.ML -> 1
        }
    }

    fun setTemperatureScale(scale: Temperature) {
        // 0 is Fahrenheit and 1 is Celsius, as UserSettings stored it.
        temperatureScale = when (scale) {
            Temperature.FAHRENHEIT -> 0
            Temperature.CELSIUS -> 1
        }
    }

    fun addFoodPreferences(preferences: List<FoodPreference>) {
        foodPreferences.addAll(preferences)
    }

    /** The like of the stored favorite with this recipe id; null when it has none or is not a favorite. */
    fun getFavoriteRating(id: String): Boolean? = favorites.firstOrNull { it.id == id }?.isLiked

    /** Login state depends only on a non-empty access token. */
    fun isLoggedIn(): Boolean = accessToken.isNotEmpty()

    /** The ids of the favorites, newest addDate first. */
    val favoriteIds: List<String>
        get() = favorites.sortedByDescending { it.addDate }.map { it.id }

    /** Compares calendar dates, not elapsed time: a fetch just before midnight does not count for the next day. */
    fun fetchedDailyAlreadyForToday(): Boolean = DateUtils.isToday(lastDailyFetch)

    /** Ingredients fetched less than 2 hours ago. */
    fun isIngredientsCacheUpToDate(): Boolean =
        System.currentTimeMillis() - lastIngredientsFetch < 120.minutes.inWholeMilliseconds

    /** Ingredient tags fetched less than 2 hours ago. */
    fun isIngredientTagsCacheUpToDate(): Boolean =
        System.currentTimeMillis() - lastIngredientTagsFetch < 120.minutes.inWholeMilliseconds

    // The dialog rules of UserSettings; a state of 1 (STATE_HIDE) hides the dialog for good.

    /** True on every 16th recipe open (16, 32, ...), never at 0. */
    fun shouldShowShareHint(): Boolean = shareDialogShown != 1 && recipeOpenCount % 16 == 0 && recipeOpenCount != 0

    /** True on every 10th open, and also at a count of 0. */
    fun shouldShowRateDialog(): Boolean = rateDialogShown != 1 && recipeOpenCount % 10 == 0

    fun shouldShowReweDialog(): Boolean = reweDialogShown != 1

    fun shouldShowFavoriteHint(isStartedFromDeeplink: Boolean): Boolean = isStartedFromDeeplink && favorites.isEmpty()

    /** True only before any coach mark has been shown. */
    fun shouldShowFlipperCoachMark(): Boolean = coachmarkDialogsShown == 0
}
