package com.zalravia.billing.viewmodel

import com.zalravia.tracking.model.ExperimentGroup
import kotlinx.coroutines.delay

internal suspend fun trackPaywallPresentedAfterDelay(
    delayFirst: Boolean,
    model: BillingViewModel,
    group: ExperimentGroup,
    paywallId: String,
    onboardingFlow: Boolean,
    paywallPlacement: String?
) {
    // With delayFirst set, the paywall is reported one second later. Cancelling during the delay
    // skips the report.
    if (delayFirst) {
        delay(1000L)
    }

    model.tracking.trackPaywallPresented(
        group,
        paywallId,
        onboardingFlow,
        paywallPlacement
    )
}
