/*
 * Turns plain text into clickable timer links. addTimerSpans swaps each <timer> placeholder for
 * the next timer's formatted text, and highlightMinutes marks the first minutes expression that
 * parseMinutes finds. Both color the match, make it clickable so the listener receives minutes,
 * and insert a zero-width character after it that carries a timer icon.
 */
package unnamed

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan.ALIGN_BASELINE
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View

import com.zalravia.core.data.model.Timer
import io.realm.kotlin.types.RealmList

/**
 * Placeholders and timers are paired in order, and the loop stops when either runs out, so extra
 * placeholders stay as literal text.
 */
fun Spannable.addTimerSpans(context: Context, timers: RealmList<Timer>, listener: MinutesCallback): Spannable {
    var string = this
    var matchIndex = string.indexOf("<timer>")
    val timerIterator = timers.iterator()
    val matches = mutableListOf<TimerRange>()

    while (matchIndex >= 0 && timerIterator.hasNext()) {
        val timer = timerIterator.next()
        val timerString = timer.formatted()
        // Seven is the placeholder's length, so exactly that text is replaced by the formatted
        // timer.
        string = SpannableString(string.replaceRange(matchIndex, matchIndex + 7, timerString))

        val offset = TimerRange(matchIndex, matchIndex + timerString.length, timer)
        matches.add(offset)

        // The search resumes at the start of the inserted text, not after it.
        matchIndex = string.indexOf("<timer>", matchIndex)
    }

    // every earlier timer got one extra character for its icon, which shifts the ranges
    matches.forEachIndexed { offsetMoved, timeRange ->
        val start = timeRange.start + offsetMoved
        // Example: ranges 5..10 and 20..25 become 5..10 and 21..26, because the first icon
        // character was inserted at 10.
        val end = timeRange.end + offsetMoved

        val color = context.getColorCompat(com.zalravia.core.ui.R.color.tomato_red)
        string.setSpan(ForegroundColorSpan(color), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                // A click reports the timer's minOrExact value to the listener.
                listener.onMinutesSelected(timeRange.timer.minOrExact)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, SPAN_EXCLUSIVE_EXCLUSIVE)

        val timerDrawable = context.getDrawableCompat(com.zalravia.core.ui.R.drawable.ic_timer_black_24dp)
        if (timerDrawable != null) {
            timerDrawable.setBounds(0, 0, timerDrawable.intrinsicWidth, timerDrawable.intrinsicHeight)
            val timerSpan = ImageSpan(timerDrawable, ALIGN_BASELINE)
            run {
                val stringBuilder = SpannableStringBuilder()
                // The text is rebuilt with a zero-width no-break space after the timer, so the
                // ImageSpan at end..end+1 has a character to draw over.
                stringBuilder.append(string.subSequence(0, end))
                stringBuilder.append("\uFEFF")
                stringBuilder.append(string.subSequence(end, string.length))
                val newString = SpannedString(stringBuilder)
                string = SpannableString(newString)
            }
            string.setSpan(timerSpan, end, end + 1, SPAN_INCLUSIVE_INCLUSIVE)
        }
    }
    return string
}

/**
 * Only the first minutes expression is handled; when parseMinutes returns null the text comes back
 * unchanged as a SpannableString.
 */
fun String.highlightMinutes(context: Context, listener: MinutesCallback): Spannable {
    var string = SpannableString(this)
    val matches = parseMinutes()
    if (matches != null) {
        val start = matches.range.first

        // we want to have a non breaking space between the number and the actual text
        val textWithNbsp = this.replaceRange(start, matches.range.last + 1, string.subSequence(start, matches.range.last + 1).toString().replace(" ".toRegex(), "\u00a0"))
        string = SpannableString(textWithNbsp)

        val color = context.getColorCompat(com.zalravia.core.ui.R.color.tomato_red)
        string.setSpan(ForegroundColorSpan(color), start, matches.range.last + 1, SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                listener.onMinutesSelected(matches.minutes)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, matches.range.last + 1, SPAN_EXCLUSIVE_EXCLUSIVE)

        val timerDrawable = context.getDrawableCompat(com.zalravia.core.ui.R.drawable.ic_timer_black_24dp)
        if (timerDrawable != null) {
            timerDrawable.setBounds(0, 0, timerDrawable.intrinsicWidth, timerDrawable.intrinsicHeight)
            val timerSpan = ImageSpan(timerDrawable, ALIGN_BASELINE)
            run {
                val stringBuilder = SpannableStringBuilder()
                stringBuilder.append(string.subSequence(0, matches.range.last + 1))
                stringBuilder.append("\uFEFF")
                // The zero-width space separates the number from the icon; the added p at last+2
                // is the character the icon is drawn over.
                stringBuilder.append("p")
                stringBuilder.append(string.subSequence(matches.range.last + 1, string.length))
                val newString = SpannedString(stringBuilder)
                string = SpannableString(newString)
            }
            // Example: a match covering 5..14 puts the zero-width space at 15 and p at 16, so the
            // icon spans 16..17.
            val timerSpanStart = matches.range.last + 2
            val timerSpanEnd = matches.range.last + 3
            string.setSpan(timerSpan, timerSpanStart, timerSpanEnd, SPAN_INCLUSIVE_INCLUSIVE)
        }
        // Besides on click, the listener gets the parsed minutes once while the text is built.
        if (matches.minutes > 0) {
            listener.onMinutesSelected(matches.minutes)
        }
    }
    return string
}

fun String.parseMinutes(): MinutesMatch? {
    val minuteRegex = minuteRegex
    val matcher = minuteRegex.find(this)
    if (matcher != null && matcher.groups.size > 1) {
        val timeValue = matcher.groups[1]?.value ?: ""
        var minutes = 0
        try {
            // For a range only the part before the dash counts, so "Bake 10-15 min." gives 10
            // minutes.
            val timerValue = timeValue.run {
                if (contains("-")) split("-")[0] else this
            }
            minutes = timerValue.toIntValue()
        } catch (nfe: NumberFormatException) {
            // do nothing
        }
        // A conversion failure leaves minutes at 0, and counts below 1 return null; the result
        // keeps the whole match, unit included.
        if (minutes > 0) {
            val matchRange = matcher.groups[0]?.range
            val matchValue = matcher.groups[0]?.value
            if (matchRange != null && matchValue != null) {
                return MinutesMatch(minutes, matchRange, matchValue)
            }
        }
    }
    return null
}

/**
 * Lazy, so the pattern is compiled once on first use and then shared.
 */
private val minuteRegex: Regex by lazy { buildMinuteRegex() }

private fun buildMinuteRegex(): Regex {
    // Group 1 takes digits or a digit range; group 2 takes a German or English unit, whose word
    // forms must be followed by whitespace or the end.
    return """(\d*\b|\d*\-\d*\b)\s*(Min\.|min\.|Minuten(?!\S)|minuten(?!\S)|Minutes(?!\S)|minutes(?!\S)|Min(?!\S)|min(?!\S))""".toRegex()
}
