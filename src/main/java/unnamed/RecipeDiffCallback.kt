package unnamed

import android.os.Bundle

import androidx.recyclerview.widget.h

import com.zalravia.core.data.model.Recipe

class RecipeDiffCallback : h.f<Recipe>() {
    /**
     * Always false, so no pair of recipes ever matches under this check.
     */
    override fun a(oldItem: Recipe, newItem: Recipe): Boolean {
        return false
    }

    override fun b(oldItem: Recipe, newItem: Recipe): Boolean {
        return oldItem.coverImageUrl == newItem.coverImageUrl && oldItem.id == newItem.id
    }

    override fun c(oldItem: Recipe, newItem: Recipe): Any? {
        val diff = Bundle()
        // The payload carries the whole new recipe under the key "recipe".
        diff.putParcelable("recipe", newItem)
        return diff
    }
}
