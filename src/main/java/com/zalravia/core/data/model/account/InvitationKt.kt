/*
 * Formatting helpers for Invitation: a locale-formatted price in the invitation's currency, and
 * the trial length in days.
 */
@file:JvmName("InvitationKt")

package com.zalravia.core.data.model.account

import java.text.NumberFormat
import java.time.Period
import java.util.Currency
import java.util.Locale

fun Invitation.getFormattedPrice(locale: Locale): String {
    val format = NumberFormat.getCurrencyInstance(locale)
    format.setCurrency(Currency.getInstance(currency))
    // Price is in hundredths, so 499 becomes 4.99.
    return format.format(price.toFloat() / 100f)
}

/**
 * Only the days part is returned, so "P1W" gives 7 but "P1M" gives 0.
 */
fun Invitation.getTrialDays() = Period.parse(trialDuration).days
