/*
 * Adapts an UpdatedPurchaserInfoListener to UpdatedCustomerInfoListener by wrapping each received
 * CustomerInfo in a PurchaserInfo and forwarding it.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener

internal class PurchaserInfoListenerAdapter(val listener: UpdatedPurchaserInfoListener) : UpdatedCustomerInfoListener {
    override fun onReceived(customerInfo: CustomerInfo) {
        this.listener.onReceived(PurchaserInfo(customerInfo))
    }
}
