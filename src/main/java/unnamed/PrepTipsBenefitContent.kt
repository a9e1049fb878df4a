/*
 * Draws the prepping-tips benefit tag with the ic_pot icon. A click sends that tag's headline
 * string id to the held callback.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zalravia.core.ui.R

class PrepTipsBenefitContent(val onBenefitsClicked: (Int) -> Unit) {
    // itemScope is never read.
    @Composable
    fun renderItem(itemScope: LazyItemScope) {
        showBenefitsTag(R.drawable.ic_pot, R.string.mealplan_curated_headline_prepping_tips, onBenefitsClicked)
    }
}
