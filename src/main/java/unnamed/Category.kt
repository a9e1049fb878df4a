/*
 * Categories expose a name, and the companion looks a category up by its path in CategoryRegistry.
 */
package unnamed

interface Category {

    companion object CategoryCompanion {
        val style = CategoryStyle.DEFAULT

        fun findCategory(categoryPath: String) : Category {
            // The !! throws NullPointerException when no category is found for the path.
            return CategoryRegistry.getCategories()[categoryPath]!!
        }
    }

    val name: String

    override fun toString(): String
}
