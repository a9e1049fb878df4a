package unnamed

import org.junit.rules.ExternalResource

/** Opens the realm the app opens (on the in-memory replacement) before a test and closes it after, dropping its data. */
class AppRealmRule : ExternalResource() {
    val source = MealPlannerDefaultSource()

    override fun before() = source.init()

    override fun after() = source.getRealm().close()
}
