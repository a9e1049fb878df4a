/*
 * Shows the primer on a LoginActivity and records its two callbacks in lists. Decline must report
 * false, request nothing and close. Accept must report true, request fine location, and pass on
 * the answer that the test feeds back to the activity.
 */
package com.zalravia.core.ui.dialog

import android.Manifest
import android.content.pm.PackageManager
import com.zalravia.profile.account.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The location primer: the button tapped goes back to the caller, and on accept the
 * permission answer the screen's activity receives is handed to the caller too.
 */
@RunWith(RobolectricTestRunner::class)
class LocationRequestDialogFragmentTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * JUnit builds a new instance for each test, so both lists start empty.
     */
    private val closes = mutableListOf<Boolean>()
    private val results = mutableListOf<Boolean>()

    private fun showOn(activity: LoginActivity): LocationRequestDialogFragment {
        val dialog = LocationRequestDialogFragment.create(onResult = { results += it }, onClose = { closes += it })
        dialog.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test
    fun declineReportsNoAndAsksForNoPermission() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val dialog = showOn(activity)

        dialog.binding.btnDecline.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(false), closes)
        // Robolectric records each permission request on the activity; finding none means decline
        // asked for nothing.
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun acceptAsksForLocationAndHandsTheAnswerToTheCaller() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val dialog = showOn(activity)

        dialog.binding.btnAccept.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(true), closes)
        val request = shadowOf(activity).lastRequestedPermission!!
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0])
        // No system prompt appears under Robolectric, so the answer is delivered by hand with
        // every grant denied, and it must reach onResult as false.
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED),
        )
        assertEquals(listOf(false), results)
    }
}
