/*
 * DiffUtil item callback for Recipe lists. It matches contents on cover image URL and id, and it
 * hands the new Recipe back as the change payload.
 */
package unnamed

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.zalravia.core.data.model.Recipe

class RecipeDiffCallback : DiffUtil.ItemCallback<Recipe>() {
    override fun areItemsTheSame(oldItem: Recipe, newItem: Recipe): Boolean {
        return false
    }

    /**
     * True only when both the cover image URL and the id are equal. Other field changes do not
     * count as a content change.
     */
    override fun areContentsTheSame(oldItem: Recipe, newItem: Recipe): Boolean {
        return oldItem.getCoverImageUrl() == newItem.getCoverImageUrl() && oldItem.id == newItem.id
    }

    override fun getChangePayload(oldItem: Recipe, newItem: Recipe): Any? {
        val diff = Bundle()
        // Stores the whole new Recipe as a Parcelable under the "recipe" key.
        diff.putParcelable("recipe", newItem)
        return diff
    }
}
