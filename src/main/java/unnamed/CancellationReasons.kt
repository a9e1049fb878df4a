package unnamed

import com.zalravia.profile.R

/** The reasons the cancellation list offers, in display order (a meal planner trial offers only the first). */
object CancellationReasons {
    fun reasonItems(): List<ReasonItem> = listOf(
        ReasonItem(R.string.cancellation_reason_trial_only),
        ReasonItem(R.string.cancellation_reason_price),
        ReasonItem(R.string.cancellation_reason_not_using),
        ReasonItem(R.string.cancellation_reason_missing_features),
        ReasonItem(R.string.cancellation_reason_other),
    )
}
