/*
 * Forwards a recipe click with its own index unchanged and the stored index plus one, so stored
 * index 2 reports 3.
 */
package com.zalravia.ai.chat.ui

class RecipeClickHandler(
    val onRecipe: Function3<String, Int, Int, Unit>,
    val index: Int
) : Function2<String, Int, Unit> {

    fun openRecipe(id: String, index: Int) {
        this.onRecipe.invoke(id, index, this.index + 1)
    }

    override fun invoke(id: String, index: Int) {
        openRecipe(id, index)
    }
}
