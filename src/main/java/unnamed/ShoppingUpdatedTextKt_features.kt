package unnamed

import android.content.Context
import com.zalravia.core.ui.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The default title of a new shopping list for the cart dialogs, as written in BitmapUtilsKt.kt
 * (still listed: its bitmap helpers lack VectorDrawableSupport and TypefaceProvider). Delete this
 * file when BitmapUtilsKt.kt comes into the build.
 */
fun Context.getShoppingUpdatedText(): String {
    // Only day and month with trailing dots, e.g. "05.03.", taken from the current time.
    val currentTime = SimpleDateFormat("dd.MM.", Locale.getDefault()).format(Date())
    return this.getString(R.string.shopping_updated_text, currentTime)
}
