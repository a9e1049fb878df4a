package unnamed

import com.zalravia.core.data.model.Cart

/**
 * What a row of the shopping-lists screen (CartAdapter) reports to its screen
 * (ShoppingListFragment): the invite button, the edit button, a tap on the row and the action
 * menu behind the swiped row.
 */
interface CartActionListener {
    fun onCartClick(shoppingList: Cart)

    fun onEditList(id: String)

    fun onShareList(id: String)

    fun onDeleteList(id: String, position: Int)
}
