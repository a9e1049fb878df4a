/*
 * Extension helpers for activities, contexts, fragments and dialogs: column counts from screen
 * width, system bar styling, hiding the keyboard and watching for it to close, connectivity and
 * airplane-mode checks, vibration, and starting intents with launch errors swallowed or printed.
 * Several helpers branch on Build.VERSION.SDK_INT, and nullable receivers fall back to a default
 * or do nothing.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.CombinedVibration
import android.os.IBinder
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Вычисляет число колонок по текущей ширине экрана.
 * 174 / 234 - ширина колонки в dp
 */
fun Activity?.calculateColumnCount(): Int {
    // Screens wider than 468 dp use 234 dp columns and narrower ones use 174 dp. For example, 600
    // dp gives 600/234 = 2 columns and 360 dp gives 360/174 = 2. A null activity measures 0 dp and
    // gets one column.
    return this.getColumnCount(if (this.getScreenWidthDp() > 468) 234 else 174)
}

fun Activity?.getScreenWidthDp(): Float {
    if (this == null) return 0f
    val outMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(outMetrics)
    // Dividing pixels by density gives dp, so 1080 px at density 3.0 is 360 dp.
    return outMetrics.widthPixels / outMetrics.density
}

/** Число колонок заданной ширины (dp), не меньше одной. */
fun Context?.getColumnCount(columnWidth: Int): Int {
    val columnCount =
        if (this == null) {
            0
        } else {
            val displayMetrics: DisplayMetrics = this.resources.displayMetrics
            val widthInDp = displayMetrics.widthPixels / displayMetrics.density
            (widthInDp / columnWidth).toInt()
        }
    // Truncation can give 0 when the column is wider than the screen or the context is null, and
    // the clamp turns that into one column.
    return columnCount.coerceAtLeast(1)
}

/**
 * Включает светлое отображение навигационной панели.
 */
fun Activity.setLightStatusBar() {
  // The light navigation-bar flag is OR-ed into the existing visibility bits, so flags already set
  // on the decor view are kept.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    window?.decorView?.let { decorView ->
      decorView.systemUiVisibility =
          decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
  }
}

/**
 * Отключает принудительный контраст навигационной панели на Q+.
 */
fun Activity.disableNavBarContrast() {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    window.isNavigationBarContrastEnforced = false
  }
}

fun Activity.setNavBarLightMode() {
  // The insets controller is used only below VANILLA_ICE_CREAM, and there it turns light
  // navigation-bar appearance off.
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = false
  }
}

/**
 * An unset value defaults to 0, which reads as off, and any nonzero value counts as on.
 */
fun Context.isAirplaneModeOn(): Boolean =
        Settings.System.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

fun Context.isWifiConnected(): Boolean {
    // A missing manager or missing Wi-Fi network info both return false.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
}

fun Fragment.hideKeyboardForFragment(token: IBinder? = null) {
    activity?.hideKeyboard(token)
}

fun Activity.hideKeyboard(token: IBinder? = null) {
    // Без токена берём окно текущего фокуса или новой View.
    val currentToken = token ?: (currentFocus ?: View(this)).windowToken
    // The call is skipped when the service does not cast to InputMethodManager.
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(currentToken, 0)
}

fun Activity.addKeyboardVisibilityListener(close: () -> Unit) {
    this.window?.decorView?.apply {
        viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            private val r = Rect()
            private var lastHeight = 0

            override fun onGlobalLayout() {
                // The visible frame is measured in pixels on every layout pass, and the first pass
                // only stores a baseline because lastHeight starts at 0.
                this@apply.getWindowVisibleDisplayFrame(r)
                val newHeight = r.height()
                // Growth of more than 150 px counts as the keyboard closing, so 1200 px followed
                // by 1400 px triggers it. The listener removes itself first, so close runs at most
                // once.
                if (lastHeight != 0 && lastHeight + 150 < newHeight) {
                  this@apply.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    close()
                }
                lastHeight = newHeight
            }
        })
    }
}

/**
 * Any active network counts, and a missing manager or missing network info gives false.
 */
fun Context.isNetworkConnected(): Boolean
    = (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected ?: false

fun Activity.startActivityIfNotFinishing(intent: Intent) {
    // A finishing activity starts nothing, and any exception thrown by the launch is dropped.
    if (isFinishing) return
    try {
        startActivity(intent)
    } catch (e: Exception) {
        // NO-OP
    }
}

fun Fragment.startActivityFromFragment(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    // The URL is not checked, and a launch failure is swallowed by startActivitySafely.
    startActivitySafely(intent)
}

fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        // Only NameNotFoundException maps to false, and any other exception propagates.
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * The steps run in this fixed order, and the later setLightStatusBar adds the light navigation-bar
 * flag after setNavBarLightMode has run.
 */
fun Activity.setTransparentSystemBars() {
    setNavBarLightMode()
    setNavigationBarColor(android.R.color.transparent)
    setStatusBarColor(android.R.color.transparent)
    disableNavBarContrast()
    setLightStatusBar()
}

/**
 * Устанавливает цвет навигационной панели.
 *
 * @param color Цветной ресурс, используемый навигационной панелью.
 */
fun Activity.setNavigationBarColor(@ColorRes color: Int) {
  // From VANILLA_ICE_CREAM on this does nothing, and below it the resource is resolved to a color
  // int through ContextCompat.
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
    window.navigationBarColor =
        ContextCompat.getColor(this, color)
  }
}

/**
 * Устанавливает цвет статус-бара.
 *
 * @param color Цветной ресурс, используемый статус-баром.
 */
fun Activity.setStatusBarColor(
  @ColorRes color: Int,
) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        window.statusBarColor =
            ContextCompat.getColor(this, color)
    }
}

/**
 * On S and later it goes through VibratorManager with alarm usage, on O and later it plays a
 * one-shot effect at default amplitude, and older versions use the millisecond call. A missing
 * service means no vibration.
 */
fun Context.vibrate(vibrationMs: Long = 100) {
  when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
      val vibratorManager =
          getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?
      vibratorManager?.vibrate(
          CombinedVibration.createParallel(
              VibrationEffect.createOneShot(vibrationMs, VibrationEffect.DEFAULT_AMPLITUDE)
          ),
          VibrationAttributes.Builder().setUsage(VibrationAttributes.USAGE_ALARM).build(),
      )
    }
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
      val vibrator =
          getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
      vibrator?.vibrate(
          VibrationEffect.createOneShot(vibrationMs, VibrationEffect.DEFAULT_AMPLITUDE)
      )
    }
    else -> {
      val vibrator =
          getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
      @Suppress("DEPRECATION") vibrator?.vibrate(vibrationMs)
    }
  }
}

fun Context.openSubscriptionsPage(sku: String) {
  try {
    // Only ActivityNotFoundException is caught, and sku is inserted into the query as given.
    startActivity(Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")))
  } catch (e: ActivityNotFoundException) {
    e.printStackTrace()
  }
}

fun Context.startActivitySafely(intent: Intent) {
    // Ошибки запуска игнорируются.
    try {
        startActivity(intent)
    } catch (e: Exception) {
        // NO-OP
    }
}

fun Context?.openAppSettings() {
  this ?: return
  // NEW_TASK allows the start from a non-activity context, while NO_HISTORY and
  // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and recents.
  Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
    data = Uri.fromParts("package", packageName, null)
    addCategory(Intent.CATEGORY_DEFAULT)
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    startActivitySafely(this)
  }
}

fun DialogFragment.dismissIfAttached() {
  // A dialog no longer added to a fragment manager is left alone.
  if (!isAdded) return
  // Dismissal still proceeds after the host's state has been saved.
  dismissAllowingStateLoss()
}

fun DialogFragment.showDialogFragment(manager: FragmentManager) {
  // The class's simple name becomes the tag, so every instance of one dialog class shares a tag.
  show(manager, javaClass.simpleName)
}
