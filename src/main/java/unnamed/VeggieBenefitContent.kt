package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalravia.core.ui.R

/**
 * Lazy-list item content for the veggie tag. It keeps the click callback so the tag can report its
 * text id.
 */
class VeggieBenefitContent(val onBenefitsClicked: (Int) -> Unit) : Function3<ButtonScope, Composer, Int, Unit> {
    fun renderItem(itemScope: ButtonScope, composer: Composer, changed: Int) {
        val changed2 = changed
        // Skips when the caller passes 16 with the force bit clear. itemScope is never read, so no
        // argument comparison is made.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(608620678, changed2, -1, "com.zalravia.mealplanner.overview.adapter.BenefitsItem.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MealPlannerHeaderScreen.kt:95)")
            }
            // Passing 0 makes BenefitsTag compare all three of its arguments itself.
            showBenefitsTag(R.drawable.ic_category_veggie_24px, R.string.mealplan_curated_headline_well_balanced, onBenefitsClicked, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(scope: ButtonScope, composer: Composer, changed: Int) {
        renderItem(scope, composer, changed)
    }
}
