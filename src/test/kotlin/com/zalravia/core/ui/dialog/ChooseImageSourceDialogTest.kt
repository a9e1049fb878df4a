/*
 * Signs a user up, opens NavigationActivity's profile tab through Koin's NavigationController, and
 * finds the dashboard inside two nested fragment managers: the NavHostFragment's and then
 * ProfileFragment's. The chooser's positive button is tapped, and the test reads the camera intent
 * that Robolectric recorded for the activity. The intent's output URI is then queried back through
 * the activity's content resolver.
 */
package com.zalravia.core.ui.dialog

import com.zalravia.app.zalravia.repository.awaitMain
import android.content.DialogInterface
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.dashboard.ProfileDashboardFragment
import com.zalravia.profile.fragment.ProfileFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The image source chooser of the profile dashboard (opened as the app opens the profile tab): its "take picture"
 * choice reaches the dashboard, which hands the camera a picture file through the manifest's LegacyCompatFileProvider.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseImageSourceDialogTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun takePictureHandsTheCameraAFileProviderUriThatAnswersTheLegacyDataColumn() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The profile screen and its dashboard are added after this call returns, so the lookup
        // below polls for them.
        GlobalContext.get().get<NavigationController>().openProfile()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        var dashboard: ProfileDashboardFragment? = null
        // Each poll walks the whole chain again, and any missing step gives null. The loop ends
        // once the dashboard has a view.
        awaitMain {
            dashboard = (host.childFragmentManager.primaryNavigationFragment as? ProfileFragment)
                ?.childFragmentManager?.findFragmentById(com.zalravia.profile.R.id.container) as? ProfileDashboardFragment
            dashboard?.view != null
        }

        dashboard!!.showImageSourceDialog()
        var chooser: ChooseImageSourceDialogFragment? = null
        awaitMain {
            // The chooser is taken by type from the dashboard's child fragment manager, and the
            // wait ends only once its dialog is showing, so the button tapped below exists.
            chooser = dashboard!!.childFragmentManager.fragments.filterIsInstance<ChooseImageSourceDialogFragment>().firstOrNull()
            chooser?.dialog?.isShowing == true
        }
        (chooser!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work the click posted, including starting the camera, before the started
        // activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The typed getParcelableExtra overload exists only from API 33, so the deprecated one is
        // used and its warning silenced.
        @Suppress("DEPRECATION")
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.zalravia.app.zalravia.fileprovider", output.authority)
        activity.contentResolver.query(output, null, null, null, null)!!.use { cursor ->
            assertTrue(cursor.moveToFirst())
            assertTrue(cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)).startsWith("PROFILE_IMAGE"))
            // getColumnIndexOrThrow passes, so the legacy DATA column is present, but it holds
            // null rather than a file path.
            assertTrue(cursor.isNull(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)))
        }
    }
}
