package com.zalravia.app.zalravia

import com.zalravia.network.webservice.shoppinglist.WebserviceShoppingListImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.WebserviceShoppingList

/**
 * Koin definition binding WebserviceShoppingListImpl to the WebserviceShoppingList type that consumers
 * request.
 */
object WebserviceShoppingListFactory : (Scope, ParametersHolder) -> WebserviceShoppingList {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebserviceShoppingList {
        return WebserviceShoppingListImpl(scope.get())
    }
}
