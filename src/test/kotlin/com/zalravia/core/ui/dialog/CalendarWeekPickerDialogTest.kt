package com.zalravia.core.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The week picker of the meal planner: the day tapped on its calendar goes to the caller when confirmed. */
@RunWith(RobolectricTestRunner::class)
class CalendarWeekPickerDialogTest {

    @After
    fun stopApp() = stopKoin()

    private fun dayCells(view: View): List<TextView> = when {
        view is TextView && view.text.toString().toIntOrNull() != null && view.hasOnClickListeners() -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { dayCells(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theTappedDayOfTheShownMonthIsHandedOnOnConfirm() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.zalravia.app.zalravia.R.style.AppTheme)
        val activity = controller.setup().get()
        var picked: Triple<Int, Int, Int>? = null
        val dialog = CalendarWeekPickerDialog.newInstance(true) { year, month, day -> picked = Triple(year, month, day) }
        dialog.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()

        // The calendar opens on the month of the current week's first day; its last selectable day is tapped.
        val shown = Calendar.getInstance().apply {
            while (get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) add(Calendar.DAY_OF_MONTH, -1)
        }
        val day = dayCells(dialog.binding.cdrvCalendar).last()
        day.performClick()
        dialog.binding.btnConfirm.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(Triple(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), day.text.toString().toInt()), picked)
        assertFalse(dialog.dialog?.isShowing == true)
    }

    @Test
    fun aTappedSundayInWeekModeSelectsTheWeekFromItsMonday() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.zalravia.app.zalravia.R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = CalendarWeekPickerDialog.newInstance(true) { _, _, _ -> }
        dialog.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()

        // The calendar opens on the month of the current week's Monday. The Sunday tapped is one whose Monday is in
        // its month: that week's Sunday, or the next one if that Monday is in the month before.
        val monday = Calendar.getInstance().apply {
            while (get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) add(Calendar.DAY_OF_MONTH, -1)
        }
        val sunday = (monday.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, 6)
            if (get(Calendar.DAY_OF_MONTH) < 7) add(Calendar.DAY_OF_MONTH, 7)
        }
        if (sunday.get(Calendar.MONTH) != monday.get(Calendar.MONTH)) {
            val next = ArrayList<View>().apply { dialog.binding.cdrvCalendar.findViewsWithText(this, "›", View.FIND_VIEWS_WITH_TEXT) }
            next.single().performClick()
        }
        val tapped = sunday.get(Calendar.DAY_OF_MONTH)
        dayCells(dialog.binding.cdrvCalendar).single { it.text.toString().toInt() == tapped }.performClick()

        val selected = dayCells(dialog.binding.cdrvCalendar).filter { it.isSelected }.map { it.text.toString().toInt() }
        assertEquals((tapped - 6..tapped).toList(), selected)
    }

    @Test
    fun aPickerShownWhileTheActivityIsRecreatedCloses() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.zalravia.app.zalravia.R.style.AppTheme)
        CalendarWeekPickerDialog.newInstance(true) { _, _, _ -> }.show(controller.setup().get().supportFragmentManager, "Tag")
        ShadowLooper.idleMainLooper()

        // A rotation recreates the picker without the caller's callback, so it closes.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("Tag"))
    }
}
