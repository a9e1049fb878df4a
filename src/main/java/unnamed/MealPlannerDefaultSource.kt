/*
 * Opens one Realm database for a fixed set of model classes at schema version 103. It also
 * installs an automatic migration that upgrades a file stored under an older version. init must
 * run before getRealm, and isInitialized tells callers whether it has. When Realm finds an older
 * file, createMigration hands the context to runMigrations. That method picks steps by the old
 * version: it copies the old UserSettings into a new User, and it registers per-object rewrites
 * for Author, Campaign, Recipe and User. The thresholds stack, so a very old file gets every step,
 * applied in ascending threshold order.
 */
package unnamed

import android.util.Base64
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
import com.zalravia.core.data.model.IngredientTag
import com.zalravia.core.data.model.IngredientUnit
import com.zalravia.core.data.model.KitchenAppliance
import com.zalravia.core.data.model.LastSearchedIngredient
import com.zalravia.core.data.model.LocalizedInt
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
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.data.model.recipe.CookingUtensil
import com.zalravia.core.data.model.recipe.LastViewedRecipe
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.dynamic.DynamicMutableRealm
import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealm
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.log.LogLevel
import io.realm.kotlin.log.RealmLog
import io.realm.kotlin.migration.AutomaticSchemaMigration
import io.realm.kotlin.migration.AutomaticSchemaMigration.MigrationContext
import java.nio.charset.Charset

/**
 * Holds one Realm per instance, assigned by init; nothing in this class closes it.
 */
class MealPlannerDefaultSource : DatabaseDriver {

    /**
     * Assigned only by init; calling getRealm before that throws
     * UninitializedPropertyAccessException, which callers can avoid by checking isInitialized
     * first.
     */
    private lateinit var realm: Realm

    override fun getRealm(): Realm = realm

    override fun init() {
        // Realm's log level is process-wide, so this silences Realm logging for every Realm opened
        // in the app, not only this one.
        RealmLog.setLevel(LogLevel.NONE)

        // Reading realmClasses here forces the lazy set to be built. If the stored file's version
        // is below schemaVersion, Realm calls the migration while opening.
        val configuration = RealmConfiguration
            .Builder(realmClasses)
            .schemaVersion(schemaVersion)
            .migration(createMigration())
            .build()

        // Any due migration runs during open, before the assignment. If open throws, realm stays
        // unassigned and isInitialized keeps returning false.
        realm = Realm.open(configuration)
    }

    /**
     * Checks the lateinit field itself, so it turns true exactly when init has assigned realm and
     * not before.
     */
    override fun isInitialized(): Boolean = this::realm.isInitialized

    /**
     * Every object type in the schema; a model class left out of this set is not part of the
     * opened database. Built once on first access, which is normally inside init.
     */
    val realmClasses by lazy {
        setOf(
            Author::class,
            Campaign::class,
            Cart::class,
            CartIngredient::class,
            CartItem::class,
            CartRecipe::class,
            CookingUtensil::class,
            DateModel::class,
            DrinkRecommendation::class,
            Favorite::class,
            FoodblogCampaign::class,
            FoodPreference::class,
            Image::class,
            InfoItem::class,
            Ingredient::class,
            IngredientTag::class,
            IngredientUnit::class,
            KitchenAppliance::class,
            LastSearchedIngredient::class,
            LastViewedRecipe::class,
            LocalizedInt::class,
            MealPlannerDay::class,
            MealPlannerInfo::class,
            MealplannerQuestionnaireOption::class,
            MealplannerQuestionnaireViewConfiguration::class,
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
            Video::class,
        )
    }

    /**
     * Adapts runMigrations to Realm's migration callback, passing this instance so the steps can
     * reach its member methods.
     */
    fun createMigration(): AutomaticSchemaMigration = AutomaticSchemaMigration { migrationContext ->
        runMigrations(this@MealPlannerDefaultSource, migrationContext)
    }

    /**
     * For every old Author and Campaign, turns a yes/no string into a Boolean. For every Recipe,
     * it sets publishDates to an empty list. Each callback is skipped for an object with no
     * counterpart in the new realm.
     */
    fun registerAuthorCampaignRecipeMigrations(migrationContext: MigrationContext) {
        migrationContext.enumerate("Author", ::migrateAuthorSponsor)

        migrationContext.enumerate("Campaign", ::migrateCampaignSponsored)

        migrationContext.enumerate("Recipe", ::initRecipePublishDates)
    }

    /**
     * Reached only for old versions up to 102, the last step runMigrations applies.
     */
    fun registerUserAiFlagsMigration(migrationContext: MigrationContext) {
        migrationContext.enumerate("User", ::enableAiAssistantFlags)
    }

    /**
     * Reached for old versions up to 91; each User's favSpace is derived from its old maxRecipes
     * field.
     */
    fun registerUserFavSpaceMigration(migrationContext: MigrationContext) {
        migrationContext.enumerate("User", ::migrateMaxRecipesToFavSpace)
    }

    /**
     * Replaces all User objects with a single one built from the first old UserSettings object.
     * Because the delete runs first, an old realm with no UserSettings leaves the User table
     * empty.
     */
    fun migrateUserSettings(
        oldRealm: DynamicRealm,
        newRealm: DynamicMutableRealm,
    ) {
        // Any exception not caught by a per-field fallback is printed, reported to Crashlytics and
        // swallowed. The migration then goes on and the database still opens, possibly with no
        // User.
        try {
            newRealm.delete("User")

            // Only the first UserSettings found is copied; any further ones are dropped.
            val oldUserSettings = oldRealm.query("UserSettings").first().find() ?: return

            // Every FoodPreference in the new realm gets linked to the new User, not only ones
            // tied to the old settings.
            val newFoodPreferences = newRealm.query("FoodPreference").find()

            // Every field falls back to a default value when it cannot be read from the old object
            newRealm.copyToRealm(
                DynamicMutableRealmObject.create(
                    "User",
                    mapOf(
                        "id" to try {
                            // A read fails when the old object lacks the field or stores it under
                            // another type; the fallback for that one field is used instead, so
                            // one bad field never aborts the copy.
                            oldUserSettings.getValue("id", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "hashId" to try {
                            oldUserSettings.getValue("hashId", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "country" to try {
                            oldUserSettings.getValue("country", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "lastDailyFetch" to try {
                            // Long fields fall back to 0L, Double fields to 0.0 and Boolean fields
                            // to false. An old object without coordinates thus ends up at
                            // longitude 0.0 and latitude 0.0.
                            oldUserSettings.getValue("lastDailyFetch", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "lastIngredientsFetch" to try {
                            oldUserSettings.getValue("lastIngredientsFetch", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "longitude" to try {
                            oldUserSettings.getValue("longitude", Double::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0.0
                        },
                        "latitude" to try {
                            oldUserSettings.getValue("latitude", Double::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0.0
                        },
                        "firstName" to try {
                            oldUserSettings.getValue("firstName", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "lastName" to try {
                            oldUserSettings.getValue("lastName", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "avatarUrl" to try {
                            oldUserSettings.getValue("avatarUrl", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "creationDate" to try {
                            oldUserSettings.getValue("creationDate", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "status" to try {
                            oldUserSettings.getValue("status", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "inviteCode" to try {
                            oldUserSettings.getValue("inviteCode", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "email" to try {
                            oldUserSettings.getValue("email", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "accessToken" to try {
                            oldUserSettings.getValue("accessToken", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "askedForLocationPermission" to try {
                            oldUserSettings.getValue("askedForLocationPermission", Boolean::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            false
                        },
                        "showedFlipperInfo" to try {
                            // This flag and the dialog counters below are read as Long. A field
                            // stored under a type the Long read rejects falls back to 0L, like a
                            // missing one.
                            oldUserSettings.getValue("showedFlipperInfo", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "coachmarkDialogsShown" to try {
                            oldUserSettings.getValue("coachmarkDialogsShown", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "rateDialogShown" to try {
                            oldUserSettings.getValue("rateDialogShown", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "shareDialogShown" to try {
                            oldUserSettings.getValue("shareDialogShown", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "reweDialogShown" to try {
                            oldUserSettings.getValue("reweDialogShown", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "recipeOpenCount" to try {
                            oldUserSettings.getValue("recipeOpenCount", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "loggedInEmail" to try {
                            oldUserSettings.getValue("loggedInEmail", Boolean::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            false
                        },
                        "cardId" to try {
                            oldUserSettings.getValue("cardId", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "temperatureScale" to try {
                            oldUserSettings.getValue("temperatureScale", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "measurementType" to try {
                            oldUserSettings.getValue("measurementType", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "firebaseToken" to try {
                            oldUserSettings.getValue("firebaseToken", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "subscribedEmail" to try {
                            oldUserSettings.getValue("subscribedEmail", Boolean::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            false
                        },
                        "recipeFilter" to try {
                            oldUserSettings.getValue("recipeFilter", String::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ""
                        },
                        "mealPlannerSubscribed" to try {
                            oldUserSettings.getValue("mealPlannerSubscribed", Boolean::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            false
                        },
                        "mealPlannerOverride" to try {
                            oldUserSettings.getValue("mealPlannerOverride", Boolean::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            false
                        },
                        "confirmedNewestLegalPolicy" to try {
                            oldUserSettings.getValue("confirmedNewestLegalPolicy", Boolean::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            false
                        },
                        "portionCount" to try {
                            oldUserSettings.getValue("portionCount", Long::class)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            0L
                        },
                        "foodPreferences" to newFoodPreferences.toRealmList()
                    )
                ),
                UpdatePolicy.ALL
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    companion object {
        /**
         * Stored into the database file. Opening a file with a lower stored number runs the
         * migration callback, so a new step needs a threshold below this value.
         */
        private const val schemaVersion = 103L

        /**
         * isSponsor becomes true only when the old sponsor string equals "yes" exactly. Any other
         * value, a case variant or a failed read gives false.
         */
        private fun migrateAuthorSponsor(
            oldRealm: DynamicRealmObject,
            newRealm: DynamicMutableRealmObject?,
        ) {
            newRealm?.set(
                "isSponsor",
                (try {
                    oldRealm.getValue("sponsor", String::class)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ""
                }) == "yes"
            )
        }
        /**
         * Same rule as migrateAuthorSponsor, reading sponsored and writing isSponsored.
         */
        private fun migrateCampaignSponsored(
            oldRealm: DynamicRealmObject,
            newRealm: DynamicMutableRealmObject?,
        ) {
            newRealm?.set(
                "isSponsored",
                (try {
                    oldRealm.getValue("sponsored", String::class)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ""
                }) == "yes"
            )
        }

        /**
         * Ignores the old object, so whatever publishDates held before, every migrated Recipe
         * starts with no entries.
         */
        private fun initRecipePublishDates(
            oldRealm: DynamicRealmObject,
            newRealm: DynamicMutableRealmObject?,
        ) {
            // Initialize with an empty list
            val emptyDateList = realmListOf<DateModel>()
            newRealm?.set("publishDates", emptyDateList)
        }

        /**
         * The old values are not read; both flags end up true for every User with a new-realm
         * counterpart.
         */
        private fun enableAiAssistantFlags(oldRealm: DynamicRealmObject, newRealm: DynamicMutableRealmObject?) {
            newRealm?.set("isAiAssistantForGeneralScreensEnabled", true)
            newRealm?.set("isAiAssistantForRecipeScreensEnabled", true)
        }

        /**
         * Reads maxRecipes as Base64, decodes it as UTF-8 text and parses that text as a Long. For
         * example, decoded text "12" gives favSpace 12, while "12 " or "abc" fail toLong and give
         * 7.
         */
        private fun migrateMaxRecipesToFavSpace(
            oldRealm: DynamicRealmObject,
            newRealm: DynamicMutableRealmObject?,
        ) {
            // A missing or non-string maxRecipes becomes empty, which leads to the default of 7
            // below.
            val maxRecipesBase64 = try {
                oldRealm.getValue("maxRecipes", String::class)
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }
            // 7 is used for an empty value and for any decode or parse failure, so a bad stored
            // value never stops the migration.
            val favSpace = try {
                if (maxRecipesBase64.length > 0) {
                    // Invalid Base64 makes decode throw, and the catch below turns that into 7
                    // like a failed parse.
                    Base64.decode(maxRecipesBase64, Base64.DEFAULT).toString(Charset.forName("UTF-8")).toLong()
                } else 7L
            } catch (ex: Exception) { ex.printStackTrace(); 7L }
            newRealm?.set("favSpace", favSpace)
        }

        // Applies every step whose threshold is at or above the old schema version
        private fun runMigrations(
            source: MealPlannerDefaultSource,
            migrationContext: MigrationContext,
        ) {
            // A file at version 1 or lower gets none of the steps below. Only Realm's automatic
            // matching of fields by name applies to it.
            if (migrationContext.oldRealm.schemaVersion() <= 1L) return
            val oldRealm = migrationContext.oldRealm
            val newRealm = migrationContext.newRealm
            // Example: an old file at version 90 skips the UserSettings copy (90 > 85) and the
            // Author/Campaign/Recipe step (90 > 87). It still gets the favSpace step (90 ≤ 91) and
            // the AI flag step (90 ≤ 102).
            if (oldRealm.schemaVersion() <= 85L)
                // Works on the two realms directly instead of through per-object enumerate
                // callbacks, and it runs before any later step.
                source.migrateUserSettings(
                    oldRealm = oldRealm,
                    newRealm = newRealm
                )
            if (oldRealm.schemaVersion() <= 87L)
                source.registerAuthorCampaignRecipeMigrations(migrationContext)
            if (oldRealm.schemaVersion() <= 91L) {
                source.registerUserFavSpaceMigration(migrationContext)
            }
            // With schemaVersion at 103, every migrated file from version 2 up to 102 gets at
            // least this step.
            if (oldRealm.schemaVersion() <= 102L) {
                source.registerUserAiFlagsMigration(migrationContext)
            }
        }
    }
}
