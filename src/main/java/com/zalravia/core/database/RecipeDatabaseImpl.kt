/*
 * Stores and reads the app's recipe data in a Realm database: recipes, campaigns, food blog
 * intros, surveys, notes, ingredients, labels and cooked events. Reads run
 * `realm.query(...).find()` on the shared `realm`. Writes run inside `realm.writeBlocking`, where
 * `findLatest` turns objects read outside the transaction into live, editable ones. Several update
 * methods replace a whole type by deleting it and copying the new list in. `updateRecipes` merges
 * incoming recipes with stored state and with favorites from `favoriteDatabase`. Notes and labels
 * hang off the user object that `userDatabase` returns.
 */
package com.zalravia.core.database

import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.LastSearchedIngredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeCookedEvent
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.RecipeNote
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.SurveyAnswer
import com.zalravia.core.data.model.TagGroup
import com.zalravia.core.data.model.recipe.LastViewedRecipe
import com.zalravia.core.data.model.recipe.RecipeEventResponse
import com.zalravia.core.data.model.recipe.RecipeNoteResponse
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isManaged
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import unnamed.ApiClient
import unnamed.DatabaseDriver
import unnamed.DatabaseHelper
import unnamed.FavoriteDatabase

class RecipeDatabaseImpl(
  realmDatabase: DatabaseDriver,
  private val favoriteDatabase: FavoriteDatabase,
  private val userDatabase: DatabaseHelper,
) : ApiClient {

  /**
   * Obtained once at construction and used by every method.
   */
  private val realm: Realm = realmDatabase.provideRealm()

  override suspend fun saveRecipeRating(id: String, liked: Boolean) {
    realm.writeBlocking {
      // If the user object has no live copy, or no favorite matches `id`, nothing changes.
      findLatest(userDatabase.get())?.let { user ->
        user.favorites.query("id = $0", id).first().find()?.liked = liked
      }
    }
  }

  override fun getRecipeByUid(uid: String) = realm.query<Recipe>("uid=$0", uid).find().firstOrNull()

  override fun deleteRecipesById(ids: List<String>) {
    realm.writeBlocking {
      delete(query<Recipe>("id IN $0", ids).find())
    }
  }

  override fun getLastViewedRecipes(): List<Recipe> {
    // The result comes back in the Recipe query's order, not in this id list's order, and ids with
    // no stored recipe are dropped.
    val lastViewedRecipeIds: List<String> = realm.query<LastViewedRecipe>("TRUEPREDICATE").find().map { it.recipeId }
    return getRecipesByIds(lastViewedRecipeIds)
  }

  override fun getFoodblogCampaigns(isWeeklySpecial: Boolean): List<FoodblogCampaign> {
    // Weekly specials never have food blog campaigns, so the result is always empty in that case.
    if (isWeeklySpecial) return listOf()
    return realm.query<FoodblogCampaign>("isCurrent = $0", true).find()
  }


  override fun updateCampaigns(campaigns: List<Campaign>) = realm.writeBlocking {
    delete(query<Campaign>("TRUEPREDICATE").find())
    campaigns.forEach {
      // `isCurrent` is set on the incoming object before copying, so the stored campaign carries
      // it.
      it.isCurrent = it.isToday()
      copyToRealm(it, UpdatePolicy.ALL)
    }
  }

  override fun updateRecipeNotes(notes: List<RecipeNoteResponse>) {
    realm.writeBlocking {
      // Every stored note is deleted, even when the user lookup below fails and no new notes are
      // added.
      delete(query<RecipeNote>("TRUEPREDICATE").find())
      findLatest(userDatabase.get())?.apply {
        notes.forEach {
          val recipeNote = RecipeNote().apply {
            rid = it.rid
            text = it.text
          }
          recipeNotes.add(recipeNote)
        }
      }
    }
  }

  override fun addRecipes(recipes: List<Recipe>) = realm.writeBlocking {
    // Objects that `findLatest` resolves are left unchanged; the others are upserted by primary
    // key.
    recipes.forEach { obj -> findLatest(obj) ?: copyToRealm(obj, UpdatePolicy.ALL) }
  }

  override fun isRecipeCooked(id: String): Boolean {
    val recipeList : RecipeList? = realm.query<RecipeList>("id=$0", "cooked").find().firstOrNull()
    // Cooked recipes are held in the RecipeList with id "cooked"; the result is false when that
    // list is missing.
    return recipeList?.recipeIds?.contains(id) ?: false
  }

  override fun updateRecipeNote(recipeId: String, note: String) {
    realm.writeBlocking {
      // An existing note is edited in place; otherwise a standalone note is created, which is not
      // added to the user's `recipeNotes`.
      query<RecipeNote>("rid = $0", recipeId).find().firstOrNull()?.also { recipe ->
        recipe.text = note
      } ?: copyToRealm(
        RecipeNote().apply {
          rid = recipeId
          text = note
        }, UpdatePolicy.ALL
      )
    }
  }

  override fun getRecipesBySpecial(isWeeklySpecial: Boolean) = realm.query<Recipe>("isCurrent = $0", true).find()
    .filter { if (isWeeklySpecial) it.special.isNotEmpty() else it.special.isEmpty() }

  override fun updateRecipes(recipes: List<Recipe>, isDaily: Boolean): Boolean {
    // Returns false for an empty list or any caught error, and true once the write has finished.
    if (recipes.isEmpty()) return false

    try {
      val user = userDatabase.get()
      val recipeIds = recipes.map { it.id }
      val favoritesList = favoriteDatabase.getFavoritesByIds(recipeIds)

      val deletedRecipes = getDeletedRecipes()
      val deletedRecipeIds = deletedRecipes.map { it.id }


      val currentRecipeIds = arrayListOf<String>()
      val specials = HashMap<String, String>()
      //if not daily, keep the current flag and the specials of the recipes that are current now
      if (!isDaily) realm.query<Recipe>("isCurrent = $0", true).find().forEach { currentRecipeIds.add(it.id) }
      if (!isDaily) realm.query<Recipe>("isCurrent = $0", true).find().forEach { if (it.special.isNotEmpty()) specials[it.id] = it.special }

      realm.writeBlocking {
        if (isDaily) {
          // Example: 3 incoming specials of which only 2 are stored and current gives count 2 ≠ 3,
          // so a type-2 label is added.
          val specialRecipeIds = recipes.filter { it.special.isNotEmpty() }.map { it.id }
          // This lookup reads the Realm outside the transaction, so it sees the state before this
          // write.
          val specialRecipes = getRecipesByIds(specialRecipeIds)
          val count = specialRecipes.count { it.isCurrent }
          if (count != specialRecipeIds.size) {
            //add a label of type 2 when not all specials are current yet
            val recipeLabel = RecipeLabel().apply {
              type = 2
            }
            copyToRealm(recipeLabel, UpdatePolicy.ALL)
            findLatest(user)?.recipeLabels?.add(recipeLabel)
          }

          //reset isCurrent flag
          realm.query<Recipe>("isCurrent = $0", true).find().forEach {
            findLatest(it)?.isCurrent = false
          }
        }

        // Each incoming object is prepared and then upserted with `UpdatePolicy.ALL`, which
        // overwrites the stored fields with the incoming ones.
        recipes.onEach { recipe ->
          if (recipe.ingredients.isEmpty()) {
            // Inside the transaction this sees the live stored recipe, so ingredients are kept
            // when the payload has none.
            val dbRecipe = query<Recipe>("id = $0", recipe.id).first().find()
            if (dbRecipe != null) {
              recipe.ingredients = dbRecipe.ingredients
            }
          }
          // Uses the deleted ids captured before the write began.
          recipe.isDeleted = deletedRecipeIds.contains(recipe.id)

          val favorite = favoritesList.find { it.id == recipe.id }
          recipe.updateSortingFields()
          // Daily updates make every incoming recipe current; other updates keep only the ones
          // that were current before.
          recipe.isCurrent = isDaily || currentRecipeIds.contains(recipe.id)
          recipe.isFavorite = favorite != null
          val addDate = favorite?.addDate ?: 0L
          // A zero or missing add date leaves the incoming `favoriteDate` as it is.
          if (addDate != 0L) {
            recipe.favoriteDate = addDate
          }
          if (specials.containsKey(recipe.id)) {
            // Restores the special text captured before the write for recipes that were current.
            recipe.special = specials[recipe.id] ?: ""
          }
          copyToRealm(recipe, UpdatePolicy.ALL)
        }
      }
    } catch (e: OutOfMemoryError) {
      e.printStackTrace()
      return false
    } catch (e: Exception) {
      e.printStackTrace()
      return false
    }
    return true
  }

  override fun updateIntros(intros: List<FoodblogCampaign>) {
    realm.writeBlocking {
      delete(query<FoodblogCampaign>("TRUEPREDICATE").find())
      // All intros are replaced, then `isCurrent` is recomputed from `isToday()` on the stored
      // copies.
      intros.forEach {
        copyToRealm(it, UpdatePolicy.ALL)
      }
      query<FoodblogCampaign>("TRUEPREDICATE").find().forEach {
        findLatest(it)?.isCurrent = it.isToday()
      }
    }
  }

  override fun createIngredients(list: List<Ingredient>) {
    realm.writeBlocking {
      // Upserts only; ingredients not in `list` stay stored.
      list.forEach {
        copyToRealm(it, UpdatePolicy.ALL)
      }
    }
  }


  override fun updateTags(tags: List<TagGroup>) {
    realm.writeBlocking {
      delete(query<TagGroup>("TRUEPREDICATE").find())
      tags.forEach {
        copyToRealm(it, UpdatePolicy.ALL)
      }
    }
  }

  override fun countRecipeCookedEvents(id: String): Int = realm.query<RecipeCookedEvent>("recipeId=$0", id).find().count()

  override fun resetCurrentDailies() = realm.writeBlocking {
    // Each query reads the Realm outside the transaction, so `findLatest` is needed before each
    // object can be edited.
    realm.query<Campaign>("isCurrent = $0", true).find().forEach { findLatest(it)?.isCurrent = false }

    realm.query<FoodblogCampaign>("isCurrent = $0", true).find().forEach { findLatest(it)?.isCurrent = false }

    realm.query<Recipe>("isCurrent = $0", true).find().forEach { findLatest(it)?.isCurrent = false }

    realm.query<Survey>("isCurrent = $0", true).find().forEach { findLatest(it)?.isCurrent = false }
  }

  override fun updateFavoriteDates(favoriteDates: HashMap<String, Long>, deletedIds : ArrayList<String>) = realm.writeBlocking {
    // Covers recipes that appear in either collection; recipes in neither are left untouched.
    val ids = arrayListOf<String>().apply {
      addAll(deletedIds)
      addAll(favoriteDates.keys)
    }

    getRecipesByIds(ids).forEach {
      findLatest(it)?.apply {
        val date = favoriteDates[it.id]
        // Example: an id in both `favoriteDates` and `deletedIds` ends up with `isFavorite` true,
        // that date, and `isDeleted` true.
        isFavorite = date != null
        favoriteDate = date ?: 0
        isDeleted = deletedIds.contains(it.id)
      }
    }
  }


  /**
   * Only unmigrated events whose `creationDate` lies between the two bounds, both included.
   */
  override fun getCookedEventsBetween(startDate: Long, endDate: Long) = realm.query<RecipeCookedEvent>("migrated = $0 AND creationDate BETWEEN {$1, $2}", false, startDate, endDate).find()

  override fun reset() {
    realm.writeBlocking {
      // Only current recipes are kept. The query below reads the Realm outside the transaction, so
      // it can still list recipes just deleted; `findLatest` returns null for those, and they are
      // skipped.
      delete(query<Recipe>("isCurrent = $0", false).find())
      realm.query<Recipe>("TRUEPREDICATE").find().forEach {
        findLatest(it)?.apply {
          isFavorite = false
          isDeleted = false
        }
      }
      delete(query<RecipeCookedEvent>("TRUEPREDICATE").find())
    }
  }

  override fun getCurrentHackCampaigns(isWeeklySpecial: Boolean) = realm.query<Campaign>("isCurrent = $0 AND isWeeklySpecial = $1 AND typ = $2", true, isWeeklySpecial, "hack").find()



  /**
   * An unknown survey or answer id changes nothing; voting again adds one to the count again.
   */
  override fun voteSurvey(id: String, answerId: String) = realm.writeBlocking {
    val survey = query<Survey>("id = $0", id).find().firstOrNull()
    val answer = survey?.answers?.find { it.id == answerId }

    answer?.apply {
      count += 1
      choosen = true
    }
    survey?.voted = true
  }

  override fun getCurrentGameCampaigns(isWeeklySpecial: Boolean): RealmResults<Campaign> =
      realm.query<Campaign>("isCurrent = $0 AND isWeeklySpecial = $1 AND typ = $2", true, isWeeklySpecial, "game").find()

  override fun getRecipeById(id: String) = realm.query<Recipe>("id=$0", id).find().firstOrNull()

  /**
   * Recipes flagged as deleted; `updateRecipes` uses their ids to keep that flag.
   */
  fun getDeletedRecipes() = realm.query<Recipe>("isDeleted = $0", true).find()

  override fun getFavoriteRating(id: String) = userDatabase.get().getFavoriteRating(id)

  // ###Ingredients Region###
  override fun getAllIngredients() = realm.query<Ingredient>("TRUEPREDICATE").find()

  /**
   * Case-insensitive substring match on `title` or `synonym`, excluding the "custom" type, capped
   * at 40 results.
   */
  override fun searchIngredients(query: String) = realm.query<Ingredient>("(title CONTAINS[c] $0 OR synonym CONTAINS[c] $0) AND typ != $1", query, "custom").limit(40).find()

  override fun getIngredientsByIds(ids: List<String>) = realm.query<Ingredient>("id IN $0", ids).find()

  override fun getLastSearchedIngredients(): RealmResults<LastSearchedIngredient> = realm.query<LastSearchedIngredient>("TRUEPREDICATE").find()

  override fun getIngredientById(ingredientId: String) = realm.query<Ingredient>("id=$0", ingredientId).find().firstOrNull()

  override fun getRecipeLabels(): RealmResults<RecipeLabel> = realm.query<RecipeLabel>("TRUEPREDICATE").find()

  override fun setLastSearchedIngredients(ingredients: List<LastSearchedIngredient>) {
    for (i in ingredients.indices) {
      val item: LastSearchedIngredient = ingredients[i]
      // Each item gets its own transaction, and `position` is its index in `ingredients`.
      realm.writeBlocking {
        if (!item.isManaged()) {
          // An unmanaged item is stored as a new object holding only its id and position.
          val copy = LastSearchedIngredient().apply {
            id = item.id
            position = i
          }
          copyToRealm(copy, UpdatePolicy.ALL)
        } else {
          findLatest(item)?.position = i
        }
      }
    }
  }

  override fun getRecipeLabelsByType(type: Int) = realm.query<RecipeLabel>("type = $0", type).find()

  override fun getRecipesByIds(ids: List<String>): List<Recipe> = realm.query<Recipe>("id IN $0", ids).find().toList()

  override fun getSurveys(isWeeklySpecial: Boolean): List<Survey> {
    if (isWeeklySpecial) return listOf()
    return realm.query<Survey>("isCurrent = $0", true).find()
  }

  override fun saveLastViewedRecipe(id: String) {
    realm.writeBlocking {
      val recipeList: List<LastViewedRecipe> = query<LastViewedRecipe>("TRUEPREDICATE").find().toList()
      // Example: with 20 stored nothing is deleted and the store grows to 21; with 21, the last
      // result is deleted before adding, so it stays at 21.
      if (recipeList.size > 20) {
        delete(recipeList.last())
      }
      copyToRealm(LastViewedRecipe().apply { recipeId = id }, UpdatePolicy.ALL)
    }
  }

  override fun deleteRecipeLabelsByType(type: Int) {
    realm.writeBlocking {
      // Deletes the query's matches directly, without loading them into a list first.
      delete(query<RecipeLabel>("type = $0", type))
    }
  }

  override fun getRecipeNote(recipeId: String) = realm.query<RecipeNote>("rid = $0", recipeId).find().firstOrNull()

  /**
   * $0 binds true to isFavorite, $1 binds false to isCurrent and isDeleted, and the recipe with id "custom" is excluded.
   */
  override fun getFavoriteRecipeIds() = realm.query<Recipe>("isFavorite = $0 AND isCurrent = $1 AND isDeleted = $1 AND NOT(id = $2)", true, false, "custom").find().map { it.id }

  override fun deleteRecipesByDeletionDate(date: Long) {
    realm.writeBlocking {
      // Removes recipes flagged as deleted whose `deleteDate` is earlier than `date`.
      delete(query<Recipe>("isDeleted = $0 AND deleteDate < $1", true, date).find())
    }
  }

  override fun updateRecipePermanent(recipe: Recipe, isPermanent: Boolean) : Recipe {
    var recipePermanent : Recipe = recipe
    // Returns the managed recipe: the stored one updated, or the passed object marked and copied
    // in when it has no live copy.
    recipePermanent = realm.writeBlocking {
      findLatest(recipe)?.apply {
        this.isPermanent = isPermanent
      } ?: run {
        recipe.isPermanent = isPermanent
        copyToRealm(recipe, UpdatePolicy.ALL)
      }
    }
    return recipePermanent
  }

  override fun updateSurveys(surveys: List<Survey>) {
    // Voted surveys and chosen answers are captured before the upsert, because the incoming
    // objects overwrite those fields.
    val votedSurveyIds = realm.query<Survey>("voted = $0", true).find().map { it.id }
    val pickedAnswerIds = realm.query<SurveyAnswer>("choosen = $0", true).find().map { it.id }
    realm.writeBlocking {
      surveys.forEach {
        copyToRealm(it, UpdatePolicy.ALL)
      }
      query<Survey>("TRUEPREDICATE").find().forEach { c: Survey ->
        findLatest(c)?.apply {
          // Each stored survey gets `isCurrent` from `isToday()` and its earlier vote restored;
          // each answer chosen before is flagged again and its count raised by one.
          isCurrent = c.isToday()
          voted = votedSurveyIds.contains(c.id)
          answers?.forEach { answer ->
            if (pickedAnswerIds.contains(answer.id)) {
              answer.choosen = true
              answer.count = answer.count + 1
            }
          }
        }
      }

      // Only surveys current today are kept.
      delete(query<Survey>("isCurrent = $0", false).find())
    }
  }

  override fun deleteLastSearchedIngredients() {
    realm.writeBlocking {
      delete(query<LastSearchedIngredient>("TRUEPREDICATE").find())
    }
  }

  override fun deleteRecipeLabelsForFavorites() {
    realm.writeBlocking {
      // Type-1 labels with an empty `recipeId` are removed.
      val toDelete = query<RecipeLabel>("type = $0 AND recipeId = $1", 1, "").find()
      if (toDelete.isNotEmpty()) {
        delete(toDelete)
      }
    }
  }

  override fun deleteRecipeLabelsByRecipeId(id: String) {
    realm.writeBlocking {
      query<RecipeLabel>("recipeId = $0", id).find().apply {
        if (isNotEmpty()) {
          delete(this)
        }
      }
    }
  }

  /**
   * Latest creation date among unmigrated events; Realm's `max` gives null when none exist.
   */
  override fun getUnmigratedCookedEventDate() = realm.query<RecipeCookedEvent>("migrated = $0", false).max("creationDate", Long::class).find()

  override fun updateRecipeCookedEvent(events: List<RecipeEventResponse>, deleteBefore: Boolean) {
    realm.writeBlocking {
      if (deleteBefore) delete(query<RecipeCookedEvent>("TRUEPREDICATE").find())
      events.forEach {
        // Only "recipe-cooked" events are stored; missing `data` leaves an empty `recipeId` and
        // `migrated` false.
        if (it.event == "recipe-cooked") {
          val recipeCookedEvent = RecipeCookedEvent().apply {
            id = it.id
            creationDate = it.creationDate
            recipeId = it.data?.recipe ?: ""
            migrated = it.data?.migrated ?: false
          }
          copyToRealm(recipeCookedEvent, UpdatePolicy.ALL)
        }
      }
    }
  }
}
