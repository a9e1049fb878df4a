/*
 * TextView helpers that switch the strike-through paint flag without touching the other flags, and
 * that turn given substrings into clickable links calling their listeners.
 */
package unnamed

import android.graphics.Paint
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun TextView.removeStrikeThrough() {
    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

fun TextView.addStrikeThrough() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun TextView.setClickableLinks(links: List<Pair<String, View.OnClickListener>>) {
    val spannable = SpannableString(this.text)
    var startIndexOfLink = -1

    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val widget = textView as TextView
                val selection = (widget.text as Spannable)
                // Collapses the selection to the start so the tapped link does not stay
                // highlighted.
                Selection.setSelection(selection, 0)
                widget.invalidate()
                link.second.onClick(textView)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                // super is not called, so the link takes the link color but no underline is set.
                textPaint.color = textPaint.linkColor
            }
        }

        // Each search starts just past the previous match, so links must appear in text order: in
        // "Terms and Privacy", Terms is found at 0 and Privacy at 10. A link that is not found
        // resets the start to -1, so the next search begins at 0.
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)

        if (startIndexOfLink == -1) continue

        spannable.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }


    // Make it interactive, otherwise the link is not clickable
    movementMethod = LinkMovementMethod.getInstance()
    // Set as SPANNABLE so the cast to Spannable in onClick holds.
    setText(spannable, TextView.BufferType.SPANNABLE)
}
