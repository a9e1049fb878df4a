/*
 * Immutable subscription values grouped into one object; equality, hashing and copy come from all
 * thirteen properties.
 */
package analytics.avo

data class SubscriptionProperties constructor(
    public val subscriptionPrice: Double,
    public val subscriptionId: String,
    public val subscriptionType: Avo.SubscriptionType,
    public val subscriptionProduct: String,
    public val subscriptionEndDate: String,
    public val subscriptionStartDate: String,
    public val subscriptionHasTrial: Boolean,
    public val subscriptionTrialStartDate: String,
    public val subscriptionTrialEndDate: String,
    public val subscriptionTrialLength: Int,
    public val subscriptionIsDiscounted: Boolean,
    public val subscriptionPromotionCode: String,
    public val subscriptionCurrency: String,
)
