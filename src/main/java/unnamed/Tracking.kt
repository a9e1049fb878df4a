package unnamed

/**
 * The app's tracker under the name the paywall and recipe view models import (they hand it on as
 * BillingViewModel's `tracking` and call trackImpression/trackRecipeOpened on it): AnalyticsTracker.
 */
typealias Tracking = AnalyticsTracker
