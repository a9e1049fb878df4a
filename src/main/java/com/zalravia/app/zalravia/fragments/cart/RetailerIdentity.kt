/*
 * Function object that returns each retailer it receives unchanged.
 */
package com.zalravia.app.zalravia.fragments.cart

import com.zalravia.core.data.model.Retailer

internal object RetailerIdentity : (Retailer) -> Retailer {
    override fun invoke(retailer: Retailer): Retailer = retailer
}
