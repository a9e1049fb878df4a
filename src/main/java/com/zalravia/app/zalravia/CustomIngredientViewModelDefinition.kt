/*
 * Registers the custom ingredient view model in Koin, with three constructor arguments inferred
 * from the parameter types and resolved from the container.
 */
package com.zalravia.app.zalravia

import com.zalravia.shoppinglist.detail.CustomIngredientViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val customIngredientViewModel = module {
    viewModel {
        CustomIngredientViewModel(
            get(),
            get(),
            get()
        )
    }
}
