package com.zalravia.app.zalravia.fragments.dialogs

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.AlarmClock
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The step timer picker: it opens on the step's time and starts the clock app's timer with the time picked. */
@RunWith(RobolectricTestRunner::class)
class TimePickerFragmentTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun startSetsATimerOfThePickedMinutesAndSeconds() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.zalravia.app.zalravia.R.style.AppTheme)
        val activity = controller.setup().get()
        // A clock app that takes timers.
        val clock = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "clock"; name = "clock.Timer" }
        }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(AlarmClock.ACTION_SET_TIMER), clock)

        val picker = TimePickerFragment.newInstance(90)
        picker.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        // 90 s shows as 01:30 (both pickers count from 1 for "00").
        assertEquals(2, picker.binding.minutesPicker.value)
        assertEquals(31, picker.binding.secondsPicker.value)

        // The user turns the minutes to 02; the timer runs 2:30.
        picker.binding.minutesPicker.value = 3
        shadowOf(picker.binding.minutesPicker).onValueChangeListener.onValueChange(picker.binding.minutesPicker, 2, 3)
        picker.binding.startButton.performClick()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AlarmClock.ACTION_SET_TIMER, started.action)
        assertEquals(150, started.getIntExtra(AlarmClock.EXTRA_LENGTH, 0))
        assertFalse(picker.isAdded)
    }
}
