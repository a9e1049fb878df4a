package unnamed

/** What the planner's recipe search screen is to its tab (mealplanner/discovery/search/DiscoverySearchFragment); no caller uses a member. */
interface SearchTabListener
