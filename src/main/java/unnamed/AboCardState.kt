package unnamed

/**
 * The prices the meal planner subscription screens show on their plan cards, filled by
 * MealPlannerSubscriptionViewModel from the offerings: the yearly and monthly price, the yearly
 * price a month, its saving, the default offering's yearly price (the reference) and the free
 * trial's days. The screens read the derived values below.
 */
class AboCardState(val isFromOnboarding: Boolean = false) {
    var defaultYearlyPrice: String? = null
    var yearlyPrice: String? = null
    var yearlyPerMonth: String? = null
    var yearlySavings: Int = 0
    var monthlyPrice: String? = null
    var monthlyPerMonth: String? = null

    /** Days of the free trial, 0 without one. */
    var trialInfo: Int = 0

    val freeTrialDays: Int
        get() = trialInfo

    val hasFreeTrial: Boolean
        get() = trialInfo > 0

    /** Percent saved on the yearly plan. */
    val discount: Int
        get() = yearlySavings

    val discountPercent: Int
        get() = yearlySavings

    /** The reference price shown beside a yearly price that differs from it. */
    val originalPrice: String?
        get() = defaultYearlyPrice?.takeIf { it != yearlyPrice }

    /** The options screen's subtitle (shown with a saving): the reference price. */
    val subtitle: String?
        get() = originalPrice

    /** The options screen's yearly title: the yearly price a month. */
    val yearlyTitle: String?
        get() = yearlyPerMonth
}
