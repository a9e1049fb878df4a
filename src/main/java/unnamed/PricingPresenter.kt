package unnamed

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import com.zalravia.core.presentation.dialogs.TextDialog

/**
 * The pricing note the meal planner subscription screens show on SubscriptionUiState.ShowPricing
 * (BaseMealPlannerSubscriptionFragment.showDialog): the other plans and the price terms.
 */
class PricingPresenter {
    fun createDialog(context: Context): DialogFragment = TextDialog.create(
        title = context.getString(R.string.mealplanner_subscription_see_other),
        message = context.getString(R.string.note_price_gurantee),
        positiveButtonText = context.getString(R.string.mealplanner_error_okay),
    )
}
