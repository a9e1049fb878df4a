package com.zalravia.app.zalravia

import com.zalravia.network.webservice.shoppinglist.WebserviceShoppingListImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShoppingList

/**
 * Koin definition binding WebserviceShoppingListImpl to the ShoppingList type that consumers
 * request.
 */
object WebserviceShoppingListFactory : (Scope, ParametersHolder) -> ShoppingList {
    override fun invoke(scope: Scope, it: ParametersHolder): ShoppingList {
        return WebserviceShoppingListImpl(scope.get())
    }
}
