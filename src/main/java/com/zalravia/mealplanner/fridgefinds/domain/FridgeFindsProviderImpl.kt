/*
 * Serves fridge-finds data: ingredient and recipe lookups go to the api, while search history and
 * text search read the default Realm on the IO dispatcher. History is stored as
 * LastSearchedIngredient rows, each pairing an ingredient id with a position.
 * setLastSearchIngredient rewrites the ordered id list, and getLastSearchedIngredients resolves
 * those ids to stored Ingredient objects. Each Realm method opens the default instance, refreshes
 * it, and closes it before returning, so only copies taken before close leave the method.
 */
package com.zalravia.mealplanner.fridgefinds.domain

import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.LastSearchedIngredient
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FridgeFindsApi
import unnamed.FridgeFindsProvider
import unnamed.normalised

class FridgeFindsProviderImpl(@JvmField val api: FridgeFindsApi) :
    FridgeFindsProvider {

    override suspend fun getAllIngredients() = api.getIngredients()

    override suspend fun clearFromRealmAllSearchedIngredients() =
        withContext(Dispatchers.IO) {
            val realm = Realm.getDefaultInstance()
            realm.refresh()
            realm.executeTransaction {
                val results = realm.where(LastSearchedIngredient::class.java)
                results.findAll().deleteAllFromRealm()
            }
            realm.close()
            true
        }

    override suspend fun getLastSearchedIngredients(): List<Ingredient> =
        withContext(Dispatchers.IO) {
            // get last searched ingredients
            val ids = this@FridgeFindsProviderImpl.getLastSearchedIngredientIds()

            val ingredients = mutableListOf<Ingredient>()

            val realm = Realm.getDefaultInstance()
            realm.refresh()
            val results = realm.where(Ingredient::class.java)
            // Copies every stored Ingredient out of Realm so the list stays usable after the close
            // below.
            val ingredientsFromRealm = realm.copyFromRealm(results.findAll().createSnapshot()).toMutableList()
            realm.close()

            // The output follows history order, so ids [b, a] give [ingredient b, ingredient a];
            // an id with no matching Ingredient is skipped.
            ids.forEach { id ->
                val ingredient = ingredientsFromRealm.firstOrNull{ it.id == id }
                ingredient?.let { ingredients.add(it) }
            }

            return@withContext ingredients
        }

    override suspend fun getIngredientsByText(text: String?): List<Ingredient> =
        withContext(Dispatchers.IO) {
            val realm = Realm.getDefaultInstance()
            realm.refresh()
            val results = realm.where(Ingredient::class.java)
            val ingredientsFromRealm = realm.copyFromRealm(results.findAll()).toMutableList()
            realm.close()
            // Filtering runs on the detached copies after the instance is closed.
            return@withContext ingredientsFromRealm.filter { it.matchesIngredientText(text) }
        }

    override suspend fun getRecipes(ids: List<String>) = api.getRecipes(ids, true)

    override suspend fun getMealplannerRecipes(ingredientsId: List<String>) =
        api.getMealplannerRecipes(ingredientsId)

    override suspend fun setLastSearchIngredient(id: String) =
        withContext(Dispatchers.IO) {
            val lastSearchedIngredientIds = this@FridgeFindsProviderImpl.getLastSearchedIngredientIds().toMutableList()
            // Moves an id that is already present to the front instead of duplicating it, so
            // history [a, b, c] plus b becomes [b, a, c].
            lastSearchedIngredientIds.removeIf {
                it == id
            }
            lastSearchedIngredientIds.add(0, id)

            // Drops the entry at index 19, so a list that grows to 20 is trimmed back to 19.
            if (lastSearchedIngredientIds.size > 19) {
                lastSearchedIngredientIds.removeAt(19)
            }
            val realm = Realm.getDefaultInstance()
            realm.refresh()
            // Writes each id with its new index as its position, all inside one transaction.
            realm.executeTransaction {
                lastSearchedIngredientIds.mapIndexed { index, id ->
                    LastSearchedIngredient().apply {
                        this.id = id
                        this.position = index
                    }
                }.let {
                    realm.insertOrUpdate(it)
                }
            }
            realm.close()

            return@withContext true
        }


    suspend fun getLastSearchedIngredientIds(): List<String> =
        withContext(Dispatchers.IO) {
            val realm = Realm.getDefaultInstance()
            realm.refresh()
            val results = realm.where(LastSearchedIngredient::class.java)
            val copiedResultsList = realm.copyFromRealm(results.findAll().createSnapshot()).toMutableList()
            realm.close()

            // Sorts by ascending position so the returned ids follow the stored order.
            if (copiedResultsList.size > 1) {
                copiedResultsList.sortWith(PositionComparator())
            }
            copiedResultsList.map { it.id }
        }


    /**
     * Returns true when any space-separated word of the singular or plural title contains the
     * search text, with both sides passed through normalised. A missing title adds one empty
     * fragment. For example, the title "red onion" with the search "oni" matches through the word
     * "onion".
     */
    fun Ingredient.matchesIngredientText(searchText: String?): Boolean {
        val stringFragments = (this.numberTitle?.singular ?: "").split(" ").toMutableList()
        stringFragments.addAll((this.numberTitle?.plural ?: "").split(" "))

        stringFragments.forEach {
            if (it.normalised.contains(searchText.normalised)) return true
        }
        return false
    }

}
