package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Args of RecipeListFragment (`navArgs()`): the tag's id, which the list searches for, and its
 * name, shown in the title.
 */
data class RecipeListNavArgs(val id: String, val tag: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("id", id)
        putString("tag", tag)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecipeListNavArgs = RecipeListNavArgs(
            requireNotNull(bundle.getString("id")) { "Required argument \"id\" is missing" },
            requireNotNull(bundle.getString("tag")) { "Required argument \"tag\" is missing" },
        )
    }
}
