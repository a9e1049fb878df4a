/*
 * Turns a retailer into a sliding tab item holding its id, its name upper-cased under US locale
 * rules so the device locale doesn't change letters, and an offer flag.
 */
package com.zalravia.app.zalravia.fragments.cart

import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.Retailer
import java.util.Locale
import unnamed.SlidingTabItem

internal class RetailerSlidingTabMapper(private val ingredients: List<RecipeIngredient>) : (Retailer) -> SlidingTabItem {
    override fun invoke(retailer: Retailer): SlidingTabItem {
        // The flag is true when any product of any held ingredient belongs to this retailer and
        // has a price offer.
        return SlidingTabItem(
            retailer.id,
            retailer.name.uppercase(Locale.US),
            ingredients.any { ingredient ->
                ingredient.ingredientIngredient.products.any { product ->
                    product.retailer == retailer.id && product.hasPriceOffer()
                }
            }
        )
    }
}
