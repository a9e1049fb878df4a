/*
 * Checks the two ways a cooking step's text gets timers: addTimerSpans fills "<timer>"
 * placeholders from a list of Timer entries with clickable text and an icon, and parseMinutes and
 * highlightMinutes find a minutes phrase in plain text. Clicks are checked through callback, which
 * records the minutes it is given.
 */
package unnamed

import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.widget.TextView
import com.zalravia.core.data.model.Timer
import io.realm.kotlin.ext.realmListOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The timers a cooking step offers, read from its text as the step pages build it. */
@RunWith(RobolectricTestRunner::class)
class TimerSpansTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Looked up on each use, so it always gives the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    private fun callback(found: MutableList<Int>) = object : MinutesCallback {
        override fun onMinutesSelected(minutes: Int) {
            found += minutes
        }
    }

    @Test
    fun stepTimersFillThePlaceholdersInOrderAndStartTheirMinutes() {
        // The first timer is written "5 min", the second, with a max, "10-15 min".
        val timers = realmListOf(Timer().apply { minOrExact = 5 }, Timer().apply { minOrExact = 10; max = 15 })
        val started = mutableListOf<Int>()

        val text = SpannableString("Fry <timer>, then simmer <timer> and rest <timer>.")
            .addTimerSpans(context, timers, callback(started))

        // each timer text is followed by its icon; the third placeholder has no timer left
        assertEquals("Fry 5 min\uFEFF, then simmer 10-15 min\uFEFF and rest <timer>.", text.toString())
        // One icon for each filled placeholder.
        assertEquals(2, text.getSpans(0, text.length, ImageSpan::class.java).size)
        // Sorted by start so the clicks run in the timers' order; a range starts its lower bound,
        // 10.
        val clicks = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        clicks.forEach { it.onClick(TextView(context)) }
        assertEquals(listOf(5, 10), started)
        // The clickable part covers just the timer text, not its icon.
        assertEquals("10-15 min", text.substring(text.getSpanStart(clicks[1]), text.getSpanEnd(clicks[1])))
    }

    @Test
    fun minutesInTheTextAreReadFromTheFirstPhraseWithTheLowerBoundOfARange() {
        // The first phrase wins, and a range gives its lower bound, 20; value is the matched text
        // with its unit.
        val match = "Bake 20-25 Min. until golden, then 5 minutes more".parseMinutes()!!
        assertEquals(20, match.minutes)
        assertEquals("20-25 Min.", match.value)

        assertEquals(12, "Cook 12 minutes".parseMinutes()!!.minutes)
        // no number, a zero and a unit glued to a word give no timer
        assertNull("Season to taste, a few min.".parseMinutes())
        // A zero gives no timer.
        assertNull("Rest 0 min".parseMinutes())
        // "mint" is a word, not a unit.
        assertNull("Use 3 mint leaves".parseMinutes())

        val found = mutableListOf<Int>()
        // The callback already holds 8 though nothing was clicked.
        val text = "Simmer 8 Minuten gently".highlightMinutes(context, callback(found))
        assertEquals(listOf(8), found)
        // The space between number and unit becomes a no-break space, and the characters shown
        // follow the unit.
        assertEquals("Simmer 8\u00a0Minuten\uFEFFp gently", text.toString())
    }
}
