package com.zalravia.app.zalravia

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Process
import androidx.startup.InitializationProvider
import java.lang.reflect.Method
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication

/**
 * The application of every Robolectric test: Robolectric takes `Test` + the manifest's application
 * class when the test class path has one. It is MyApp, plus one guard: Mixpanel's crash handler ends
 * the process (System.exit(10)) on an exception no thread catches when no handler stood before it,
 * which kills the surefire JVM before any report. This handler stands before it, so Mixpanel hands
 * the exception on; the test during which it was thrown then fails with it.
 * Firebase Sessions (which Crashlytics starts) binds its lifecycle service; Robolectric answers a bind
 * with no binder unless one is registered, so the library's own service is created and registered here.
 * androidx.startup's provider (which attaches ProcessLifecycleOwner, whose events MyApp observes) is created here, as
 * a device does it.
 * Each test has its own application, whose realm is closed when it terminates; background work an earlier
 * test started can still reach that earlier realm: its "closed" error, thrown while this application's
 * realm is open, is not this test's.
 */
class TestMyApp : MyApp(), TestLifecycleApplication {

    private val uncaught = mutableListOf<Pair<Thread, Throwable>>()

    @Volatile
    private var terminated = false

    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            if (!terminated && error is IllegalStateException && error.message == "This realm has been closed") {
                return@setDefaultUncaughtExceptionHandler
            }
            synchronized(uncaught) { uncaught += thread to error }
            System.err.println("uncaught exception on thread ${thread.name}: $error")
        }
        bindSessionLifecycleService()
        // A device creates the manifest's providers before Application.onCreate; Robolectric only on first use.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindSessionLifecycleService() {
        val service = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val intent = Intent(this, service).setAction(Process.myPid().toString()).setPackage(packageName)
        val binder = Robolectric.buildService(service, intent).create().get().onBind(intent)
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(this, service), binder)
    }

    override fun onTerminate() {
        terminated = true
        super.onTerminate()
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        val (thread, error) = synchronized(uncaught) { uncaught.firstOrNull() } ?: return
        throw AssertionError("uncaught exception on thread ${thread.name} during ${method.name}", error)
    }
}
