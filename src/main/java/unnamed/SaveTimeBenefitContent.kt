package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalravia.core.ui.R

/**
 * Lazy-list item content for the save-time tag. It keeps the click callback so the tag can report
 * its text id.
 */
class SaveTimeBenefitContent(val onBenefitsClicked: (Int) -> Unit) : Function3<ButtonScope, Composer, Int, Unit> {
    fun renderItem(itemScope: ButtonScope, composer: Composer, changed: Int) {
        val changed2 = changed
        // Skips when the caller passes 16 with the force bit clear. itemScope is never read, so no
        // argument comparison is made.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(144578863, changed2, -1, "com.zalravia.mealplanner.overview.adapter.BenefitsItem.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MealPlannerHeaderScreen.kt:103)")
            }
            // Passing 0 makes BenefitsTag compare all three of its arguments itself.
            showBenefitsTag(R.drawable.ic_clock, R.string.mealplan_curated_headline_save_time, onBenefitsClicked, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(scope: ButtonScope, composer: Composer, changed: Int) {
        renderItem(scope, composer, changed)
    }
}
