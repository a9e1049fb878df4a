package unnamed

/**
 * The subscription repository (offerings, entitlements, purchases) under the name the subscription and
 * cancellation view models import; the one interface is SubscriptionRepository.
 */
typealias ExperimentManager = SubscriptionRepository
