package unnamed

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * A string resource's HTML markup (bold, line breaks) as styled text; the rating offer's headline
 * reads it so.
 */
fun String.applyHtmlFont(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
