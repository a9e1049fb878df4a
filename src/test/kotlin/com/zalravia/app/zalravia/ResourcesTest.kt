/*
 * Checks that AppTheme resolves a Material library attribute and that the app name string comes
 * from the linked resources.
 */
package com.zalravia.app.zalravia

import android.util.TypedValue
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    /** MyApp starts Koin for each test's application; the context outlives it. */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun appThemeResolvesLibraryAttributesFromTheLinkedResources() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(R.style.AppTheme)
        val value = TypedValue()
        // resolveAttribute returns false when the theme lacks the attribute; passing true follows
        // references to the final value.
        assertTrue(context.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true))
        assertEquals("Zalravia", context.getString(R.string.app_name))
    }
}
