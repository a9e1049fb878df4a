/*
 * Gathers the app's top-level helpers as extension functions: unit and screen-size conversions,
 * keyboard and activity calls that swallow failures, span-based text styling, and parsing of
 * recipe text for temperatures and cooking times. The two timer functions turn a placeholder or a
 * matched time into a red, clickable span followed by an icon, and pass the minutes to a
 * TimerListener. The string helpers share regexes and maps that are read lazily from Constants, so
 * parseDigits, parseTimerMatch and convertTemperature all depend on those patterns.
 * googlePlayServicesAvailable is global mutable state: isGooglePlayServicesAvailable fills it on
 * its first call, and isGooglePlayAvailableCached only reads it.
 */
package com.zalravia.core.misc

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
import android.location.Location
import android.net.ConnectivityManager
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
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
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.drawee.backends.pipeline.Fresco
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import com.zalravia.core.R
import com.zalravia.core.data.model.Product
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.Timer
import com.zalravia.core.enums.Temperature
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
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import unnamed.ImagePostprocessor
import io.realm.kotlin.types.RealmList
import unnamed.TimerListener
import unnamed.TimerMatch

/**
 * Null means the Play Services check has not run yet. Otherwise it holds the result of the first
 * check for the rest of the process.
 */
@JvmField
var googlePlayServicesAvailable: Boolean? = null

/**
 * Each of these values is read from Constants on first access and then reused.
 */
val superScriptMap: HashMap<String, String> by lazy { Constants.SUPERSCRIPT_MAP }
val subScriptMap: HashMap<String, String> by lazy { Constants.SUBSCRIPT_MAP }
val temperatureRegex: Regex by lazy { Constants.TEMPERATURE_REGEX }
val noNumberRegex: Regex by lazy { Constants.NO_NUMBER_REGEX }
val numberRegex: Regex by lazy { Constants.NUMBER_REGEX }
val pluralizeRegex: Regex by lazy { Constants.PLURALIZE_REGEX }
val whitespaceRegex: Regex by lazy { Constants.WHITESPACE_REGEX }
val querySplitRegex: Regex by lazy { Constants.QUERY_SPLIT_REGEX }
val quantityRegex: Regex by lazy { Constants.QUANTITY_REGEX }
val emojieMap: Map<String, Int> by lazy { Constants.EMOJIE_MAP }
val timeRegex: Regex by lazy { Constants.TIME_REGEX }

/**
 * Returns a new empty array when the key is absent. If the key exists but does not hold an array,
 * getJSONArray still throws JSONException.
 */
fun JSONObject.getJSONArrayOrEmpty(key: String): JSONArray {
    return if (this.has(key)) {
        this.getJSONArray(key)
    } else {
        JSONArray()
    }
}

/**
 * Does not run the check itself. It reports false until isGooglePlayServicesAvailable(context) has
 * stored a result.
 */
fun isGooglePlayAvailableCached(): Boolean {
    return googlePlayServicesAvailable ?: false
}

/**
 * LiveData.setValue must run on the main thread, so this switches to Dispatchers.Main and suspends
 * until the value is set.
 */
suspend fun <T> MutableLiveData<T>.setValueInMainScope(value: T) {
    withContext(Dispatchers.Main) {
        this@setValueInMainScope.setValue(value)
    }
}

fun Location.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

fun DialogFragment.showDialogFragment(manager: FragmentManager) {
    show(manager, javaClass.simpleName)
}

/**
 * The receiver is the latitude. %f prints six decimals with a dot separator whatever the device
 * locale.
 */
fun Double.formatLatLng(lng: Double): String {
    return String.format(Locale.US, "lat:%f,long:%f", this, lng)
}

fun Context.toggleKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

/**
 * Computes how many columns of columnWidth dp fit across the screen, rounded down, with at least
 * 1. A null context also gives 1. For example, 1080 px at density 2.625 is about 411 dp, and 411 /
 * 174 truncates to 2 columns.
 */
fun Context?.getGridColumnCount(columnWidth: Int): Int {
    var gridColumns = 0
    if (this != null) {
        val displayMetrics: DisplayMetrics = this.resources.displayMetrics
        gridColumns = (displayMetrics.widthPixels / displayMetrics.density / columnWidth).toInt()
    }
    if (gridColumns < 1) {
        gridColumns = 1
    }
    return gridColumns
}

fun Context.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The first result is cached globally, so later calls ignore their context and never ask
 * GoogleApiAvailability again.
 */
fun isGooglePlayServicesAvailable(context: Context): Boolean {
    if (googlePlayServicesAvailable == null) {
        googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    return googlePlayServicesAvailable ?: false
}

fun Fragment.hideKeyboard() {
    this.activity?.hideSoftInput()
}

/**
 * SAFE ACTIVITY AND FRAGMENTS START
 */
fun Activity.startActivitySafely(intent: Intent) {
    // Launching from an activity that is finishing is skipped. Any exception from startActivity,
    // such as having no matching activity, is swallowed.
    if (this.isFinishing) return

    try {
        startActivity(intent)
    } catch (e: Exception) {
        // ignore
    }
}

fun Context.startActivitySafely(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: Exception) {
        // ignore
    }
}

fun Fragment.startActivitySafely(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: Exception) {
        // ignore
    }
}

/**
 * Uses the system display metrics, not a context's, and truncates the result. For example, 100 px
 * at density 2.625 gives 38.
 */
fun Int.pxToDp(): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    return ((this / displayMetrics.density).toInt())
}

/**
 * Drops items instead of delaying them. The first item always passes because the deadline starts
 * at 0. After an emit, items are discarded until the clock is strictly past emit time plus period:
 * with period 500, an item 499 ms later is lost.
 */
fun <T> Flow<T>.throttle(period: Long): Flow<T> {
    if (period <= 0) {
        throw IllegalArgumentException("period should be positive")
    }
    return flow {
        //init mutable reference that can be changed async
        val ready = Ref.LongRef()

        // The deadline is read and moved inside one synchronized block, so two items cannot both
        // see an expired deadline.
        collect {
            //synchronize
            val shouldBePushed = synchronized(ready) {
                // emit only once the throttle period has passed
                val isReady = (System.currentTimeMillis() > ready.element)
                if (isReady) {
                    ready.element = System.currentTimeMillis() + period
                }
                isReady
            }
            if (shouldBePushed) {
                emit(it)
            }
        }
    }
}

/**
 * No space follows the commas, and each element is written through its toString.
 */
fun List<*>.joinWithComma(): String {
    return this.joinToString(",")
}

/**
 * A size of 2 picks the 40 px icon and any other size picks the 24 px one. Unknown category names
 * fall back to the veggie icon.
 */
fun String.getCategoryIconRes(size: Int): Int {
    return when (this) {
        "Veggie" -> if (size == 2) R.drawable.ic_icons_category_veggie_40_px else R.drawable.ic_icons_category_veggie_24_px
        "Seafood" -> if (size == 2) R.drawable.ic_icons_category_seafood_40_px else R.drawable.ic_icons_category_seafood_24_px
        "Beef" -> if (size == 2) R.drawable.ic_icons_category_beef_40_px else R.drawable.ic_icons_category_beef_24_px
        "Fish" -> if (size == 2) R.drawable.ic_icons_category_fish_40_px else R.drawable.ic_icons_category_fish_24_px
        "Game" -> if (size == 2) R.drawable.ic_icons_category_game_40_px else R.drawable.ic_icons_category_game_24_px
        "Lamb" -> if (size == 2) R.drawable.ic_icons_category_lamb_40_px else R.drawable.ic_icons_category_lamb_24_px
        "Pork" -> if (size == 2) R.drawable.ic_icons_category_pork_40_px else R.drawable.ic_icons_category_pork_24_px
        "Vegan" -> if (size == 2) R.drawable.ic_icons_category_vegan_40_px else R.drawable.ic_icons_category_vegan_24_px
        "Poultry" -> if (size == 2) R.drawable.ic_icons_category_poultry_40_px else R.drawable.ic_icons_category_poultry_24_px
        else -> if (size == 2) R.drawable.ic_icons_category_veggie_40_px else R.drawable.ic_icons_category_veggie_24_px
    }
}

/**
 * Removes every match of noNumberRegex and parses what is left. An empty or non-numeric remainder
 * gives 0 instead of throwing.
 */
fun String.parseDigits(): Int = this.replace(noNumberRegex, "").toIntOrNull() ?: 0
/**
 * Unknown category names fall back to R.string.vegan.
 */
fun String.getCategoryStringRes(): Int {
    return when (this) {
        "Veggie" -> R.string.veggie
        "Seafood" -> R.string.seafood
        "Beef" -> R.string.beef
        "Fish" -> R.string.fish
        "Game" -> R.string.game
        "Lamb" -> R.string.lamb
        "Pork" -> R.string.pork
        "Vegan" -> R.string.vegan
        "Poultry" -> R.string.poultry
        else -> R.string.vegan
    }
}

fun Boolean.boolToInt(): Int {
    return if (this) 1 else 0
}

/**
 * A zero receiver returns 0 without dividing.
 */
fun Int.divideOrZero(gridCount: Int): Int {
    return if (this == 0) 0 else this / gridCount
}

fun List<String>.toJsonArray(): JSONArray {
    val jsonArray = JSONArray()
    for (str in this) {
        jsonArray.put(str)
    }
    return jsonArray
}

/**
 * Converts the window width with pxToDp, so it truncates and uses system density. A null activity
 * gives 0.
 */
fun Activity?.getScreenWidthDp(): Float {
    if (this == null) return 0f

    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels.pxToDp().toFloat()
}

/**
 * Reverses the script maps: a character equal to a map value is replaced by that entry's key. The
 * subscript map is checked after the superscript map, so a character in both takes the subscript
 * key. Characters matching no value are copied unchanged.
 */
fun String.replaceScriptChars(): String {
    var formatedText = ""
    for (i in 0 until this.length) {
        val char = this.get(i)
        var stringChar = char.toString()
        for ((superscript, superscriptChar) in superScriptMap) {
            if (char.toString() == superscriptChar) {
                stringChar = superscript
            }
        }
        for ((superscript, superscriptChar) in subScriptMap) {
            if (char.toString() == superscriptChar) {
                stringChar = superscript
            }
        }
        formatedText += stringChar
    }
    return formatedText
}

/**
 * The status bar height is added only when the theme defines actionBarSize. Otherwise the result
 * is 0.
 */
fun Context.getActionBarHeight(): Int {
    var actionBarHeight = 0
    val typedValue = TypedValue()
    if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
        actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        actionBarHeight += this.getStatusBarHeight()
    }

    return actionBarHeight
}

/**
 * Characters with no key in subScriptMap are dropped, not copied, so the output can be shorter
 * than the input.
 */
fun String.toSubScript(): String {
    var subbed = ""
    for (i in 0 until this.length) {
        val char = this.get(i)
        if (subScriptMap.containsKey(char.toString())) {
            subbed += subScriptMap[char.toString()]
        }
    }
    return subbed
}

/**
 * Reads the platform's status_bar_height dimension by name. An identifier of 0 means it was not
 * found, and then the result is 0.
 */
fun Context.getStatusBarHeight(): Int {
    var result = 0
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

/**
 * Like toSubScript but with superScriptMap: characters with no key are dropped.
 */
fun String.toSuperScript(): String {
    var suberscripted = ""
    for (i in 0 until this.length) {
        val char = this.get(i)
        if (superScriptMap.containsKey(char.toString())) {
            suberscripted += superScriptMap[char.toString()]
        }
    }
    return suberscripted
}

fun String.normalizeUrl(): String {
    return if (this.startsWith("https://") || this.startsWith("http://") || this.startsWith("mailto:")) this.trim()
    else "http://$this".trim()
}

/**
 * Without a token, the focused view's window token is used. With no focused view, a new View built
 * on this activity is used.
 */
fun Activity.hideSoftInput(token: IBinder? = null) {
    val tok = token ?: (currentFocus ?: View(this)).windowToken
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            tok, 0
    )
}

fun Fragment.hideSoftInput(token: IBinder? = null) {
    activity?.hideSoftInput(token)
}

/**
 * Replaces each "<timer>" placeholder in turn with the next timer's text: minOrExact, then "-max"
 * when max is set, then a space and the timer_min string. For "5", 10 and a unit string u,
 * "<timer>" becomes "5-10 u". Extra placeholders beyond the timer list stay unchanged, and extra
 * timers are ignored.
 */
fun Spannable.highlightTimers(context: Context, timers: RealmList<Timer>, listener: TimerListener): Spannable {
    val placeholder = "<timer>"
    var start = indexOf(placeholder)

    var linkedText: Spannable = this
    val timerIterator = timers.iterator()
    // Every pass builds a new Spannable and assigns it to linkedText. Indices for the next
    // placeholder therefore refer to the text after earlier replacements and icon insertions.
    while (start >= 0 && timerIterator.hasNext()) {
        val end = start + placeholder.length
        val timer = timerIterator.next()
        val prefix = StringBuilder()
        prefix.append(timer.minOrExact)
        timer.max?.let { range ->
            prefix.append("-").append(range.toInt())
        }
        prefix.append(" ").append(context.getString(R.string.timer_min))

        // Copying linkedText into a builder keeps the spans from earlier timers. Their positions
        // shift with the replaced text.
        val replaceText = SpannableStringBuilder(linkedText).replace(start, end, prefix.toString())

        val timerSpannable = SpannableString(replaceText)

        // The timer text spans from start up to this index, because the prefix now sits where the
        // placeholder began.
        val timeEnd = start + prefix.toString().length

        timerSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.tomato_red)), start, timeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        timerSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // The click reports minOrExact, not max, for a range.
                listener.onTimer(timer.minOrExact)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, timeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        linkedText = timerSpannable

        val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_timer_black_24dp)
        drawable?.let {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            // a zero-width character after the timer text carries the timer icon
            val spannedWithSpaces = SpannableStringBuilder()
            spannedWithSpaces.append(timerSpannable.subSequence(0, timeEnd))
            spannedWithSpaces.append("\ufeff")
            spannedWithSpaces.append(timerSpannable.subSequence(timeEnd, timerSpannable.length))
            val outputSpannable = SpannableString(SpannedString(spannedWithSpaces))
            outputSpannable.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), timeEnd, timeEnd + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            linkedText = outputSpannable
        }
        // Searching from start + 1 skips the text just inserted and finds the next remaining
        // placeholder.
        start = linkedText.indexOf(placeholder, start + 1)
    }

    return linkedText
}

/**
 * Returns the string unchanged when either input is empty. Otherwise every occurrence of each
 * query term is colored red, ignoring case.
 */
fun String.highlightQuery(context: Context, query: String): CharSequence {
    if (query.isEmpty() || this.isEmpty()) return this
    val titleLc = this.lowercase(Locale.getDefault())
    val spanned = SpannableString(this)
    // Terms are lowercased and searched in the lowercased title. Each search resumes
    // at the end of the last hit, so hits never overlap.
    query.split(querySplitRegex).filter { it.isNotEmpty() }.map { it.lowercase(Locale.getDefault()) }.forEach {
        var start = titleLc.indexOf(it)
        while (start >= 0) {
            // Lowercasing with the default locale can change the string's length. These bounds are
            // clamped so a span never reaches past the original string.
            val realstart = Math.min(start, this.length)
            val readend = Math.min(start + it.length, this.length)
            spanned.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.tomato_red)),
                realstart,
                readend,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = titleLc.indexOf(it, readend)
        }
    }
    return spanned
}

/**
 * Infers that the soft keyboard closed when the window's visible height grows. The first layout
 * only records the height.
 */
fun Activity.addKeyboardHiddenListener(close: () -> Unit) {
    val decorView: View = window?.decorView ?: return
    decorView.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        var previousHeight = 0
        val visibleFrame: Rect = Rect()
        override fun onGlobalLayout() {
            decorView.getWindowVisibleDisplayFrame(visibleFrame)
            val height = visibleFrame.height()
            val tolerance = 150
            // the visible area grew noticeably, so the keyboard has been hidden
            if (previousHeight != 0 && previousHeight <= height + tolerance && (previousHeight + tolerance < height)) {
                decorView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                close()
            }
            previousHeight = height
        }
    })
}

/**
 * Maps linearly from r1 to r2. For example, 5 in 0..10 maps to 50 in 0..100. Values outside r1
 * extrapolate past r2. When r1's start equals its end, float division gives Infinity or NaN.
 */
fun Float.mapRange(r1: ClosedRange<Float>, r2: ClosedRange<Float>): Float {
    return (this - r1.start) * (r2.endInclusive - r2.start) / (r1.endInclusive - r1.start) + r2.start
}

fun TextView.setStrikeThrough() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

/**
 * Any nonzero setting value counts as on. A missing value defaults to 0, meaning off.
 */
fun Context.isAirplaneModeOn(): Boolean {
    return Settings.System.getInt(
            this.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
    ) != 0
}

/**
 * Builds a Fresco request with an ImagePostprocessor. Passing the old controller lets Fresco reuse
 * it instead of building a fresh one.
 */
fun SimpleDraweeView.loadImage(path: String) {
    val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
            .setPostprocessor(ImagePostprocessor(context))
            .build()
    controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(controller)
            .build()
}

/**
 * Pattern.matches requires the whole string to match the platform email pattern, not just a part
 * of it.
 */
fun String.isValidEmail(): Boolean {
    return Pattern.matches(
            Patterns.EMAIL_ADDRESS.pattern(),
            this
    )
}

/**
 * fragmentManager is null when the fragment is not attached, so nothing happens then. The
 * state-loss variant avoids an exception if state was already saved.
 */
fun DialogFragment.dismissIfAttached() {
    if (fragmentManager != null) {
        dismissAllowingStateLoss()
    }
}

/**
 * Scales each color channel to 80% and truncates, keeping alpha: a red channel of 200 becomes 160.
 */
fun Int.darken(): Int {
    val a = Color.alpha(this)
    var r = Color.red(this)
    var g = Color.green(this)
    var b = Color.blue(this)
    val factor = 0.8f
    r = Math.max((r * factor).toInt(), 0)
    g = Math.max((g * factor).toInt(), 0)
    b = Math.max((b * factor).toInt(), 0)
    return Color.argb(a, r, g, b)
}

/**
 * (x, y) is the apex when upsiteDown is true, with the base height above it. Otherwise (x, y) is
 * the middle of the base, with the apex height above.
 */
fun Canvas.drawTriangle(
        paint: Paint,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        upsiteDown: Boolean
) {
    // Create a Path object for creating the triangle
    val mPath: Path = Path()

    var a: Point
    var b: Point
    var c: Point

    if (upsiteDown) {
        a = Point(x - width / 2, y - height)
        b = Point(x + width / 2, y - height)
        c = Point(x, y)
    } else {
        a = Point(x - width / 2, y)
        b = Point(x + width / 2, y)
        c = Point(x, y - height)
    }

    mPath.setFillType(Path.FillType.EVEN_ODD)
    mPath.moveTo(a.x.toFloat(), a.y.toFloat())
    mPath.lineTo(b.x.toFloat(), b.y.toFloat())
    mPath.lineTo(c.x.toFloat(), c.y.toFloat())
    mPath.close()

    this.drawPath(mPath, paint)
}

/**
 * Reports only whether the active network claims a connection. No network at all gives false.
 */
fun Context.isNetworkConnected(): Boolean {
    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val activeNetwork = cm?.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnected
}

/**
 * The alpha runs linearly over the given duration. The listener may be null.
 */
fun View.startAlphaAnimation(
        from: Float,
        to: Float,
        animationDuration: Long,
        listener: Animation.AnimationListener?
) {
    val animation = AlphaAnimation(from, to)
    animation.duration = animationDuration
    animation.interpolator = LinearInterpolator()
    animation.setAnimationListener(listener)
    startAnimation(animation)
}

/**
 * Existence is tested by whether getPackageInfo throws NameNotFoundException. Any other exception
 * is not caught.
 */
fun Context.isPackageInstalled(packageName: String): Boolean {
    var installed = false
    try {
        packageManager.getPackageInfo(packageName, 0)
        installed = true
    } catch (ex: PackageManager.NameNotFoundException) {
        // ignore
    }
    return installed
}

fun View.fadeIn(
        from: Float = 0f,
        to: Float = 1f,
        duration: Long = 250,
        listener: Animation.AnimationListener? = null
) {
    startAlphaAnimation(from, to, duration, listener)
}

/**
 * True for strings with fewer than 6 characters, the empty string included.
 */
fun String.isShortString(): Boolean {
    return this.length < 6
}

/**
 * Compares era, year and day of year, each read in its own calendar's time zone.
 */
fun Calendar.isSameDay(other: Calendar): Boolean {
    return get(Calendar.ERA) == other.get(Calendar.ERA) && get(Calendar.YEAR) == other.get(Calendar.YEAR) && get(
            Calendar.DAY_OF_YEAR
    ) == other.get(
            Calendar.DAY_OF_YEAR
    )
}

fun View.fadeOut(
        from: Float = 1f,
        to: Float = 0f,
        duration: Long = 250,
        listener: Animation.AnimationListener? = null
) {
    startAlphaAnimation(from, to, duration, listener)
}

/**
 * Both calendars use the default time zone and locale, so "same day" follows the device's zone.
 */
fun Date.isSameDay(other: Date): Boolean {
    val c1 = Calendar.getInstance()
    c1.setTime(this)
    val c2 = Calendar.getInstance()
    c2.setTime(other)
    return c1.isSameDay(c2)
}

fun Context.isWifiConnected(): Boolean {
    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val wifiNetwork = cm?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
    return wifiNetwork?.isConnected ?: false
}

/**
 * Group 1 of timeRegex holds the time. For a range like "10-15", only the digits before the dash
 * are used, so 10. The returned TimerMatch carries that number plus the range and text of the
 * whole match, group 0. A missing group or a time of 0 gives null.
 */
fun String.parseTimerMatch(): TimerMatch? {
    val result =
        timeRegex.find(this)
    if (result != null && result.groups.size > 1) {
        val group = result.groups[1]?.value ?: ""
        var time = 0
        // Find shorter time
        try {
            time = if (group.contains("-")) {
                group.split("-").get(0).parseDigits()
            } else {
                group.parseDigits()
            }
        } catch (e: NumberFormatException) {
            time = 0
        }
        if (time > 0) {
            val range = result.groups[0]?.range
            val value = result.groups[0]?.value
            if (range != null && value != null) {
                return TimerMatch(time, range, value)
            }
        }
    }
    return null
}

/**
 * Runs block on a new single-thread executor, not on the IO pool. use closes the executor when
 * block returns or throws, so each call creates and shuts down its own thread.
 */
fun launchGlobalScopeIODispatcher(block: suspend CoroutineScope.() -> Unit) {
    val exec = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    GlobalScope.launch(Dispatchers.IO) {
        exec.use {
            withContext(exec) {
                block()
            }
        }
    }
}

/**
 * Styles only the first time parseTimerMatch finds. If the match's minutes are positive, the
 * listener is called at once, during styling, in addition to on click.
 */
fun String.applyTimerLink(context: Context, listener: TimerListener): Spannable {
    var text = this

    var spannable = SpannableString(text)
    text.parseTimerMatch()?.let { match ->
        val timeStart = match.range.first
        val timeEnd = match.range.last + 1

        val cuttedTime = spannable.subSequence(timeStart, timeEnd)
        // Each space becomes a no-break space. This keeps the text length, so timeStart and
        // timeEnd stay valid, and the time cannot wrap across lines.
        val timeText = Regex(" ").replace(cuttedTime, "\u00A0")

        spannable = SpannableString(spannable.replaceRange(timeStart, timeEnd, timeText))
        spannable.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.tomato_red)
                ),
                timeStart,
                timeEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                listener.onTimer(match.minutes)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, timeStart, timeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_timer_black_24dp)
        drawable?.let {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            // the timer icon is drawn over the "p" placeholder behind a zero-width character
            val imageEnd = timeEnd + 1
            val spannedWithSpaces = SpannableStringBuilder()
            spannedWithSpaces.append(spannable.subSequence(0, timeEnd))
            spannedWithSpaces.append("\ufeff")
            spannedWithSpaces.append("p")
            spannedWithSpaces.append(spannable.subSequence(timeEnd, spannable.length))

            spannable = SpannableString(SpannedString(spannedWithSpaces))
            // After the zero-width character at timeEnd, the "p" sits at timeEnd + 1, so the image
            // span covers exactly that one character.
            spannable.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), imageEnd, timeEnd + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        if (match.minutes > 0) {
            listener.onTimer(match.minutes)
        }
    }
    return spannable
}

/**
 * Same as launchGlobalScopeIODispatcher, but the coroutine belongs to this scope, so cancelling
 * the scope cancels block.
 */
fun CoroutineScope.launchSingleThreadIODispatcher(block: suspend CoroutineScope.() -> Unit) {
    val exec = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    this.launch(Dispatchers.IO) {
        exec.use {
            withContext(exec) {
                block()
            }
        }
    }
}

/**
 * Strings over 100 characters are cut to their first 98 and end with "&", giving 99. A string of
 * exactly 100 stays as it is.
 */
fun String.truncateForUrl(): String {
    var url = this
    if (url.length > 100) {
        url = url.substring(0, 98)
        url += "&"
    }
    return url
}

/**
 * Only values in the other unit are converted and rounded to the nearest 10. If parseDigits yields
 * 350 from a °F match, integer math gives (350 - 32) * 5 / 9 = 176, and (176 + 5) / 10 * 10 = 180,
 * so the text reads "180°C". replace swaps every copy of that matched text.
 */
fun String.convertTemperature(temperature: Temperature): String {
    var text = this
    temperatureRegex.findAll(this).forEach { result ->
        when {
            temperature == Temperature.CELSIUS && result.value.contains("°F") -> {
                val f = result.value.parseDigits()
                val c = ((f - 32) * 5 / 9)
                val celsius = ((c + 5) / 10) * 10
                text = text.replace(result.value, "$celsius°C")
            }
            temperature == Temperature.FAHRENHEIT && result.value.contains("°C") -> {
                val c = result.value.parseDigits()
                // Going the other way, 180 gives 180 * 9 / 5 + 32 = 356, which rounds to 360.
                val f = (c * 9 / 5 + 32)
                val fahrenheit = ((f + 5) / 10) * 10
                text = text.replace(result.value, "$fahrenheit°F")
            }
            else -> {
                // nothing
            }
        }
    }
    return text
}

/**
 * Snaps a value only when its fractional part rounds to exactly 33 or 66 hundredths. 1.33 becomes
 * 1 + 1/3 and 2.66 becomes 2 + 2/3. 2.67 rounds to 67 hundredths and 2.5 to 50, so both are
 * returned unchanged.
 */
fun Float.roundToThirds() = this.run {
    val intPart = this.toInt()
    val fractionPart = (this - intPart) * 100
    val roundedFractionPart = fractionPart.roundToLong()
    return@run when (roundedFractionPart) {
        33L -> intPart + 1/3f
        66L -> intPart + 2/3f
        else -> this
    }
}

/**
 * Each link text is searched from one past where the previous link was found, so links must appear
 * in list order. A missed link resets the index to -1, and the next search starts from the
 * beginning.
 */
fun TextView.setClickableLinks(links: List<Pair<String, View.OnClickListener>>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Clearing the selection to position 0 keeps the tapped link from staying
                // highlighted. The cast assumes the click came from a TextView.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                // super is not called, so the link takes linkColor without the default underline.
                textPaint.color = textPaint.linkColor
            }
        }
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        if (startIndexOfLink != -1) {
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Pads values below 10 with one leading zero: 7 becomes "07".
 */
fun Int.padTwoDigits(): String {
    return if (this < 10) "0$this" else this.toString()
}

/**
 * Combines entries whose ingredientIngredient.id repeats into one new RecipeIngredient appended at
 * the end, so merged items change position. Quantities are summed. Measures and ingredient come
 * from the last entry of the group, and other fields keep whatever a fresh RecipeIngredient()
 * starts with. Ids that occur once are left alone.
 */
fun MutableList<RecipeIngredient>.mergeIngredients() {
    val groupedBy = this.groupBy { it.ingredientIngredient.id }.filter { it.value.size > 1 }
    groupedBy.forEach { map ->
        this.removeAll { it.ingredientIngredient.id == map.key }
        val updatedIngredient = RecipeIngredient()
        map.value.forEach { ingredient ->
            updatedIngredient.metricQuantity += ingredient.metricQuantity
            updatedIngredient.imperialQuantity += ingredient.imperialQuantity
            updatedIngredient.imperialProductQuantity += ingredient.imperialProductQuantity

            updatedIngredient.metricMeasure = ingredient.metricMeasure
            updatedIngredient.imperialMeasure = ingredient.imperialMeasure
            updatedIngredient.imperialProductMeasure = ingredient.imperialProductMeasure
            updatedIngredient.ingredient = ingredient.ingredient
        }
        this.add(updatedIngredient)
    }
}

/**
 * "de" gives a euro sign and any other value a dollar sign. Locale.US always gives a dot and two
 * decimals, so 3.5 reads "3.50 €".
 */
fun Float.formatPrice(localize: String): String {
    return if (localize == "de")
        String.format(Locale.US, "%.2f \u20ac", this)
    else
        String.format(Locale.US, "%.2f \$", this)
}

fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    startActivitySafely(intent)
}

/**
 * The symbol is always EUR. The locale only decides its placement, the separators and the digit
 * grouping.
 */
fun Float.formatCurrencyEur(locale: Locale): String {
    val format = NumberFormat.getCurrencyInstance(locale).apply {
        currency = Currency.getInstance("EUR")
    }

    return format.format(this)
}

/**
 * Quantities of 1 or less remove each pluralizeRegex match. Larger quantities replace it with its
 * first capture group.
 */
fun String.pluralize(quantity: Float): String {
    val pluralized = this.replace(
        pluralizeRegex,
        if (quantity <= 1) "" else "$1"
    )

    return pluralized
}

/**
 * Returns the smallest whole number of products whose newQuantity covers quantityNeeded, at least
 * 1. For 250 needed with 100 per unit: 250 > 100 and 250 > 200, but not 250 > 300, so 3. A
 * newQuantity of zero or less gives 0.
 */
fun Product.getRequiredUnits(quantityNeeded: Float): Int {
    if (this.newQuantity<=0.0) return 0
    var i = 1
    while (quantityNeeded > this.newQuantity * i) {
        i++
    }
    return i
}

fun String.isEmpty(): Boolean {
    return this.length == 0
}

/**
 * Clears only the strike-through bit and leaves other paint flags set.
 */
fun TextView.clearStrikeThrough() {
    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/**
 * Draws a filled circle in color on a transparent square bitmap, then the text centered in white
 * bold.
 */
fun Context.createLetterAvatar(imageSize: Int, textSize: Float, character: String, color: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint()
    paint.isAntiAlias = true
    paint.color = color

    val rect = Rect(0, 0, imageSize, imageSize)
    val rectF = RectF(rect)
    canvas.drawARGB(0, 0, 0, 0)
    canvas.drawCircle(rectF.left + rectF.width() / 2, rectF.top + rectF.height() / 2, rectF.width() / 2, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(bitmap, rect, rect, paint)
    paint.color = ContextCompat.getColor(this, R.color.white)
    paint.textSize = textSize
    paint.textAlign = Paint.Align.CENTER
    // ascent is negative and descent positive, so subtracting half their sum from the middle puts
    // the text's vertical center on the bitmap's center.
    val yPos = (canvas.height / 2 - (paint.descent() + paint.ascent()) / 2).toFloat()
    paint.typeface = ResourcesCompat.getFont(this, R.font.roboto_bold)
    canvas.drawText(character, imageSize / 2f, yPos, paint)

    return bitmap
}

/**
 * Checks each pair of adjacent characters against emojieMap. Every occurrence of a known pair is
 * replaced by the mapped string with spaces around it. Whitespace runs are then collapsed and the
 * result trimmed. With a null context, only the whitespace cleanup runs.
 */
fun String.replaceEmojis(context: Context?) : String
{
    var text = this

    if (context != null)
    {
        var str = this
        var ix = 0

        for (c in this.indices)
        {
            // Indices come from the original string while replacements go into str, so positions
            // are never shifted by earlier replacements.
            if (ix < this.length - 1)
            {
                val emoji = "${this[ix]}${this[ix + 1]}"

                emojieMap[emoji]?.let {
                    str = str.replace(emoji, " ${context.getString(it)} ", ignoreCase = true)
                }
            }

            ix++
        }

        text = str
    }

    return text.replace(whitespaceRegex, " ").trim()
}

/**
 * Kotlin's % keeps the receiver's sign, so -1 modulo 3 gives -1.
 */
fun Int.modulo(gridCount: Int): Int {
    return this % gridCount
}

/**
 * A view with no layout params gets new 0-by-0 params, so its width becomes 0 and its height
 * becomes the given value.
 */
fun View.setHeight(heightSize: Int) {
    val params = this.layoutParams ?: ViewGroup.LayoutParams(0,0)
    params.height = heightSize
    this.layoutParams = params
}

/**
 * Truncates to a whole pixel before returning a Float: 1.5 dp at density 2.625 gives 3.0.
 */
fun Float.dpToPxFloat(): Float {
    val displayMetrics = Resources.getSystem().displayMetrics
    return (this * displayMetrics.density).toInt().toFloat()
}

/**
 * Null arguments keep the current margin. Views whose params are not MarginLayoutParams are left
 * untouched.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val lp = (this.layoutParams as? ViewGroup.MarginLayoutParams) ?: return
    lp.setMargins(
            left ?: lp.leftMargin,
            top ?: lp.topMargin,
            right ?: lp.rightMargin,
            bottom ?: lp.bottomMargin
    )
    // Reassigning the params makes the view pick up the new margins.
    this.layoutParams = lp
}

fun Int.dpToPx(): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    return (this * displayMetrics.density).toInt()
}

fun EditText.moveCursorToEnd() = this.setSelection(this.text.length)

/**
 * Screens wider than 468 dp are split into 234 dp columns, others into 174 dp columns. For
 * example, 600 dp gives 2 columns, and 360 dp also gives 2.
 */
fun Activity?.getScreenColumns(): Int {
    return if (getScreenWidthDp() > 468) {
        this.getGridColumnCount(234)
    } else {
        this.getGridColumnCount(174)
    }
}

/**
 * MATCH_PARENT, the default, is replaced by the dialog_standard_width dimension, so the dialog
 * never fills the screen width. Height is always WRAP_CONTENT.
 */
fun Dialog?.setDialogWidth(width: Int = ViewGroup.LayoutParams.MATCH_PARENT){
    var dialogWidth = width
    if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
        (this?.context?.resources?.getDimensionPixelSize(R.dimen.dialog_standard_width)
            ?: ViewGroup.LayoutParams.WRAP_CONTENT).also { dialogWidth = it }
    }
    this?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
}
