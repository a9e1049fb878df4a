/*
 * Sends analytics events for the subscription flow, each as an event name plus a JSONObject of
 * properties built inline. Events that report the current product or period type read the monthly
 * and trial fields, so setSubscriptionState should run before them; until it does, they report
 * yearly and subscription.
 */
package unnamed

import com.zalravia.core.analytics.Analytics
import org.json.JSONObject

/**
 * Holds information about the Tracking of subscriptions.
 */
class SubscriptionTracker(val analytics: Analytics) {

    /**
     * Null until setSubscriptionState runs; getSubscriptionProduct treats both null and false as
     * yearly.
     */
    var monthly: Boolean? = null
    var trial: Boolean = false

    fun setSubscriptionState(isMonthly: Boolean, isTrial: Boolean) {
        monthly = isMonthly
        trial = isTrial
    }

    fun trackPage(page: String) {
        analytics.trackPageView(page)
    }

    fun trackCancelSubscription(pageName: String) {
        analytics.track("CancelSubscription", JSONObject().apply {
            put("pageName", pageName)
            put("currentSubscriptionProduct", getSubscriptionProduct())
            put("periodType", getPeriodType())
        })
    }

    fun trackKeepPremium() {
        analytics.track("KeepPremium", JSONObject().apply {
            put("currentSubscriptionProduct", getSubscriptionProduct())
        })
    }

    fun trackClickBack(pageName: String) {
        analytics.track("ClickBack", JSONObject().apply {
            put("pageName", pageName)
        })
    }

    /**
     * The subscription type is sent under the discount key.
     */
    fun trackGetDiscount(subscriptionType: String) {
        analytics.track("GetDiscount", JSONObject().apply {
            put("discount", subscriptionType)
        })
    }

    fun trackSelectPaymentPlan(subscriptionType: String) {
        analytics.track("SelectPaymentPlan", JSONObject().apply {
            put("newSubscriptionProduct", subscriptionType)
        })
    }

    fun trackContinue(pageName: String, reason: String? = null) {
        analytics.track("Continue", JSONObject().apply {
            put("pageName", pageName)
            // The cancellation reason, product and period type are added only when a reason is
            // given; a null reason sends just the page name.
            reason?.run {
                put("cancellationReason", this)
                put("currentSubscriptionProduct", getSubscriptionProduct())
                put("periodType", getPeriodType())
            }
        })
    }

    /** The manage-subscription screen's subscription shown. */
    fun trackPurchase(category: String, label: String) {
        analytics.track("Purchase", JSONObject().apply {
            put("category", category)
            put("label", label)
        })
    }

    /** A restore tapped on a page. */
    fun trackRestore(pageName: String) {
        analytics.track("Restore", JSONObject().apply { put("pageName", pageName) })
    }

    /**
     * Comparing with true makes an unset null value count as yearly instead of failing.
     */
    fun getSubscriptionProduct(): String = if (true == monthly) "monthly" else "yearly"

    fun getPeriodType(): String = if (trial) "trial" else "subscription"

    companion object
}
