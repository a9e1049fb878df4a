/*
 * Sets up the app's Realm database behind DatabaseDriver. init builds a configuration from the
 * lazily created schema set and the migration from createMigration, opens the realm and keeps it
 * for getRealm. During that migration, migrateIfOld reads the version from the context and, for 85
 * or below, calls migrateUser. migrateUser builds a User object for the new realm from the old
 * UserSettings object. It reads each field on its own, so one failed read gives that field a
 * default instead of stopping the copy. Nothing works until init has run, because realm is a
 * lateinit field.
 */
package com.zalravia.core.database

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalravia.core.data.model.Author
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.CartIngredient
import com.zalravia.core.data.model.CartItem
import com.zalravia.core.data.model.CartRecipe
import com.zalravia.core.data.model.DateModel
import com.zalravia.core.data.model.DrinkRecommendation
import com.zalravia.core.data.model.Favorite
import com.zalravia.core.data.model.FirebaseUser
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.InfoItem
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.IngredientUnit
import com.zalravia.core.data.model.KitchenAppliance
import com.zalravia.core.data.model.LastSearchedIngredient
import com.zalravia.core.data.model.LocalizedDateList
import com.zalravia.core.data.model.LocalizedInt
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.data.model.MealplannerTheme
import com.zalravia.core.data.model.MeasuresSuggestions
import com.zalravia.core.data.model.OpeningTime
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.data.model.Plural
import com.zalravia.core.data.model.Product
import com.zalravia.core.data.model.ProductImage
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeCookedEvent
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.RecipeNote
import com.zalravia.core.data.model.RecipeNutrition
import com.zalravia.core.data.model.RecipeRating
import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.SponsoredIngredient
import com.zalravia.core.data.model.Step
import com.zalravia.core.data.model.StepIngredient
import com.zalravia.core.data.model.Store
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.SurveyAnswer
import com.zalravia.core.data.model.Tag
import com.zalravia.core.data.model.TagGroup
import com.zalravia.core.data.model.Timer
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.Video
import com.zalravia.core.data.model.favorite.TinderRecipeSelectionDb
import com.zalravia.core.data.model.recipe.LastViewedRecipe
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.log.LogLevel
import kotlin.reflect.KClass
import unnamed.DatabaseDriver
import unnamed.ac3
import unnamed.bb3
import unnamed.gt1
import unnamed.hq0
import unnamed.kq0
import unnamed.sg
import unnamed.tb3
import unnamed.wa3

class RealmDatabaseImpl : DatabaseDriver {

    companion object {

        // Realms at schema version 85 or older still keep the user in "UserSettings".
        private fun migrateIfOld(realmDatabase: RealmDatabaseImpl, context: sg.a) {
            // Both the version and the realm passed as oldRealm come from context.b(), and
            // context.a() becomes newRealm; swapping them would query UserSettings from the wrong
            // side.
            val oldVersion = context.b().p()
            val oldRealm = context.b()
            val newRealm = context.a()
            // The bound is inclusive: a file reporting 85 gets its user copied, while one
            // reporting 86 or higher skips migrateUser entirely and gets no User built here.
            if (oldVersion <= 85L) {
                realmDatabase.migrateUser(oldRealm, newRealm)
            }
        }

    }

    /**
     * Built on first access, which in this class happens in init. The set's type requires every
     * entry to be a subclass of ac3. migrateUser looks up User and FoodPreference by name string,
     * so renaming either class changes what those lookups find. UserSettings has no entry in this
     * set; migrateUser reaches it only by name through oldRealm.
     */
    val schema by lazy {
        setOf<KClass<out ac3>>(
            Author::class,
            Campaign::class,
            Cart::class,
            CartIngredient::class,
            CartItem::class,
            CartRecipe::class,
            DateModel::class,
            DrinkRecommendation::class,
            Favorite::class,
            FoodblogCampaign::class,
            FoodPreference::class,
            Image::class,
            InfoItem::class,
            Ingredient::class,
            IngredientUnit::class,
            KitchenAppliance::class,
            LastSearchedIngredient::class,
            LastViewedRecipe::class,
            LocalizedDateList::class,
            LocalizedInt::class,
            MealPlannerDay::class,
            MealplannerQuestionnaireOption::class,
            MealplannerQuestionnaireViewConfiguration::class,
            MealplannerTheme::class,
            MeasuresSuggestions::class,
            OpeningTime::class,
            PlanningTime::class,
            Plural::class,
            Product::class,
            ProductImage::class,
            Recipe::class,
            RecipeCookedEvent::class,
            RecipeIngredient::class,
            RecipeLabel::class,
            RecipeList::class,
            RecipeNote::class,
            RecipeNutrition::class,
            RecipeRating::class,
            Retailer::class,
            SponsoredIngredient::class,
            Step::class,
            StepIngredient::class,
            Store::class,
            Survey::class,
            SurveyAnswer::class,
            Tag::class,
            TagGroup::class,
            Timer::class,
            TinderRecipeSelectionDb::class,
            FirebaseUser::class,
            User::class,
            Video::class
        )
    }

    /**
     * Assigned only in init. Reading it through getRealm before init throws
     * UninitializedPropertyAccessException, because Kotlin checks lateinit reads.
     */
    private lateinit var realm: wa3
    override fun getRealm(): wa3 = realm

    // Copies the old "UserSettings" object into a fresh "User" object, falling back to defaults per field.
    fun migrateUser(oldRealm: kq0, newRealm: hq0) {
        // The outer catch covers the whole copy. Any Exception from the call on newRealm, the
        // UserSettings query, the FoodPreference query or the final write is reported and
        // swallowed. migrateIfOld and the migration then return normally with the copy abandoned.
        try {
            // Runs against the new realm before anything is read from the old one. If it throws,
            // control jumps to the outer catch and no User is built.
            newRealm.e("User")
            // When d() yields null, the check below skips the write, and the new realm ends up
            // without a migrated User and with nothing reported.
            val oldUserRealmObject = kq0.a.a(oldRealm, "UserSettings", null, arrayOf<Any?>(), 2, null).first().d()
            if (oldUserRealmObject != null) {
                // Preferences are queried from newRealm, not oldRealm. The list attached as
                // foodPreferences therefore holds whatever FoodPreference objects the new realm
                // has at this point, after gt1.c converts them.
                val preferences = kq0.a.a(newRealm, "FoodPreference", null, arrayOf<Any?>(), 2, null).d()
                // Realm's UpdatePolicy.ALL means that if an object with the same primary key
                // already exists, it is updated with every value in this map instead of being
                // rejected as a duplicate.
                newRealm.E(
                    DynamicMutableRealmObject.create(
                        "User",
                        mapOf(
                            "id" to try {
                                oldUserRealmObject.n("id", String::class)
                            } catch (ex: Exception) {
                                // printStackTrace only writes to the error stream. Unlike the
                                // outer catch, these per-field failures are not sent to
                                // Crashlytics, so a defaulted field leaves no report.
                                ex.printStackTrace()
                                ""
                            },
                            "hashId" to try {
                                oldUserRealmObject.n("hashId", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "country" to try {
                                oldUserRealmObject.n("country", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "lastDailyFetch" to try {
                                // Timestamps and counters like this fall back to 0L, so code
                                // reading the migrated User sees zero, not null, after a failed
                                // read.
                                oldUserRealmObject.n("lastDailyFetch", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "lastIngredientsFetch" to try {
                                oldUserRealmObject.n("lastIngredientsFetch", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "maxRecipes" to try {
                                // Read and defaulted as a String, while the other counters here
                                // use Long. If the class passed to n changes without its fallback,
                                // the map ends up holding mixed types for this key.
                                oldUserRealmObject.n("maxRecipes", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "longitude" to try {
                                // Longitude and latitude share 0.0 as fallback, so if both reads
                                // throw, the stored location is 0.0, 0.0 rather than an absent
                                // value.
                                oldUserRealmObject.n("longitude", Double::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0.0
                            },
                            "latitude" to try {
                                oldUserRealmObject.n("latitude", Double::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0.0
                            },
                            "firstName" to try {
                                oldUserRealmObject.n("firstName", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "lastName" to try {
                                oldUserRealmObject.n("lastName", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "avatarUrl" to try {
                                oldUserRealmObject.n("avatarUrl", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "creationDate" to try {
                                oldUserRealmObject.n("creationDate", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "status" to try {
                                oldUserRealmObject.n("status", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "inviteCode" to try {
                                oldUserRealmObject.n("inviteCode", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "email" to try {
                                oldUserRealmObject.n("email", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "accessToken" to try {
                                oldUserRealmObject.n("accessToken", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "askedForLocationPermission" to try {
                                oldUserRealmObject.n("askedForLocationPermission", Boolean::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                false
                            },
                            "showedFlipperInfo" to try {
                                oldUserRealmObject.n("showedFlipperInfo", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "coachmarkDialogsShown" to try {
                                oldUserRealmObject.n("coachmarkDialogsShown", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "rateDialogShown" to try {
                                oldUserRealmObject.n("rateDialogShown", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "shareDialogShown" to try {
                                oldUserRealmObject.n("shareDialogShown", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "reweDialogShown" to try {
                                oldUserRealmObject.n("reweDialogShown", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "recipeOpenCount" to try {
                                oldUserRealmObject.n("recipeOpenCount", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "loggedInEmail" to try {
                                // Booleans default to false, so a flag that fails to read is
                                // stored as if it had never been set.
                                oldUserRealmObject.n("loggedInEmail", Boolean::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                false
                            },
                            "cardId" to try {
                                oldUserRealmObject.n("cardId", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "temperatureScale" to try {
                                oldUserRealmObject.n("temperatureScale", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "measurementType" to try {
                                oldUserRealmObject.n("measurementType", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "firebaseToken" to try {
                                oldUserRealmObject.n("firebaseToken", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "subscribedEmail" to try {
                                oldUserRealmObject.n("subscribedEmail", Boolean::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                false
                            },
                            "recipeFilter" to try {
                                oldUserRealmObject.n("recipeFilter", String::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                ""
                            },
                            "mealPlannerSubscribed" to try {
                                oldUserRealmObject.n("mealPlannerSubscribed", Boolean::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                false
                            },
                            "mealPlannerOverride" to try {
                                oldUserRealmObject.n("mealPlannerOverride", Boolean::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                false
                            },
                            "confirmedNewestLegalPolicy" to try {
                                oldUserRealmObject.n("confirmedNewestLegalPolicy", Boolean::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                false
                            },
                            "portionCount" to try {
                                oldUserRealmObject.n("portionCount", Long::class)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0L
                            },
                            "foodPreferences" to gt1.c(preferences)
                        )
                    ),
                    UpdatePolicy.ALL
                )
            }
        } catch (ex: Exception) {
            // Records a non-fatal report. Only Exception subclasses are caught here, so an Error
            // thrown during the copy still propagates into the migration.
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Inside the lambda, this is the RealmDatabaseImpl, since migrateIfOld accepts only that type.
     * The lambda's argument is passed as the context. Each call builds a new sg.
     */
    fun createMigration() = sg {
        migrateIfOld(this, it)
    }

    override fun init() {
        // Runs before the configuration is built and the realm opened, so LogLevel.NONE is handed
        // over before wa3.j.d runs.
        tb3.a.i(LogLevel.NONE)
        // Reading schema here triggers its lazy construction. 87L is given to m alongside the
        // schema, and createMigration() supplies the migration that calls migrateIfOld.
        val realmConfiguration =
            bb3.a.r(bb3.a(schema).m(87L), createMigration(), false, 2, null)
                .o()

        // realm is assigned last, so if opening throws, the field stays unset and getRealm keeps
        // throwing. Calling init again replaces the stored value with a newly opened one.
        realm = wa3.j.d(realmConfiguration)
    }
}
