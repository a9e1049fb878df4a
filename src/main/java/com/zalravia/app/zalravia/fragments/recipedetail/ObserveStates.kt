/*
 * Suspends while collecting the fragment's view model events, handing each to a StateCollector
 * until the flow completes or the coroutine is cancelled.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.observeStates(fragment: RecipeDetailFragment) {
    RecipeDetailFragment.viewModelOf(fragment).events.collect(StateCollector<CollectionAdapter?>(fragment))
}
