/*
 * Extension helpers on Context and Activity that render a vector drawable into a map marker, open
 * email and subscription screens through intents, restyle the window's system bars and hide the
 * soft keyboard. The functions are independent of one another except makeSystemBarsTransparent,
 * which calls the window helpers in a fixed order.
 */
package com.zalravia.core.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.zalravia.core.R
import unnamed.startActivitySafely

/**
 * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap and wraps it for the maps API.
 * A null drawable or any exception while drawing falls back to R.drawable.empty, so a failed
 * conversion yields that descriptor instead of throwing.
 */
fun Context.vectorToBitmapDescriptor(vectorResId: Int): BitmapDescriptor {
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    val descriptor = try {
        val vectorDrawable = ContextCompat.getDrawable(this, vectorResId)
        vectorDrawable?.let {
            // Bounds must be set before draw or nothing is painted. A drawable whose intrinsic
            // width or height is zero or -1 makes createBitmap throw, which lands in the catch and
            // gives the fallback.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            val bitmap = Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            it.draw(canvas)
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    } catch (e: Exception) {
        null
    }
    return descriptor ?: BitmapDescriptorFactory.fromResource(R.drawable.empty)
}

/**
 * With a null receiver nothing happens. A SENDTO intent with a bare mailto: URI resolves only to
 * email handlers, and EXTRA_EMAIL takes its recipients as an array.
 */
fun Context?.sendSupportEmail() {
    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
    }
    this?.let { context ->
        context.packageManager?.let { packageManager ->
            emailIntent.resolveActivity(packageManager)?.also {
                context.startActivitySafely(emailIntent)
            }
        }
    }
}

/**
 * The URL is built from the sku and this app's package name; if no activity handles ACTION_VIEW,
 * the exception is printed and swallowed.
 */
fun Context.openSubscriptionsPage(sku: String) {
    try {
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName"),
            )
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Activity.setWindowEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
}

fun Activity.disableNavigationBarContrast() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        window.isNavigationBarContrastEnforced = false
    }
}

/**
 * Edge-to-edge comes first so content draws behind the bars, which are then made transparent; the
 * contrast and light-icon steps apply only on Q and O and above respectively.
 */
fun Activity.makeSystemBarsTransparent() {
    setWindowEdgeToEdge()
    applyNavigationBarColor(android.R.color.transparent)
    applyStatusBarColor(android.R.color.transparent)
    disableNavigationBarContrast()
    enableLightNavigationBar()
}

fun Activity.applyNavigationBarColor(@ColorRes color: Int) {
    window.navigationBarColor = ContextCompat.getColor(this, color)
}

fun Activity.applyStatusBarColor(@ColorRes color: Int) {
    window.statusBarColor = ContextCompat.getColor(this, color)
}

fun Activity.enableLightNavigationBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        window?.decorView?.let { decorView ->
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }
}

fun Context.dismissKeyboard() {
    val imm by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    // The keyboard height is only available through a hidden API, so it is read via reflection.
    if (InputMethodManager::class.java.getMethod("getInputMethodWindowVisibleHeight")
            .invoke(imm) as Int > 0
    ) {
        // Toggling while the keyboard is hidden would show it, so the positive-height check keeps
        // this as a hide-only action.
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }
}
