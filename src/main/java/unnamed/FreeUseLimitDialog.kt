package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.zalravia.core.ui.R

/**
 * The dialog shown when a free user's fridge searches are used up: [onHome] goes home, [onSearch]
 * goes on to the search tab. Used by discovery's FridgeFindsFragment.
 */
fun Context.showFreeUseLimitDialog(onHome: () -> Unit, onSearch: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(R.string.fridge_finds_pop_up_title2)
        .setPositiveButton(R.string.fridge_finds_free_use_home) { _, _ -> onHome() }
        .setNegativeButton(R.string.fridge_finds_free_use_search) { _, _ -> onSearch() }
        .show()
}
