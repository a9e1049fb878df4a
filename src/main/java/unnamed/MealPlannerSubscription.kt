package unnamed

/**
 * The meal-planner subscription webservice under the name the settings and discovery factories import;
 * the one interface is WebserviceSubscription (WebserviceMealPlannerSubscriptionImpl).
 */
typealias MealPlannerSubscription = WebserviceSubscription
