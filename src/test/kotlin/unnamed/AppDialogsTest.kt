/*
 * Shows permissionRequiredDialog on a bare themed activity twice, clicking its positive button the
 * first time and its neutral one the second, and checks the answers its callback got.
 */
package unnamed

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppDialogsTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun permissionDialogAnswersTryAgainWithTrueAndCancelWithFalse() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup creates it, so the dialog is built with
        // it.
        controller.get().setTheme(com.zalravia.app.zalravia.R.style.AppTheme)
        val activity = controller.setup().get()
        val answers = mutableListOf<Boolean>()

        // A new dialog for each button; the first idle lets the show complete so fragment.dialog
        // exists, the second delivers the click's answer.
        for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL)) {
            val fragment = permissionRequiredDialog(activity) { answers += it }
            fragment.showOnce(activity.supportFragmentManager)
            shadowOf(Looper.getMainLooper()).idle()
            (fragment.dialog as AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // One answer per click, in button order: positive gave true, neutral false.
        assertEquals(listOf(true, false), answers)
    }
}
