/*
 * Migrates the app's Realm database schema one step at a time from the stored version, through a
 * chain of if-blocks that each move migratingVersion forward. The first block covers every version
 * below 77 at once. It copies each UserSettings object's fields and each Favorite's add date into
 * the two file-level maps, then sets the version to 77. Each later block runs only when the
 * version equals the one just before its target. A database at 79 therefore starts with the
 * numberTitle removal and runs every later step in order.
 */
package com.zalravia.app.zalravia

import io.realm.DynamicRealm
import io.realm.FieldAttribute

/** contains variables for realmMigration **/
private var settingsValues = mutableMapOf<String, Any>()
/**
 * Maps each Favorite id to its addDate; a repeated id keeps the last value read.
 */
private var addDates = mutableMapOf<String, Long>()

/**
 * Takes the dynamic realm and the stored version and ignores the third parameter, the target
 * version; migratingVersion is a local copy that each block advances so the next block's equality
 * check can match.
 */
val realmMigration: (DynamicRealm, Long, Long) -> Unit = { realm, oldVersion, _ ->
    var migratingVersion = oldVersion
    val schema = realm.schema

    // Migrate to version 77: keep the UserSettings values and the add dates of all favorites
    if (migratingVersion < 77) {
        // schema.get yields null when the class is absent, so the safe calls skip reading instead
        // of failing.
        val userSettings = schema.get("UserSettings")
        // Reads every field into settingsValues under a key equal to its name; with several
        // UserSettings objects, each one overwrites the entries of the one before, so the map
        // holds the last one read.
        userSettings?.transform { obj ->
            settingsValues["id"] = obj.getString("id")
            settingsValues["hashId"] = obj.getString("hashId")
            settingsValues["favorites"] = obj.getList("favorites")
            settingsValues["recipeLabels"] = obj.getList("recipeLabels")
            settingsValues["recipeNotes"] = obj.getList("recipeNotes")
            settingsValues["country"] = obj.getString("country")
            settingsValues["lastDailyFetch"] = obj.getLong("lastDailyFetch")
            settingsValues["lastIngredientsFetch"] = obj.getLong("lastIngredientsFetch")
            settingsValues["maxRecipes"] = obj.getString("maxRecipes")
            settingsValues["longitude"] = obj.getDouble("longitude")
            settingsValues["latitude"] = obj.getDouble("latitude")
            settingsValues["firstName"] = obj.getString("firstName")
            settingsValues["lastName"] = obj.getString("lastName")
            settingsValues["avatarUrl"] = obj.getString("avatarUrl")
            settingsValues["creationDate"] = obj.getLong("creationDate")
            settingsValues["status"] = obj.getString("status")
            settingsValues["inviteCode"] = obj.getString("inviteCode")
            settingsValues["email"] = obj.getString("email")
            settingsValues["accessToken"] = obj.getString("accessToken")
            settingsValues["askedForLocationPermission"] = obj.getBoolean("askedForLocationPermission")
            settingsValues["showedFlipperInfo"] = obj.getInt("showedFlipperInfo")
            settingsValues["coachmarkDialogsShown"] = obj.getInt("coachmarkDialogsShown")
            settingsValues["rateDialogShown"] = obj.getInt("rateDialogShown")
            settingsValues["shareDialogShown"] = obj.getInt("shareDialogShown")
            settingsValues["reweDialogShown"] = obj.getInt("reweDialogShown")
            settingsValues["recipeOpenCount"] = obj.getInt("recipeOpenCount")
            settingsValues["loggedInEmail"] = obj.getBoolean("loggedInEmail")
            settingsValues["cardId"] = obj.getString("cardId")
            settingsValues["temperatureScale"] = obj.getInt("temperatureScale")
            settingsValues["measurementType"] = obj.getInt("measurementType")
            settingsValues["firebaseToken"] = obj.getString("firebaseToken")
            settingsValues["subscribedEmail"] = obj.getBoolean("subscribedEmail")
            settingsValues["recipeFilter"] = obj.getString("recipeFilter")
            settingsValues["mealPlannerSubscribed"] = obj.getBoolean("mealPlannerSubscribed")
            settingsValues["mealPlannerOverride"] = obj.getBoolean("mealPlannerOverride")
            settingsValues["confirmedNewestLegalPolicy"] = obj.getBoolean("confirmedNewestLegalPolicy")
            settingsValues["portionCount"] = obj.getInt("portionCount")
        }
        // As with UserSettings, a missing Favorite class leaves addDates empty.
        val favorite = schema.get("Favorite")
        favorite?.transform { obj ->
            val id = obj.getString("id")
            val addDate = obj.getLong("addDate")
            addDates[id] = addDate
        }
        // This sets the version to 77, e.g. an old 60 becomes 77 here.
        migratingVersion = 77L
    }

    // Migrate to version 78: add 'isTemplate' to 'MealPlannerDay'
    if (migratingVersion == 77L) {
        // The !! requires MealPlannerDay to exist in the old schema; if it does not, the migration
        // throws and stops here.
        val mealPlannerDay = schema.get("MealPlannerDay")!!
        // Boolean::class.java is the Java primitive boolean, so the new field cannot hold null.
        mealPlannerDay.addField("isTemplate", Boolean::class.java)
        migratingVersion++
    }

    // Migrate to version 79: add required string field 'uncountableTitle' to 'Ingredient' and 'measure' to RecipeIngredient
    if (migratingVersion == 78L) {
        // Both classes must exist; REQUIRED makes the new string fields non-nullable.
        val ingredient = schema.get("Ingredient")!!
        ingredient.addField(
            "uncountableTitle",
            String::class.java,
            FieldAttribute.REQUIRED
        )
        val recipeIngredient = schema.get("RecipeIngredient")!!
        recipeIngredient.addField(
            "measure",
            String::class.java,
            FieldAttribute.REQUIRED
        )
        migratingVersion++
    }

    //Migrate to version 80: remove 'numberTitle' from StepIngredient
    if (migratingVersion == 79L) {
        val stepIngredient = schema.get("StepIngredient")!!
        // Removing the field also removes the values it held in every StepIngredient.
        stepIngredient.removeField("numberTitle")
        migratingVersion++
    }

    // Migrate to version 81: Add LastSearchedIngredient entity
    if (migratingVersion == 80L) {
        // The create runs only when the class is absent, so a schema that already has it still
        // advances to 81 without error.
        if (schema.get("LastSearchedIngredient") == null) {
            val lastSearchedIngredientSchema = schema.create("LastSearchedIngredient")
            // id is the primary key and must be non-null; addField returns the schema, so position
            // is chained onto the same call.
            lastSearchedIngredientSchema.addField(
                "id",
                String::class.java,
                FieldAttribute.PRIMARY_KEY,
                FieldAttribute.REQUIRED
            ).addField("position", Int::class.java, FieldAttribute.REQUIRED)
        }
        migratingVersion++
    }

    // Migrate to version 82: Add TinderRecipeSelectionDb entity
    if (migratingVersion == 81L) {
        if (!schema.contains("TinderRecipeSelectionDb")) {
            val tinderRecipeSelectionTable = schema.create("TinderRecipeSelectionDb")
            tinderRecipeSelectionTable
                .addField("recipeId", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                .addField("isLiked", Boolean::class.java, FieldAttribute.REQUIRED)
        }
        migratingVersion++
    }

    // Migrate to version 83: Add LastViewedRecipe entity
    if (migratingVersion == 82L) {
        // Same guard as the previous steps; the class gets only its required primary key recipeId.
        if (!schema.contains("LastViewedRecipe")) {
            val lastViewedRecipeTable = schema.create("LastViewedRecipe")
            lastViewedRecipeTable
                .addField(
                    "recipeId",
                    String::class.java,
                    FieldAttribute.PRIMARY_KEY,
                    FieldAttribute.REQUIRED
                )
        }
    }
}
