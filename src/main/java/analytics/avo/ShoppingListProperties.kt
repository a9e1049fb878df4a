package analytics.avo

/** The shopping list an event is about. */
data class ShoppingListProperties(
    public val shoppingListId: String,
    public val shoppingListName: String,
)
