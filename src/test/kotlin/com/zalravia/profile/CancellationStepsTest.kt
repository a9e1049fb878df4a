/*
 * Drives a subscriber through the cancellation in a real NavigationActivity. Offerings and an
 * active mealplanner entitlement are first put on the Purchases shared instance, and then each
 * page is reached through the NavHostFragment's primary fragment. The local await waits for a
 * fragment type together with its view, and each step clicks a view found by id on that view.
 * Because Purchases.sharedInstance outlives the test, stopApp clears its entitlements and
 * offerings before Koin is stopped.
 */
package com.zalravia.profile

import com.zalravia.app.zalravia.repository.awaitMain
import android.view.View
import android.widget.TextView
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.cancellation.CancellationDiscountFragment
import com.zalravia.profile.cancellation.CancellationFarewellFragment
import com.zalravia.profile.cancellation.CancellationFragment
import com.zalravia.profile.cancellation.CancellationListFragment
import com.zalravia.profile.fragment.ProfileFragment
import com.zalravia.profile.manage.ManageSubscriptionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The cancellation as a subscriber walks it in the app: from the profile, manage subscription's cancel
 * link, the first page, the reasons (continuing needs one ticked), the discount offer beneath them, the
 * farewell, whose cancel button goes back to the profile.
 */
@RunWith(RobolectricTestRunner::class)
class CancellationStepsTest {

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @After
    fun stopApp() {
        // Resets the shared instance so that later tests in the same JVM do not start as
        // subscribers with these offerings.
        Purchases.sharedInstance.setActiveEntitlements(emptyList())
        Purchases.sharedInstance.setOfferings(Offerings(null, emptyMap()))
        stopKoin()
    }

    /**
     * The package identifier comes from the package type, or is empty when the type has none.
     * Every product costs €9.99, which is 9_990_000 in micro units. The period is an ISO 8601
     * string, such as P1Y for one year or P1M for one month.
     */
    private fun pkg(id: String, type: PackageType, period: String, offering: String) =
        Package(type.identifier ?: "", type, TestStoreProduct(id, id, id, Price("€9.99", 9_990_000, "EUR"), Period.create(period), null, null), offering)

    /**
     * Throws a NullPointerException when the view has no child with that id.
     */
    private fun View.v(id: Int): View = findViewById<View>(id)!!

    @Test
    fun aSubscriberWalksTheCancellationToItsEnd() {
        val current = Offering("current", "current", emptyMap(), listOf(
            pkg("mealplanner", PackageType.ANNUAL, "P1Y", "current"), pkg("monthly", PackageType.MONTHLY, "P1M", "current")))
        val discount = "com.zalravia.ZalraVia.mealplan.yearly.discount40"
        // The discount offering is registered under its own identifier and holds one annual
        // package, whose price the offer page shows.
        val offer = Offering(discount, discount, emptyMap(), listOf(pkg("discount", PackageType.ANNUAL, "P1Y", discount)))
        Purchases.sharedInstance.setOfferings(Offerings(current, mapOf("current" to current, discount to offer)))
        // The active entitlement is what makes the manage page show the cancel link that is
        // checked below.
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val shown = { host.childFragmentManager.primaryNavigationFragment }
        // Returns only once the shown fragment is of the given type and has its view, with
        // awaitMain given a limit of 30_000.
        fun <T : Fragment> await(type: Class<T>): View {
            awaitMain(30_000) { type.isInstance(shown()) && shown()?.view != null }
            return shown()!!.requireView()
        }

        val navigation = GlobalContext.get().get<NavigationController>()
        navigation.openProfile()
        await(ProfileFragment::class.java)
        navigation.navigate(R.id.manageSubscriptionFragment)
        val manage = await(ManageSubscriptionFragment::class.java)
        // The content becomes visible once the subscription page has loaded, so the cancel link is
        // checked only after that.
        awaitMain(30_000) { manage.v(R.id.clContent).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, manage.v(R.id.tvCancelSubscription).visibility)
        manage.v(R.id.tvCancelSubscription).performClick()
        await(CancellationFragment::class.java).v(R.id.continueButton).performClick()

        val reasons = await(CancellationListFragment::class.java)
        awaitMain(30_000) { (reasons.v(R.id.recyclerView) as RecyclerView).childCount > 0 }
        // Continue stays disabled until a reason is ticked; the next line ticks the second row, at
        // index 1.
        assertFalse(reasons.v(R.id.continueButton).isEnabled)
        ((reasons.v(R.id.recyclerView) as RecyclerView).getChildAt(1) as CheckBox).performClick()
        reasons.v(R.id.continueButton).performClick()

        val offerPage = await(CancellationDiscountFragment::class.java)
        // The price is read only after the loading indicator has gone.
        awaitMain(30_000) { offerPage.v(R.id.pbLoading).visibility == View.GONE }
        // The price is the annual package's €9.99, and its P1Y period is shown as per year.
        assertEquals("€9.99 / year", (offerPage.v(R.id.tvSubscriptionPrice) as TextView).text.toString())
        // Declining the offer leads on to the farewell page.
        offerPage.v(R.id.btnContinue).performClick()
        await(CancellationFarewellFragment::class.java).v(R.id.btnCancelSubscription).performClick()
        await(ProfileFragment::class.java)
        // After the farewell's cancel button, the profile is the primary fragment again.
        assertTrue(shown() is ProfileFragment)
    }
}
