package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalravia.core.ui.R

/**
 * Lazy-list item content for the prep-tips tag. It keeps the click callback so the tag can report
 * its text id.
 */
class PrepTipsBenefitContent(val onBenefitsClicked: (Int) -> Unit) : Function3<ButtonScope, Composer, Int, Unit> {
    fun renderItem(itemScope: ButtonScope, composer: Composer, changed: Int) {
        val changed2 = changed
        // Skips when the caller passes 16 with the force bit clear. itemScope is never read, so no
        // argument comparison is made.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(738067534, changed2, -1, "com.zalravia.mealplanner.overview.adapter.BenefitsItem.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MealPlannerHeaderScreen.kt:111)")
            }
            // Passing 0 makes BenefitsTag compare all three of its arguments itself.
            showBenefitsTag(R.drawable.ic_pot, R.string.mealplan_curated_headline_prepping_tips, onBenefitsClicked, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(scope: ButtonScope, composer: Composer, changed: Int) {
        renderItem(scope, composer, changed)
    }
}
