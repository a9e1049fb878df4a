package com.zalravia.billing

import androidx.fragment.app.Fragment
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.TestStoreProduct
import com.zalravia.app.zalravia.R
import com.zalravia.core.ui.dialog.TextDialogWithListener
import org.junit.rules.ExternalResource

/** The offerings a billing test hands the RevenueCat stand-in (`@get:Rule`); none again after the test. */
class StoreOfferings : ExternalResource() {

    /** A product as the store lists it (the library refuses to buy its own test products). */
    private class StoreListedProduct(product: StoreProduct) : StoreProduct by product

    fun pkg(id: String, offering: String, price: String, micros: Long, period: String = "P1Y") = Package(
        id, if (period == "P1Y") PackageType.ANNUAL else PackageType.MONTHLY,
        StoreListedProduct(TestStoreProduct("$offering.$id", id, id, Price(price, micros, "EUR"), Period.create(period), null, null)),
        offering
    )

    fun offering(id: String, vararg packages: Package) = Offering(id, id, emptyMap(), packages.toList())

    /** The store lists [current] as its current offering, beside [others]. */
    fun offer(current: Offering, vararg others: Offering) =
        Purchases.sharedInstance.setOfferings(Offerings(current, (listOf(current) + others).associateBy { it.identifier }))

    /** Whether [screen] shows the store's refusal as the paywalls report it (not the login dialog, also a text dialog). */
    fun refusalShown(screen: Fragment) = screen.childFragmentManager.fragments.any {
        it is TextDialogWithListener && it.requireArguments().getString("KEY_MESSAGE") == screen.getString(R.string.purchase_error_not_allowed_message)
    }

    override fun after() = Purchases.sharedInstance.setOfferings(Offerings(null, emptyMap()))
}
