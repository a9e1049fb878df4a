package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the recipe rating sheet: the recipe, its current likes and dislikes (the shares
 * shown after a vote) and whether the sheet was opened by marking the recipe as cooked.
 */
data class RecipeRatingArgs(
    val id: String,
    val likes: Int = 0,
    val dislikes: Int = 0,
    val openedFromRecipe: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("id", id)
        putInt("likes", likes)
        putInt("dislikes", dislikes)
        putBoolean("openedFromRecipe", openedFromRecipe)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecipeRatingArgs {
            bundle.setClassLoader(RecipeRatingArgs::class.java.classLoader)
            val id = requireNotNull(bundle.getString("id")) { "Required argument \"id\" is missing" }
            return RecipeRatingArgs(
                id,
                bundle.getInt("likes", 0),
                bundle.getInt("dislikes", 0),
                bundle.getBoolean("openedFromRecipe", false),
            )
        }
    }
}
