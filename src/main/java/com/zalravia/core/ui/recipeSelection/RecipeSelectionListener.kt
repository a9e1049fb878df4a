/*
 * Selection actions; addToMealPlan defaults to date picking, startDay 0.
 */
package com.zalravia.core.ui.recipeSelection

interface RecipeSelectionListener {
    fun resetSelection()
    fun addToMealPlan(selectDate: Boolean = true, startDay: Int = 0)
    fun addToCart()
    fun addToCollection()
}
