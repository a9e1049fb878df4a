/*
 * Lists the collections that a selection of recipes can be added to, with a first row for creating
 * a new collection. All data is read once in init. Each collection other than the source becomes a
 * SectionItem with the image of its first recipe that has one. Collections that already hold every
 * selected recipe are recorded, and collectionCount is set. The view holders then bind from these
 * lists and report clicks to the listener: either a collection id with a copy of the selected ids,
 * or a request to create a collection, or the limit.
 */
package com.zalravia.favorite.collectionbottom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.misc.dpToPx
import com.zalravia.core.FrescoTextView
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.UserSettings
import com.zalravia.favorite.R
import unnamed.AddToSectionListener
import unnamed.RealmInstance

/**
 * The collection whose id equals sourceCollectionId gets no row.
 */
class AddToSectionAdapter(
    val context: Context,
    user: UserSettings,
    val selectedRecipeIds: List<String>,
    val sourceCollectionId: String,
    appSection: AppSection,
    val listener: AddToSectionListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An empty id marks the create row. Any other id is a collection id that is passed back on
     * click.
     */
    data class SectionItem(
        val id: String,
        val text: String,
        val imageUrl: String
    )

    val sections = mutableListOf<SectionItem>()
    /**
     * These are the ids of collections whose recipeIds contain every selected id, and their rows
     * are drawn disabled. With no selected ids, containsAll is true, so every listed collection
     * lands here.
     */
    val containingCollectionIds = mutableListOf<String>()
    /**
     * Set once in init. The create row compares it with 11.
     */
    var collectionCount = 0

    init {
        // an empty id marks the "add new collection" row
        sections.add(SectionItem("", "", ""))

        // All reads happen between here and the close below. Afterwards, rows bind only from the
        // strings copied into sections and containingCollectionIds.
        val realm = RealmInstance.getDefaultInstance()

        val realmQuery = realm.where(RecipeList::class.java)
        realmQuery.N("id", "deleted")
        val lists = realmQuery.v()

        lists.forEach {
            // Each result is cast to RecipeList. Any other type would throw ClassCastException.
            val recipeList = it as RecipeList
            if(sourceCollectionId != recipeList.id) {
                // image of the first recipe of the collection that has one
                val url = recipeList.recipeIds.asSequence()
                    .mapNotNull { recipeId ->
                        val realmQueryRecipe = realm.where(Recipe::class.java)
                        realmQueryRecipe.q("id", recipeId)

                        // The sequence is lazy, so recipes are looked up one at a time, and
                        // lookups stop at the first one that yields a non-null favImageUrl. A
                        // result that isn't a Recipe is dropped by the safe cast.
                        val recipe = realmQueryRecipe.x()
                        (recipe as? Recipe)?.favImageUrl
                    }
                    .firstOrNull() ?: ""

                sections.add(
                    SectionItem(
                        recipeList.id,
                        recipeList.getName(context),
                        url
                    )
                )

                // For example, recipeIds [a,b,c] with selected [a,c] marks this collection, while
                // selected [a,d] does not.
                if(recipeList.recipeIds.containsAll(selectedRecipeIds)) {
                    containingCollectionIds.add(recipeList.id)
                }
            }
        }

        val realmQueryCount = realm.where(RecipeList::class.java)
        collectionCount = realmQueryCount.h().toInt()

        realm.close()
    }

    override fun getItemCount(): Int = sections.size

    override fun getItemViewType(position: Int): Int {
        // Type 1 is the create row and type 0 is a collection. Since only the id decides, any
        // section with an empty id renders as the create row.
        return if(sections[position].id.isEmpty()) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_favorite_collections_row_collection, parent, false)
                return CollectionViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_favorite_add_list, parent, false)
                return AddRowViewHolder(view)
            }
        }
        // Reached only for a type other than 0 or 1, which getItemViewType never returns.
        throw RuntimeException("there is no type that matches: $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is derived again from the position, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        val viewType = getItemViewType(position)
        when(viewType) {
            0 -> (holder as CollectionViewHolder).bind(sections[position])
            1 -> (holder as AddRowViewHolder).bind()
        }
    }

    inner class CollectionViewHolder(val containerView: View): RecyclerView.ViewHolder(containerView) {
        fun bind(item: SectionItem) {
            // The row layout's root must be a ConstraintLayout with a FrescoTextView as its first
            // child, or these casts throw.
            val constraintLayout = (containerView as ConstraintLayout)
            val textView = constraintLayout.getChildAt(0) as FrescoTextView

            textView.setText(item.text)
            // The image is drawn as a 96 dp square, with the placeholder drawable passed in.
            textView.loadImage(item.imageUrl, dpToPx(96), dpToPx(96), R.drawable.placeholder_square)

            val id = item.id

            // Collections that already hold all the selected recipes can't be picked again.
            textView.setEnabled(!containingCollectionIds.contains(id))

            textView.setOnClickListener {
                // toList() hands the listener a new list, so the adapter's own selection is not
                // shared with it.
                listener.onAddToCollection(
                    id,
                    selectedRecipeIds.toList()
                )
            }
        }
    }

    inner class AddRowViewHolder(val containerView: View): RecyclerView.ViewHolder(containerView) {
        fun bind() {
            // Clicking the row asks to create a collection only while collectionCount is below 11.
            // For example, 10 calls onCreateCollection, while 11 or more calls
            // onCollectionLimitReached.
            containerView.setOnClickListener {
                // add new collection
                if(collectionCount < 11) {
                    listener.onCreateCollection()
                } else {
                    listener.onCollectionLimitReached()
                }
            }
        }
    }

}
