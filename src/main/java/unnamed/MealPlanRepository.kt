package unnamed

/**
 * The shopping lists (carts, their items, invitations) under the name the cart dialogs and the
 * shopping-list detail view model import; the one interface is ShoppingListRepository.
 */
typealias MealPlanRepository = ShoppingListRepository
