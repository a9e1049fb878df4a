package com.zalravia.mealplanner.shoppingcart

/**
 * What MealPlannerChooseCartViewModel tells its activity: a loading state, and the number of recipes
 * whose ingredients went to the chosen list.
 */
sealed class ChooseCartEvent {
    data class Loading(val loading: Boolean) : ChooseCartEvent()
    data class AddedToShopping(val amount: Int) : ChooseCartEvent()
}
