package unnamed

import com.zalravia.app.zalravia.TestMyApp
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/** Opens the realm the app opens (on the in-memory replacement) before a test and closes it after, dropping its data. */
class AppRealmRule : ExternalResource() {
    val source = MealPlannerDefaultSource()

    override fun before() = source.init()

    override fun after() {
        // Under Robolectric, the work the test's application started ends before the realm closes.
        (RuntimeEnvironment.getApplication() as? TestMyApp)?.endBackgroundWork()
        source.getRealm().close()
    }
}
