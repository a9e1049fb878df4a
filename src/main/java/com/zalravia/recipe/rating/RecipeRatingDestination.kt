/*
 * Defines the two screens the recipe rating flow can navigate to, as serializable singletons.
 */
package com.zalravia.recipe.rating

import kotlinx.serialization.Serializable

@Serializable
internal sealed class RecipeRatingDestination {

    @Serializable
    data object Subscription : RecipeRatingDestination()

    @Serializable
    data object Rating : RecipeRatingDestination()
}
