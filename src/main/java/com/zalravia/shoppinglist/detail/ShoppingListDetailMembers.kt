package com.zalravia.shoppinglist.detail

import android.content.Context
import android.content.Intent
import android.location.Location
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.CartItem
import com.zalravia.core.data.model.Product
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.Store
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.zalravia.app.zalravia.activities.base.maps.BaseMapsActivity
import unnamed.QuantityFormatter
import unnamed.RetailerRepository

/*
 * Members that ShoppingListDetailViewModel calls on the models and services (where the old Java
 * models had them, they compute the same: Store.getDistance, Product.getAvailableText,
 * Recipe.getLocalizedRetailers).
 */

/** An item of the user's own, not of a recipe (recipe id "custom"). */
val CartItem.isCustom: Boolean
    get() = recipeId == Cart.KEY_CUSTOM

/** Shared lists follow the Realtime Database only for a logged-in user (read blocking, as the view model reads the user). */
fun UserRepository.isFirebaseEnabled(): Boolean = runBlocking { getUser().isLoggedIn() }

/** The retailer a list without a chosen one starts with: the owner of the store closest to the user, or none. */
fun RetailerRepository.defaultRetailerId(): String = getClosestStore()?.ownerId ?: ""

/** The retailer's stores on the app's store map (MapsActivity), as the old cart screen opened it. */
fun NavigationController.openRetailer(retailerId: String) {
    val context = GlobalContext.get().get<Context>()
    context.startActivity(BaseMapsActivity.newIntent(context, retailerId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * The recipe's retailers of the user's country ("de": German retailers, "en": US ones, as the old
 * Java model had it) that have a store within 30 km of [location].
 */
fun Recipe.getLocalizedRetailers(country: String, location: Location, getStores: (String) -> List<Store>): List<Retailer> =
    retailers.filter { retailer ->
        (country == "de" && retailer.country == "de") || (country == "en" && retailer.country == "us")
    }.filter { retailer ->
        getStores(retailer.id).any { it.location.distanceTo(location).toInt() < 30000 }
    }

/** "<quantity> [<measure> ]<title>", with a "<count>x" prefix for any count other than 1. */
fun Product.getAvailableText(count: Int): String {
    val text = if (measure.isEmpty()) {
        QuantityFormatter.formatNumber(newQuantity.toFloat()) + " " + title
    } else {
        QuantityFormatter.formatNumber(newQuantity.toFloat()) + " " + measure + " " + title
    }
    return if (count == 1) text else "${count}x$text"
}

/**
 * {value, unit}: German ("de") stores in metres, above 1000 m in km with two decimals; elsewhere
 * in miles.
 */
fun Store.getDistance(currentLocation: Location, locale: Locale): Array<String> {
    val dst = location.distanceTo(currentLocation).toInt()
    return if (country == "de") {
        if (dst > 1000) arrayOf(String.format(locale, "%.2f", dst / 1000.0f), "km") else arrayOf(dst.toString(), "m")
    } else {
        arrayOf(String.format(locale, "%.2f", 0.621371f * (dst / 1000.0f)), "mi")
    }
}

/** Today's opening and closing time, both empty when the store has no opening times. */
fun Store.getOpeningTimeForToday(locale: Locale): Pair<String, String> {
    val times = openingTime ?: return Pair("", "")
    return when (Calendar.getInstance(locale).get(Calendar.DAY_OF_WEEK)) {
        Calendar.MONDAY -> Pair(times.MonBegin, times.MonEnd)
        Calendar.TUESDAY -> Pair(times.TueBegin, times.TueEnd)
        Calendar.WEDNESDAY -> Pair(times.WedBegin, times.WedEnd)
        Calendar.THURSDAY -> Pair(times.ThuBegin, times.ThuEnd)
        Calendar.FRIDAY -> Pair(times.FriBegin, times.FriEnd)
        Calendar.SATURDAY -> Pair(times.SatBegin, times.SatEnd)
        else -> Pair(times.SunBegin, times.SunEnd)
    }
}
