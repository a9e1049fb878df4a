/*
 * Builds the rows for adding selected recipes to a recipe list: a create-list button comes first,
 * then one row per list except the source. Init reads all data from a short-lived Realm into plain
 * SectionItem rows and records the lists that already hold every selected recipe, which bind
 * disables. Clicks go to the listener.
 */
package com.zalravia.core.collectionbottom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zalravia.app.zalravia.misc.dpToPx
import com.zalravia.core.FrescoTextView
import com.zalravia.core.R
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.UserSettings

import io.realm.Realm

import unnamed.AddToSectionListener

class AddToSectionAdapter(
    private val context: Context?,
    private val user: UserSettings,
    val selectedRecipeIds: List<String>,
    private val sourceCollectionId: String,
    private val appSection: AppSection,
    val listener: AddToSectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_TYPE = 0
        private const val ADDBUTTON_TYPE = ITEM_TYPE + 1
        private const val FALLBACK_IMAGE_SIZE = 96
    }

    data class SectionItem(val id: String, val text: String, val imageUrl: String)

    /**
     * Position 0 is always the add button; the other rows follow the order of the Realm results.
     */
    private val sections: MutableList<SectionItem>
    /**
     * Ids of lists whose recipeIds include every selected id; with no selected ids, containsAll is
     * true, so every list lands here.
     */
    val containingListIds = mutableListOf<String>()
    /**
     * Counts all recipe lists, including the source list, and drives the limit check in
     * AddButtonViewHolder.
     */
    var recipeListCount: Int = 0
        private set

    init {
        // The first item has an empty id and is shown as the add button
        sections = mutableListOf(SectionItem("", "", ""))

        // Copying the data into SectionItem rows lets this instance be closed at the end of init,
        // so no Realm-managed object outlives it.
        val realm = Realm.getDefaultInstance()
        val recipeLists = realm.where(RecipeList::class.java)
                .J("id", "deleted")
                .findAll()

        for (recipeList in recipeLists) {

            // Don't add the source list itself to this adapter
            if (sourceCollectionId != recipeList.id) {

                // Take the image of the first recipe in the list that has one
                val itemImage = recipeList.recipeIds.asSequence().mapNotNull {
                    // The sequence is lazy: it stops at the first recipe id that yields a non-null
                    // favImageUrl, and an empty string is used when none does.
                    realm.where(Recipe::class.java)
                            .q("id", it)
                            .u()?.favImageUrl
                }.firstOrNull() ?: ""

                sections.add(SectionItem(recipeList.id, recipeList.getName(context), itemImage))

                if (recipeList.recipeIds.containsAll(selectedRecipeIds)) {
                    containingListIds.add(recipeList.id)
                }
            }
        }
        recipeListCount = realm.where(RecipeList::class.java).count().toInt()

        realm.close()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE -> (holder as ItemViewHolder).bind(sections[position])
            ADDBUTTON_TYPE -> (holder as AddButtonViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE -> ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_favorite_collections_row_collection, parent, false))
            ADDBUTTON_TYPE -> AddButtonViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_favorite_add_list, parent, false))
            else -> throw RuntimeException("there is no type that matches: $viewType")
        }
    }

    override fun getItemCount(): Int {
        return sections.count()
    }

    /**
     * The type is chosen by id: the empty-id row from init becomes ADDBUTTON_TYPE, and any other
     * row becomes ITEM_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            sections[position].id.isEmpty() -> ADDBUTTON_TYPE
            else -> ITEM_TYPE
        }
    }

    inner class ItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        fun bind(item: SectionItem) {
            // Assumes the inflated row is a ConstraintLayout whose first child is the
            // FrescoTextView.
            val row = containerView as ConstraintLayout
            val textView = row.getChildAt(0) as FrescoTextView
            textView.text = item.text
            textView.loadImage(item.imageUrl, dpToPx(FALLBACK_IMAGE_SIZE), dpToPx(FALLBACK_IMAGE_SIZE), R.drawable.placeholder_square)

            val id = item.id
            // Lists that already contain all selected recipes are shown disabled.
            textView.isEnabled = !containingListIds.contains(id)

            textView.setOnClickListener {
                listener.onAddToList(id, selectedRecipeIds.toList())
            }
        }
    }

    inner class AddButtonViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind() {
            containerView.setOnClickListener {
                // With 10 stored lists a new one may still be created; at 11 or more, the listener
                // is told the limit is reached.
                if (recipeListCount < 11) {
                    listener.onCreateList()
                } else {
                    listener.onListLimitReached()
                }
            }
        }
    }
}
