package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

/**
 * The text with [stringToColor] (its first occurrence) drawn in [color] and clickable: a tap runs
 * [clickableSpanWithClick]. Without the part, the plain text.
 * MealPlannerWeekSwitcherFragment shows the shared plan's header with it.
 */
fun String.highlightClickablePart(
    stringToColor: String,
    color: Int,
    clickableSpanWithClick: () -> Unit,
): SpannableString {
    val spannable = SpannableString(this)
    val start = indexOf(stringToColor)
    if (start < 0) return spannable
    val end = start + stringToColor.length
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = clickableSpanWithClick()

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
