/*
 * Carries the favorites tab's navigation arguments between the constructor and a Bundle: toBundle
 * writes each of the six under its own key, and fromBundle reads them back by the same key
 * strings, so a key renamed on one side only is lost on the way.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Args Class for FavoritesFragment (the favorites tab; every argument is optional, the tab opens
 * with none).
 */
class FavoritesFragmentArgs(
    val source: String? = null,
    val preselectedRecipeIds: Array<String>? = null,
    val isSelectionMode: Boolean = false,
    val date: String? = null,
    val returnsResult: Boolean = false,
    val targetId: Int = 0
) : NavArgs {

    /**
     * A null source, date or id array is stored as a null entry, which fromBundle reads back as
     * null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("source", source)
        result.putStringArray("preselectedRecipeIds", preselectedRecipeIds)
        result.putBoolean("isSelectionMode", isSelectionMode)
        result.putString("date", date)
        result.putBoolean("returnsResult", returnsResult)
        result.putInt("targetId", targetId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FavoritesFragmentArgs {
            bundle.setClassLoader(FavoritesFragmentArgs::class.java.classLoader)
            // Keys absent from the bundle fall back to the constructor's defaults: null, false for
            // both flags, 0 for targetId.
            return FavoritesFragmentArgs(
                source = bundle.getString("source"),
                preselectedRecipeIds = bundle.getStringArray("preselectedRecipeIds"),
                isSelectionMode = bundle.getBoolean("isSelectionMode", false),
                date = bundle.getString("date"),
                returnsResult = bundle.getBoolean("returnsResult", false),
                targetId = bundle.getInt("targetId", 0)
            )
        }
    }
}
