/*
 * Collects top-level Kotlin extension functions, plus regexes and lookup maps that are built on
 * first use, for the app's Android UI and data code. Most functions are independent helpers for
 * unit conversion, layout, the keyboard, intents, coroutine launching and text formatting. The
 * text helpers share state: timer placeholders and timer phrases become colored, clickable spans
 * with an inline timer icon, with parseTimerMatch feeding highlightTimerLinks through timeRegex
 * and parseDigitsOrZero. Temperature, plural and abbreviation rewriting rely on the regexes and
 * maps declared at the end. The only mutable shared state is the cached services-availability
 * flag.
 */
package com.zalravia.app.zalravia.misc

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.ConnectivityManager
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.zalravia.core.R
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.Timer
import com.zalravia.core.enums.Temperature

import io.realm.Realm

import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
import java.util.regex.Pattern

import kotlin.math.roundToLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import unnamed.ImageResizeOptions
import unnamed.TimerClickListener
import unnamed.TimerList
import unnamed.TimerMatch
import unnamed.TypefaceCache
import unnamed.zg2

/**
 * Process-wide cache of the isGmsAvailable answer; null means not yet computed, and once set it is
 * never reset.
 */
private var cachedGmsAvailable: Boolean? = null
fun String.isEmptyString(): Boolean = isEmpty()
fun String.isShortString(): Boolean = length < 6
/**
 * Strips every non-digit character and parses what remains, so "12 min" gives 12 and "-5" gives 5,
 * while an empty or too-large digit string gives 0.
 */
fun String.parseDigitsOrZero(): Int = noNumberRegex.replace(this, "").toIntOrNull() ?: 0

/**
 * Divides by the system display density and truncates, e.g. 1080 px at density 2.75 is 392.7,
 * returned as 392.
 */
fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Multiplies by the system density and truncates toward zero, so 15 dp at density 2.625 gives 39
 * rather than 39.375.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Truncates to whole pixels before converting back to Float: 1.3 dp at density 2.625 is 3.41,
 * returned as 3.0.
 */
fun Float.dpToPxFloat(): Float = (this * Resources.getSystem().displayMetrics.density).toInt()
        .toFloat()

// for Checking if GMS is available
fun isGmsAvailable(context: Context): Boolean {
    // Only the first call queries the services, and later calls return the cached result whatever
    // context they pass. The result is false when the services report anything but success, or
    // when the running package name equals the one compared below.
    if (cachedGmsAvailable == null) {
        cachedGmsAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS &&
                context.packageName != "com.zalravia.app.zalravia.huawei"
    }
    return cachedGmsAvailable ?: false
}

val Boolean.booleanToInt: Int
    get() {
        return if (this) 1 else 0
    }

/**
 * Converts the screen width from pixels to dp and divides by columnWidth in dp, truncating: 1080
 * px at density 3 is 360 dp, so a width of 174 gives 2 columns. A null receiver yields 0, which is
 * then raised to 1.
 */
fun Context?.calculateColumns(columnWidth: Int): Int {
    val columns = this?.let { context ->
        val displayMetrics = context.resources.displayMetrics
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density
        (dpWidth / columnWidth).toInt()
    } ?: 0
    //Return at least one column
    return if (columns < 1) 1 else columns
}

/**
 * Reuses the existing layout params when present, otherwise creates zero-sized ones; assigning
 * them back through the layoutParams setter makes the view request a new layout.
 */
fun View.setViewHeight(height: Int) {
    (layoutParams ?: ViewGroup.LayoutParams(0, 0)).also { lParams ->
        lParams.height = height
        layoutParams = lParams
    }
}

/**
 * Strings over 100 characters are cut to their first 98 and given one ellipsis character, 99 in
 * total; strings of 100 or fewer come back unchanged.
 */
fun String.truncateWithEllipsis() =
    this.run {
        val truncateLength = 100
        val suffixLength = 2

        if (length > truncateLength) substring(
            0,
            truncateLength - suffixLength
        ) + '\u2026'
        else this
    }


fun TextView.removeStrikeThrough() {
    // Clears only the strike-through bit and leaves other paint flags as they were;
    // addStrikeThrough sets the same bit.
    this.paintFlags = this.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/**
 * A width of -1, the default, means the standard dialog width dimension is used, or WRAP_CONTENT
 * when there is no context; the height is always wrap-content. A null dialog or window makes the
 * call do nothing.
 */
fun Dialog?.setDialogWidth(width: Int = -1) {
    var dialogWidth = width
    if (dialogWidth == -1) {
        dialogWidth = this?.context?.resources?.getDimensionPixelSize(R.dimen.dialog_standard_width)
            ?: WindowManager.LayoutParams.WRAP_CONTENT
    }

    this?.window?.setLayout(
        dialogWidth,
        WindowManager.LayoutParams.WRAP_CONTENT
    )
}

fun DialogFragment.dismissIfShowing() {
    // Dismissal is only attempted while the fragment still has a fragment manager; state loss is
    // allowed so it can run after the host has saved its state.
    if (this.fragmentManager != null) {
        dismissAllowingStateLoss()
    }
}

fun DialogFragment.showDialog(manager: FragmentManager) {
    // Tags the transaction with the class's simple name, so instances of the same dialog class
    // share one tag.
    this.show(manager, this.javaClass.simpleName)
}

fun Context.isNetworkConnected(): Boolean {
    // Uses the active network info; returns false when the service is missing, no network is
    // active, or that network is not connected.
    val cm =
        (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
    return cm != null && cm.isConnected
}


/**
 * Screens wider than 468 dp use 234 dp columns and others 174 dp, e.g. 600 dp gives 600 / 234 = 2
 * columns. A null activity measures 0 dp, picks 174 and ends with the minimum of one column.
 */
fun Activity?.getGridColumnCount(): Int {
    val screenWidth = getScreenWidthDp()
    val columnWidth = if (screenWidth > 468) {
        234f
    } else {
        174f
    }.toInt()
    return this.calculateColumns(columnWidth)
}


/**
 * Reads the pixel width of the default display, converts it with pxToDp (truncating), and returns
 * 0 for a null activity.
 */
fun Activity?.getScreenWidthDp(): Float {
    this?.let {
        val metrics = DisplayMetrics()
        it.windowManager.defaultDisplay.getMetrics(metrics)
        val screenWidthPx = metrics.widthPixels
        return screenWidthPx.pxToDp().toFloat()
    }
    return 0f
}

// toolbar height including the status bar
fun Context.getToolbarHeight(): Int {
    val value = TypedValue()
    // Resolves the theme's action bar size; if the attribute is missing the result is 0, without
    // the status bar height added.
    if (theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
        return TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics) +
                getStatusBarHeight()
    }
    return 0
}

fun Context.getStatusBarHeight(): Int {
    // Looks up the platform's status_bar_height dimension by name; identifier 0 means it was not
    // found, giving a height of 0.
    val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (identifier > 0) {
        return resources.getDimensionPixelSize(identifier)
    }
    return 0
}

/**
 * Switches to the main dispatcher before calling o with value, and suspends the caller until that
 * call has run.
 */
suspend fun <T> zg2<T>.setValueInMainScope(value: T) {
    withContext(Dispatchers.Main) {
        o(value)
    }
}

fun Calendar.isSameDay(other: Calendar): Boolean {
    // Days match only when era, year and day of year all match, so the same calendar date in
    // different years is not equal.
    return this[Calendar.ERA] == other[Calendar.ERA] && this[Calendar.YEAR] == other[Calendar.YEAR] && this[Calendar.DAY_OF_YEAR] == other[Calendar.DAY_OF_YEAR]
}

fun Date.isSameDate(other: Date): Boolean =
    this.run {
        // Both dates go into calendars of the default time zone, so two instants count as the same
        // date when they fall on the same local day.
        val calendar = Calendar.getInstance()
        calendar.time = this
        val otherCalendar = Calendar.getInstance()
        otherCalendar.time = other
        calendar.isSameDay(otherCalendar)
    }


/**
 * Replaces each "<timer>" placeholder in turn with the label of the next timer, pairing the nth
 * placeholder with the nth timer. The loop stops when either runs out, so extra placeholders stay
 * as literal text and extra timers are ignored. Each label is colored, made clickable with the
 * timer's minOrExact value, and followed by an inline timer icon.
 */
fun Spannable.insertTimerSpans(
    context: Context,
    timers: TimerList<Timer>,
    listener: TimerClickListener
): Spannable {
    return this.run {
        val timerString = "<timer>"
        var string = this
        var index = string.indexOf(timerString)
        val iterator = timers.iterator()
        while (index >= 0 && iterator.hasNext()) {
            val endBracketPosition = index + timerString.length
            val timer = iterator.next()

            // The label is the minimum or exact value, then "-" and the max truncated to an
            // integer when max is set, then a space and the localized minute word; a max of 10.7
            // reads "-10".
            val min = timer.minOrExact.toString() + when (timer.max) {
                null -> ""
                else -> "-${timer.max?.toInt()}"
            } + " " + context.getString(R.string.timer_min)

            // Replacing creates a new string, so spans are added only after this step, and index
            // ranges refer to the new text.
            string = SpannableString(string.replaceRange(index, endBracketPosition, min))

            // Exclusive end of the inserted label; the color and click spans cover exactly the
            // label.
            val sEnd = index + min.length

            // set color
            val color = ContextCompat.getColor(context, R.color.tomato_red)
            string.setSpan(ForegroundColorSpan(color), index, sEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // set listener
            string.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.onTimerClick(timer.minOrExact)
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the default link drawing except for the underline.
                    ds.isUnderlineText = false
                }
            }, index, sEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // set image
            val unwrappedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_timer_black_24dp)
            unwrappedDrawable?.let { drawable ->
                drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                // Rebuilds the text with a zero-width no-break character right after the label;
                // appending the spanned subsequences carries over the color and click spans
                // already set.
                val builder = SpannableStringBuilder()
                builder.append(string.subSequence(0, sEnd))
                builder.append("\uFEFF")
                builder.append(string.subSequence(sEnd, string.length))
                string =
                    SpannableString(SpannedString(builder))
                // The icon span covers just the inserted character, so the icon draws in its place
                // directly after the label.
                string.setSpan(imageSpan, sEnd, sEnd + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            // Searches again from just after the start of the inserted label to reach the next
            // unreplaced placeholder.
            index = string.indexOf(timerString, index + 1)
        }
        string
    }
}

/**
 * Highlights only the first timer phrase that parseTimerMatch finds; text without one comes back
 * as plain spannable text. Besides building spans, it calls the listener right away with the
 * parsed minutes when they are above zero.
 */
fun String.highlightTimerLinks(
    context: Context,
    listener: TimerClickListener
): Spannable {
    return this.run {
        var string: Spannable = SpannableString(this)
        val timerMatch = parseTimerMatch()
        timerMatch?.run {
            // The range is inclusive, so every end index below uses endIndex + 1.
            val match = timerMatch.range
            val startIndex = match.first
            val endIndex = match.last

            // set space between minutes and 'min' as a hard space to avoid line breaks there
            val replacementString = string.subSequence(startIndex, endIndex + 1)
                .replace(Regex(" "), "\u00A0")
            string = SpannableString(string.replaceRange(startIndex, endIndex + 1, replacementString))

            // color
            val color = ContextCompat.getColor(context, R.color.tomato_red)
            string.setSpan(
                ForegroundColorSpan(color),
                startIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // click listener
            string.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.onTimerClick(timerMatch.minutes)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, startIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // image
            val unwrappedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_timer_black_24dp)
            unwrappedDrawable?.let { drawable ->
                drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                val builder = SpannableStringBuilder()
                // Inserts a zero-width no-break character and a placeholder "p" after the match;
                // the icon span covers endIndex + 2 to endIndex + 3, which is the "p", so the icon
                // draws instead of it.
                builder.append(string.subSequence(0, endIndex + 1))
                builder.append("\uFEFF")
                builder.append("p")
                builder.append(string.subSequence(endIndex + 1, string.length))
                string = SpannableString(SpannedString(builder))
                string.setSpan(imageSpan, endIndex + 2, endIndex + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }

            // Runs while the text is built, not on click, so creating the text also reports the
            // minutes to the listener.
            if (timerMatch.minutes > 0) {
                listener.onTimerClick(timerMatch.minutes)
            }
        }
        string
    }
}

/**
 * Rounds the fractional part to hundredths and snaps .33 and .66 to thirds, e.g. 2.33 becomes
 * 2.3333333 and 1.66 becomes 1.6666667, while 2.67 or 2.5 come back unchanged. Negative values
 * have a negative fraction, so they are never snapped.
 */
fun Float.roundToThirds(): Float {
    val integerPart = this.toInt().toFloat()
    return when (((this - integerPart) * 100).roundToLong()) {
        33L -> integerPart + 0.33333334f
        66L -> integerPart + 0.6666667f
        else -> this
    }
}

fun TextView.addStrikeThrough() {
    this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

/**
 * Each call creates its own single-thread executor; the job starts on the IO dispatcher and then
 * runs block entirely on that one thread. The executor is closed when the job completes, whether
 * normally, by failure or by cancellation. In GlobalScope the job is tied to no lifecycle.
 */
fun launchGlobalScopeIODispatcher(block: suspend CoroutineScope.() -> Unit) {
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    GlobalScope.launch(Dispatchers.IO) {
        withContext(dispatcher) { block() }
    }.invokeOnCompletion { dispatcher.close() }
}

/**
 * Same as launchGlobalScopeIODispatcher, but the job is a child of the receiver scope, so
 * cancelling that scope cancels the block and then closes the executor.
 */
fun CoroutineScope.launchSingleThreadIODispatcher(
    block: suspend CoroutineScope.() -> Unit
) {
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    launch(Dispatchers.IO) {
        withContext(dispatcher) { block() }
    }.invokeOnCompletion { dispatcher.close() }
}

/**
 * Opens the default Realm on the dedicated thread and closes it through use after block returns or
 * throws, so the instance is used only on the thread that opened it, as Realm requires.
 */
fun CoroutineScope.launchSingleThreadIODispatcherWithRealm(
    block: suspend CoroutineScope.(Realm) -> Unit
) {
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    launch(Dispatchers.IO) {
        withContext(dispatcher) {
            Realm.getDefaultInstance().use { block(it) }
        }
    }.invokeOnCompletion { dispatcher.close() }
}

fun String.withHttpScheme(): String {
    return when {
        startsWith("https://") || startsWith("http://") || startsWith("mailto:") -> this.trim()
        else -> "http://$this".trim()
    }
}

/**
 * Any failure to start the activity, such as no app handling the URI, is swallowed by
 * startActivityFromContext.
 */
fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)

    intent.data = Uri.parse(url)
    startActivityFromContext(intent)
}


/**
 * Calls close once, when the visible window frame grows by more than 150 px between two layouts,
 * as when the soft keyboard is hidden. The listener then removes itself, so close never runs
 * twice.
 */
fun Activity.addKeyboardVisibilityListener(close: () -> Unit) {

    window?.decorView?.let { root ->
        root.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            private val visibleFrame = Rect()
            private var previousHeight = 0

            override fun onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(visibleFrame)
                val height = visibleFrame.height()
                // The first layout only records the height, because 0 means there is no earlier
                // measurement.
                if (previousHeight != 0) {
                    val diff = 150
                    // E.g. a previous height of 1200 px and a new one of 1400 px: 1350 < 1400, so
                    // close fires; a growth of 150 or less, or any shrink, does not.
                    if (previousHeight <= height + diff && previousHeight + diff < height) {
                        root.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        close.invoke()
                    }
                }
                previousHeight = height
            }
        })
    }
}


fun Fragment.toggleKeyboardFromFragment() {
    activity?.toggleKeyboard()
}

fun Context.toggleKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
        // Toggles the soft input with the forced-show flag; nothing happens if the service is
        // unavailable.
        toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}

fun Fragment.hideKeyboardFromFragment(windowToken: IBinder? = null) {
    activity?.hideKeyboard(windowToken)
}

fun Activity.hideKeyboard(windowToken: IBinder? = null) {
    // Uses the given token, else that of the focused view; with no focus it falls back to a new
    // detached View, which has no window token.
    val token = windowToken ?: (currentFocus ?: View(this)).windowToken
    (getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
        token,
        0
    )
}

// simple image loading from string path
fun SimpleDraweeView.loadImage(path: String) {
    // Builds a request from the parsed path, with resize options taken from this view's context,
    // and passes the old controller so Fresco can reuse it.
    val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
        .setResizeOptions(ImageResizeOptions(this.context))
        .build()
    controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(controller).build()
}

fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Null arguments keep the current margin; views whose layout params are not MarginLayoutParams
    // are left untouched, and reassigning layoutParams requests a new layout.
    val lParams = layoutParams
    if (lParams is ViewGroup.MarginLayoutParams) {
        lParams.setMargins(
            left ?: lParams.leftMargin,
            top ?: lParams.topMargin,
            right ?: lParams.rightMargin,
            bottom ?: lParams.bottomMargin
        )

        layoutParams = lParams
    }
}

fun Context.isPackageInstalled(packageName: String): Boolean {
    // Installed means the package manager returns info; NameNotFoundException is the only failure
    // caught, and it means not installed.
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.startActivityFromContext(
    intent: Intent
) {
    // Any exception from startActivity is caught and ignored, so callers get no signal that
    // nothing was launched.
    try {
        this@startActivityFromContext.startActivity(
            intent
        )
    } catch (e: Exception) {
    }
}

fun Fragment.startActivityFromFragment(
    intent: Intent
) {
    // Swallows exceptions the same way for a fragment, including the one startActivity throws when
    // the fragment is not attached to a host.
    try {
        this@startActivityFromFragment.startActivity(
            intent
        )
    } catch (e: Exception) {
    }
}

fun Activity.startActivitySafely(intent: Intent) {
    // Skips the launch while the activity is finishing, and ignores any exception from
    // startActivity.
    if (!isFinishing) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
        }
    }
}

fun EditText.moveCursorToEnd() {
    // Places a collapsed cursor after the last character.
    this.setSelection(text.length)
}
/**
 * Validating if string has email pattern
 */
fun String.isValidEmail(): Boolean {
    // Pattern.matches needs the whole string to match the platform email pattern, so surrounding
    // spaces make it fail.
    return Pattern.matches(Patterns.EMAIL_ADDRESS.pattern(), this)
}

fun Context.isAirplaneModeOn(): Boolean {
    // A missing setting reads as 0; any nonzero value counts as on.
    return Settings.System.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
}

fun Context.isWifiConnected(): Boolean {
    // False when the service is absent or there is no Wi-Fi network info.
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return cm?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
}

/**
 * Uses each element's toString with no space after commas, so a list of 1 and 2 becomes "1,2".
 */
fun List<*>.joinWithComma() =
    joinToString(separator = ",")

/**
 * Groups by ingredientIngredient.id, and for each id seen more than once removes all its entries
 * and appends one merged entry; ingredients that appear once stay in place, so merged entries move
 * to the end. Quantities are summed, while measures and ingredient come from the last duplicate,
 * e.g. 100 and 50 metric become one entry of 150 with the second entry's measure.
 */
fun MutableList<RecipeIngredient>.mergeIngredients() {
    // get duplicate recipe ingredients
    val duplicates = this@mergeIngredients
        .groupBy { it.ingredientIngredient.id }
        .filterValues { it.size > 1 }

    // merge ingredients with the same id
    duplicates.forEach { entry ->
        // entry.key is ingredient id
        // entry.value contains the duplicates
        removeAll { it.ingredientIngredient.id == entry.key }

        // The sums start from the quantities a new RecipeIngredient holds by default, and the loop
        // adds each duplicate to them.
        val newRecipeIngredient = RecipeIngredient()
        entry.value.forEach { ingredient: RecipeIngredient ->
            newRecipeIngredient.run {
                metricQuantity += ingredient.metricQuantity
                imperialQuantity += ingredient.imperialQuantity
                imperialProductQuantity += ingredient.imperialProductQuantity
                metricMeasure = ingredient.metricMeasure
                imperialMeasure = ingredient.imperialMeasure
                imperialProductMeasure = ingredient.imperialProductMeasure
                this.ingredient = ingredient.ingredient
            }

        }
        this@mergeIngredients.add(newRecipeIngredient)
    }
}

/**
 * Replaces each parenthesised word with nothing for quantities of 1 or less, or with the word
 * itself otherwise: "cup(s)" becomes "cup" for 0.5 or 1 and "cups" for 2.
 */
fun String.pluralizeUnit(quantity: Float): String {
    val pluralizeS = if (quantity <= 1) "" else "$1"
    return pluralizeRegex.replace(this, pluralizeS)
}

/**
 * Converts only the first two- or three-digit temperature found, and only when it is in the other
 * unit; String.replace then swaps every identical occurrence of that text. Integer math truncates
 * before rounding to the nearest ten: 350°F gives 318 * 5 / 9 = 176, then (176 + 5) / 10 * 10 =
 * 180°C, while 180°C gives 356, shown as 360°F.
 */
fun String.convertTemperature(temperature: Temperature): String {
    var replacedString = this
    val regexResult = temperatureRegex.find(this)

    if (regexResult != null) {
        if (temperature == Temperature.CELSIUS && regexResult.value.contains("°F")) {
            val degreeFahrenheit = regexResult.value.parseDigitsOrZero()
            val degreeCelsius = (degreeFahrenheit - 32) * 5 / 9

            val roundedUpDegrees = (degreeCelsius + 5) / 10 * 10 // C is rounded to multiples of 10
            replacedString = this.replace(regexResult.value, "$roundedUpDegrees°C")
        } else if (temperature == Temperature.FAHRENHEIT && regexResult.value.contains("°C")) {
            val degreeCelsius = regexResult.value.parseDigitsOrZero()
            val degreeFahrenheit = degreeCelsius * 9 / 5 + 32

            val roundedUpDegrees = (degreeFahrenheit + 5) / 10 * 10 // F is rounded to multiples of 10
            replacedString = this.replace(regexResult.value, "$roundedUpDegrees°F")
        }
    }

    return replacedString
}

/**
 * Scales red, green and blue by 0.8 with truncation and keeps alpha, e.g. a channel of 200 becomes
 * 160 and 255 becomes 204.
 */
fun Int.darkenColor(): Int {
    val factor = 0.8f
    val a = Color.alpha(this)
    val r = Color.red(this)
    val g = Color.green(this)
    val b = Color.blue(this)

    return Color.argb(
        a,
        Math.max((r * factor).toInt(), 0),
        Math.max((g * factor).toInt(), 0),
        Math.max((b * factor).toInt(), 0)
    )
}

fun Float.formatPrice(localize: String): String {
    // The language code "de" selects a euro suffix and anything else a dollar suffix; Locale.US
    // fixes the decimal point, so 3.5 gives "3.50 €".
    return if (localize == "de")
        String.format(Locale.US, "%.2f €", this)
    else
        String.format(Locale.US, "%.2f $", this)
}

fun Double.formatLatLng(lng: Double): String {
    // The receiver is the latitude; %f prints six decimals, so 52.5 and 13.4 give
    // "lat:52.500000,long:13.400000".
    return String.format(Locale.US, "lat:%f,long:%f", this, lng)
}

fun JSONObject.getJSONArrayOrEmpty(key: String): JSONArray {
    // Only a missing key yields an empty array; a present key whose value is not an array still
    // makes getJSONArray throw JSONException.
    return if (has(key)) {
        getJSONArray(key)
    } else {
        JSONArray()
    }
}

/**
 * Links are matched in list order, each search starting one past the previous match, so list them
 * in the order they appear in the text. A link that is not found sets the position back to -1, and
 * the next link is searched from the start. Each found link gets a span that clears the selection,
 * runs its listener and draws in the link color.
 */
fun TextView.setClickableLinks(links: List<Pair<String, View.OnClickListener>>) {
    val spannableText = SpannableString(text)
    var startIndexOfLink = -1

    links.forEach { link ->
        val clickableSpan: ClickableSpan = object : ClickableSpan() {

            override fun onClick(view: View) {
                // Prevents background highlight
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                // execute action
                link.second.onClick(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                // uses the link color and skips the default underline
                ds.color = ds.linkColor
            }
        }

        // search for the next occurrence of the link text
        startIndexOfLink = text.toString().indexOf(link.first, startIndexOfLink + 1)
        startIndexOfLink.takeIf { it != -1 }?.let {
            spannableText.setSpan(
                clickableSpan, //Span to add
                it, //Start of the span (inclusive)
                it + link.first.length, //End of the span (exclusive)
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // set movement method - needed for the spans to receive clicks
    movementMethod = LinkMovementMethod.getInstance()

    // BufferType.SPANNABLE keeps the text a Spannable, which the click handler's cast of view.text
    // relies on.
    setText(spannableText, TextView.BufferType.SPANNABLE)
}

/**
 * Checks every adjacent character pair of the original text against emojieMap with exact case, and
 * on a hit replaces all occurrences of that pair, ignoring case, with the localized string padded
 * by spaces. Pairs are found anywhere, including inside longer words. Runs of whitespace then
 * collapse to one space and the ends are trimmed, so "2 TL Salz" ends with single spaces around
 * the tsp abbreviation. With a null context only the whitespace step runs.
 */
fun String.localizeAbbreviations(context: Context?): String {
    var replacedString = this
    context?.let {
        var string = this@localizeAbbreviations
        var startIndex = 0

        for (char in this) {
            // Stops before the last character so that startIndex + 1 stays in bounds.
            if (startIndex < this@localizeAbbreviations.length - 1) {
                val twoLetters = char.toString() + this@localizeAbbreviations[startIndex + 1]
                emojieMap[twoLetters]?.also {
                    val replacement = " ${context.getString(it)} "
                    string = string.replace(twoLetters, replacement, true)
                }
            }

            startIndex++
        }

        replacedString = string
    }

    return whitespaceRegex.replace(replacedString, " ").trim()
}

fun Int.twoDigits(): String {
    // Pads values below 10 with a leading zero, e.g. 7 gives "07" and 12 gives "12".
    return if (this < 10) {
        "0$this"
    }
    else {
        this.toString()
    }
}

fun String.getCategoryNameRes(): Int {
    // Exact, case-sensitive match on the category name; any other value falls back to the vegan
    // string.
    return when (this) {
        "Pork" -> R.string.pork
        "Fish" -> R.string.fish
        "Seafood" -> R.string.seafood
        "Poultry" -> R.string.poultry
        "Beef" -> R.string.beef
        "Lamb" -> R.string.lamb
        "Game" -> R.string.game
        "Vegan" -> R.string.vegan
        "Veggie" -> R.string.veggie

        else -> R.string.vegan
    }
}

fun String.getCategoryIconRes(size: Int): Int {
    // A size of 2 selects the 40 px icon and any other value the 24 px icon; unknown categories
    // use the veggie icons.
    return when (this) {
        "Pork" -> if (size == 2) R.drawable.ic_icons_category_pork_40_px else R.drawable.ic_icons_category_pork_24_px
        "Fish" -> if (size == 2) R.drawable.ic_icons_category_fish_40_px else R.drawable.ic_icons_category_fish_24_px
        "Seafood" -> if (size == 2) R.drawable.ic_icons_category_seafood_40_px else R.drawable.ic_icons_category_seafood_24_px
        "Poultry" -> if (size == 2) R.drawable.ic_icons_category_poultry_40_px else R.drawable.ic_icons_category_poultry_24_px
        "Beef" -> if (size == 2) R.drawable.ic_icons_category_beef_40_px else R.drawable.ic_icons_category_beef_24_px
        "Lamb" -> if (size == 2) R.drawable.ic_icons_category_lamb_40_px else R.drawable.ic_icons_category_lamb_24_px
        "Game" -> if (size == 2) R.drawable.ic_icons_category_game_40_px else R.drawable.ic_icons_category_game_24_px
        "Vegan" -> if (size == 2) R.drawable.ic_icons_category_vegan_40_px else R.drawable.ic_icons_category_vegan_24_px
        "Veggie" -> if (size == 2) R.drawable.ic_icons_category_veggie_40_px else R.drawable.ic_icons_category_veggie_24_px

        else -> if (size == 2) R.drawable.ic_icons_category_veggie_40_px else R.drawable.ic_icons_category_veggie_24_px
    }
}

/**
 * Turns each superscript or subscript character back into its plain key by scanning both maps'
 * values; the subscript map is checked second, so its key wins if a character is in both.
 * Characters found in neither pass through unchanged.
 */
fun String.normalizeScripts(): String {
    var string = ""
    for (char in this) {
        var replaced = char.toString()
        superScriptMap.forEach { (k, v) ->
            if (char.toString() == v) {
                replaced = k
            }
        }
        subScriptMap.forEach { (k, v) ->
            if (char.toString() == v) {
                replaced = k
            }
        }
        string += replaced
    }
    return string
}

// characters without a subscript form are dropped
fun String.toSubScript(): String {
    var string = ""
    for (char in this) {
        // Keys are lowercase letters, digits and a few symbols, so uppercase letters such as the H
        // in H2O are dropped.
        if (subScriptMap.containsKey(char.toString())) {
            string += subScriptMap[char.toString()]
        }
    }
    return string
}

// characters without a superscript form are dropped
fun String.toSuperScript(): String {
    var string = ""
    for (char in this) {
        // Only digits, a few symbols and the letters i and n have keys here, so most letters are
        // dropped.
        if (superScriptMap.containsKey(char.toString())) {
            string += superScriptMap[char.toString()]
        }
    }
    return string
}

fun String.highlightQuery(context: Context, query: String): CharSequence {
    // Returns the text unchanged when either it or the query is empty. The query splits into
    // tokens at any character outside the listed set, and every non-overlapping occurrence of each
    // token in the lowercased text is colored; tokens are compared exactly as given.
    if (query.isEmptyString() || isEmptyString()) {
        return this
    }

    val lcTitle = this.lowercase(Locale.getDefault())
    val spannableString = SpannableString(this)
    val tokens = querySplitRegex.split(query, 0).filter { it.isNotEmpty() }

    tokens.forEach {
        var index = lcTitle.indexOf(it)
        while (index >= 0) {
            // Lowercasing can change a string's length, so offsets found in lcTitle are clamped to
            // the original text's length.
            val sStart = Math.min(index, this.length)
            val sEnd = Math.min(index + it.length, this.length)

            val color = ContextCompat.getColor(context, R.color.tomato_red)
            spannableString.setSpan(ForegroundColorSpan(color), sStart, sEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Continuing from the end of the match keeps occurrences from overlapping.
            index = lcTitle.indexOf(it, sEnd)
        }
    }

    return spannableString
}

/**
 * Draws a grey circle filling a transparent square bitmap, then the given text in white bold
 * centered on it, and returns the bitmap to the caller.
 */
fun Context.createCircleLetterBitmap(imageSize: Int, textSize: Float, character: String): Bitmap {
    val output =  Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val paint = Paint()
    paint.isAntiAlias = true
    paint.color = ContextCompat.getColor(this, R.color.anchovy_grey)

    val rect = Rect(0, 0, imageSize, imageSize)
    val rectF = RectF(rect)
    canvas.drawARGB(0, 0, 0, 0)
    canvas.drawCircle(
            rectF.left + rectF.width() / 2,
            rectF.top + rectF.height() / 2,
            rectF.width() / 2,
            paint
    )

    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(output, rect, rect, paint)

    paint.color = ContextCompat.getColor(this, R.color.white)

    paint.textSize = textSize
    paint.textAlign = Paint.Align.CENTER
    // Centers the text vertically: with an ascent of -30 and a descent of 8 the baseline sits 11
    // px below the middle.
    val y: Float = canvas.height / 2 - (paint.descent() + paint.ascent()) / 2

    paint.typeface = TypefaceCache.getTypeface(this, R.font.roboto_bold)
    canvas.drawText(character, imageSize / 2f, y, paint)

    return output
}

// Draws a triangle centered on x; pointing down it ends at y, otherwise its base lies on y
fun Canvas.drawTriangle(paint: Paint, x: Int, y: Int, width: Int, height: Int, pointingDown: Boolean) {
    val first: Point
    val second: Point
    val tip: Point
    if (pointingDown) {
        // Integer halving drops a pixel for odd widths: width 5 gives halfWidth 2, so the base
        // spans 4 px.
        val halfWidth = width / 2
        val top = y - height
        first = Point(x - halfWidth, top)
        second = Point(halfWidth + x, top)
        tip = Point(x, y)
    } else {
        val halfWidth = width / 2
        first = Point(x - halfWidth, y)
        second = Point(halfWidth + x, y)
        tip = Point(x, y - height)
    }
    val path = Path()
    path.fillType = Path.FillType.EVEN_ODD
    path.moveTo(first.x.toFloat(), first.y.toFloat())
    path.lineTo(second.x.toFloat(), second.y.toFloat())
    path.lineTo(tip.x.toFloat(), tip.y.toFloat())
    path.close()
    drawPath(path, paint)
}

/**
 * Uses the first timeRegex match and its first group, which holds a single number or a range such
 * as "5 - 10"; for a range only the part before "-" counts, after non-digits are dropped. A result
 * of 0 minutes returns null; otherwise the TimerMatch carries the minutes plus the range and text
 * of the whole match, including a leading "etwa " when present.
 */
fun String.parseTimerMatch(): TimerMatch? = timeRegex.find(this)
    ?.takeIf { it.groups.size > 1 }
    ?.run {
        groups[1]?.value.orEmpty().let { group1 ->
            try {
                if (group1.contains("-")) {
                    group1.split("-").first() // only the first of two values is used, eg. 5-10
                } else {
                    group1 // exact value
                }.parseDigitsOrZero()
            } catch (e: NumberFormatException) {
                0
            }.takeIf { it > 0 }?.let { minutes ->
                val range = groups[0]?.range
                val value = groups[0]?.value
                if (range != null && value != null) {
                    TimerMatch(
                        minutes,
                        range,
                        value
                    )
                } else {
                    null
                }
            }
        }
    }

// Emits a value only if at least [period] milliseconds passed since the last emitted one
fun <T> Flow<T>.throttle(period: Long): Flow<T> {
    // The first value always passes because lastEmissionTime starts at 0, and values arriving too
    // soon are dropped, never delayed. With a period of 500, values at 0, 200 and 600 ms after the
    // first one emit only the first and the third.
    require(period > 0) { "period should be positive" }
    return flow {
        var lastEmissionTime = 0L
        collect { value ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastEmissionTime >= period) {
                lastEmissionTime = currentTime
                emit(value)
            }
        }
    }
}

fun Float.formatEuroCurrency(locale: Locale): String {
    // The locale decides symbol placement, separators and grouping, while the currency is always
    // euro.
    return NumberFormat.getCurrencyInstance(locale).apply {
        currency = Currency.getInstance("EUR")
    }.format(this)
}

/**
 * Two or three digits directly followed by a degree sign and C or F, with no space in between.
 */
val temperatureRegex by lazy { """\d{2,3}°[CF]""".toRegex() }

/**
 * Matches a single non-digit character; parseDigitsOrZero removes every match.
 */
val noNumberRegex by lazy { """\D""".toRegex() }

val numberRegex by lazy { """\d+""".toRegex() }

/**
 * Captures the word inside the parentheses so pluralizeUnit can reinsert it as $1.
 */
val pluralizeRegex by lazy { """\((\w+)\)""".toRegex() }

val whitespaceRegex by lazy { """\s+""".toRegex() }

/**
 * Query tokens split at any character outside this class of ASCII letters, digits and the escaped
 * letters listed.
 */
val querySplitRegex by lazy { """[^A-Z^a-z^0-9^\u00C4\u00D6\u00DC\u00E4\u00F6\u00FC\u00DF]""".toRegex() }

/**
 * Digits followed by whitespace or one of the listed characters; the lookahead character is not
 * part of the match.
 */
val quantityRegex by lazy { """\d+(?=[\s\>\<\-«,;\.\/]|\>[^\/])""".toRegex() }

/**
 * Maps a plain character to its superscript form; toSuperScript uses it forward and
 * normalizeScripts in reverse.
 */
val superScriptMap: HashMap<String, String> by lazy {
    hashMapOf(
            "1" to "\u00b9",
            "0" to "\u2070",
            "i" to "\u2071",
            "4" to "\u2074",
            "5" to "\u2075",
            "6" to "\u2076",
            "7" to "\u2077",
            "8" to "\u2078",
            "9" to "\u2079",
            "+" to "\u207A",
            "=" to "\u207C",
            "(" to "\u207D",
            ")" to "\u207E",
            "n" to "\u207F",
            "3" to "\u00b3",
            "2" to "\u00b2"
    )
}

/**
 * Maps a plain character to its subscript form; keys are lowercase letters, digits and a few
 * symbols.
 */
val subScriptMap: HashMap<String, String> by lazy {
    hashMapOf(
            "+" to "\u208A",
            "e" to "\u2091",
            "o" to "\u2092",
            "x" to "\u2093",
            "h" to "\u2095",
            "k" to "\u2096",
            "l" to "\u2097",
            "m" to "\u2098",
            "n" to "\u2099",
            "p" to "\u209A",
            "s" to "\u209B",
            "t" to "\u209C",
            "=" to "\u208C",
            "(" to "\u208D",
            ")" to "\u208E",
            "a" to "\u2090",
            "0" to "\u2080",
            "1" to "\u2081",
            "2" to "\u2082",
            "3" to "\u2083",
            "4" to "\u2084",
            "5" to "\u2085",
            "6" to "\u2086",
            "7" to "\u2087",
            "8" to "\u2088",
            "9" to "\u2089",
            "i" to "\u1D62",
            "j" to "\u2c7c",
            "r" to "\u1D63",
            "u" to "\u1D64",
            "v" to "\u1D65"
    )
}

/**
 * Maps two-letter abbreviation keys to localized string resources; lookups are case-sensitive, and
 * some keys share a resource.
 */
val emojieMap: Map<String, Int> by lazy {
    mapOf(
            "TL" to R.string.abbreviation_tsp,
            "GR" to R.string.abbreviation_clove,
            "MD" to R.string.abbreviation_pinch,
            "EL" to R.string.abbreviation_tbsp,
            "SP" to R.string.abbreviation_tbsp,
            "PC" to R.string.abbreviation_pcs,
            "st" to R.string.abbreviation_pcs
    )
}

/**
 * Group 1 is the number or a spaced range such as "5 - 10", and group 2 is the range's second
 * number; the optional "etwa " prefix and the unit word belong only to the whole match.
 */
val timeRegex by lazy { """(?:etwa )?(\d+(?: \-? (\d+))?)\s*(?:min|Min|m|Minuten|Mins|mins)""".toRegex() }
